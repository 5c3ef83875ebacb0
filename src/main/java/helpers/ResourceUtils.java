package helpers;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.IOException;
import java.io.InputStream;

import utils.StringUtils;

/**
 * Helpers for images, colours and sizes.
 */
public final class ResourceUtils {

	private ResourceUtils() {
	}

	/** Decodes an image of the assets; null if it cannot be read. */
	public static Bitmap loadBitmap(AssetManager assets, String path) {
		try (InputStream in = assets.open(path)) {
			// decodeStream also returns null for data that is not an image, so null covers both an
			// unreadable file and bad data.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	/** Loads a drawable resource as a copy tinted in a colour. */
	public static Drawable getTintedDrawable(Context context, int resId, int color) {
		// mutate makes the tint apply only to this drawable. Without it, the tint could reach
		// other drawables that share the resource's state.
		Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
		DrawableCompat.setTint(drawable, color);
		return drawable;
	}

	/** Creates a drawable of a colour given as text, or of the default colour. */
	public static ColorDrawable createColorDrawable(String color, int defaultColor) {
		return new ColorDrawable(parseColor(color, defaultColor));
	}

	/** Converts dp to pixels. */
	public static int dpToPx(Context context, int dp) {
		// Rounded to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Reads a colour such as "#RRGGBB" or "#AARRGGBB".
	 *
	 * @return The colour, or the default for an empty or unreadable value.
	 */
	public static int parseColor(String value, int defaultColor) {
		if (!StringUtils.hasText(value)) {
			return defaultColor;
		}
		try {
			// trim accepts " #FF0000 ". Color.parseColor also accepts some colour names, and
			// throws for other lengths such as "#FFF".
			return Color.parseColor(value.trim());
		} catch (IllegalArgumentException e) {
			return defaultColor;
		}
	}
}
