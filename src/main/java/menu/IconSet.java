package menu;

import java.util.ArrayList;

import config.ImageRef;

/**
 * The images of an icon in several sizes; the first is the default.
 */
public class IconSet extends ArrayList<ImageRef> {

	/** Returns the image of exactly this size in pixels, or null. */
	public ImageRef findBySize(int width, int height) {
		for (ImageRef image : this) {
			// Only an exact match counts, with no scaling. The first match in list order wins.
			if (image.getWidth() == width && image.getHeight() == height) {
				return image;
			}
		}
		return null;
	}

	/** Returns the first image, or null if there is none. */
	public ImageRef getDefault() {
		return isEmpty() ? null : get(0);
	}
}
