package fonts;

import java.io.Serializable;

/**
 * A font slot of the app: a style key (e.g. "ui.drawer.item.text") with its title and its chosen font family.
 */
public class FontItem implements Serializable {

	/**
	 * The item is Serializable so it can travel in a Bundle, as FontChooserDialog does. The
	 * dialog's item may not be this same object.
	 */
	private final String key;
	private final String title;
	private String font;

	/**
	 * @param key   The style key.
	 * @param title The title shown to the user.
	 * @param font  The chosen font family, or null.
	 */
	public FontItem(String key, String title, String font) {
		this.key = key;
		this.title = title;
		this.font = font;
	}

	public String getKey() { return key; }
	public String getTitle() { return title; }
	public String getFont() { return font; }
	public void setFont(String font) { this.font = font; }
}
