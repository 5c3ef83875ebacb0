package app.access;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import provider.AppProvider;
import utils.StringUtils;

/**
 * Loads the fonts that the app's styles name, from the assets, once each.
 */
public enum FontProvider {
	INSTANCE;

	private final Map<String, Typeface> cache = new HashMap<>();

	/**
	 * Returns the font of a style: the asset "fonts/" + its "font-family" value.
	 *
	 * @param provider The app provider whose styles are read.
	 * @param key      The style selector, e.g. "ui.drawer.item.text".
	 * @param context  The context whose assets hold the font.
	 * @return The typeface, or null if none is set or it cannot be loaded.
	 */
	public Typeface getTypeface(AppProvider provider, String key, Context context) {
		String family = provider.getAppConfig().getStyleValue(key, "font-family");
		if (!StringUtils.hasText(family)) {
			return null;
		}
		String path = "fonts/" + family.trim();
		if (!cache.containsKey(path)) {
			Typeface typeface = null;
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), path);
			} catch (RuntimeException e) {
				// no such font in the assets
			}
			cache.put(path, typeface);
		}
		return cache.get(path);
	}
}
