package app.access;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import provider.AppProvider;
import utils.StringUtils;

/**
 * Loads the fonts that the app's styles name, once each: a system font family, or else a font file in the assets.
 */
public enum FontProvider {
	INSTANCE;

	/** The standard font families of every Android system. */
	public static final String[] FAMILIES = {"sans-serif", "sans-serif-condensed", "serif", "monospace", "casual",
		"cursive"};

	private final Map<String, Typeface> cache = new HashMap<>();

	/**
	 * Returns the font of a style: its "font-family" value if that is a system family, else the asset "fonts/" + it.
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
		String name = family.trim();
		// Results are cached by the trimmed name, including null, so a font that failed to load is
		// not tried again.
		if (!cache.containsKey(name)) {
			Typeface typeface = null;
			// A standard family comes from the system; any other name is looked up as an asset
			// file.
			if (Arrays.asList(FAMILIES).contains(name)) {
				typeface = Typeface.create(name, Typeface.NORMAL);
			} else {
				try {
					// A missing or unreadable asset throws a RuntimeException, leaving the font
					// null.
					typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
				} catch (RuntimeException e) {
					// no such font in the assets
				}
			}
			cache.put(name, typeface);
		}
		return cache.get(name);
	}
}
