package locale;

/**
 * The interface language and font scale.
 */
public class TextStyle {

	private String languageCode = "en";
	/**
	 * 100 means text at its normal size.
	 */
	private int fontScale = 100;

	public String getLanguageCode() { return languageCode; }
	public void setLanguageCode(String languageCode) { this.languageCode = languageCode; }
	/** Returns the font scale in percent. */
	public int getFontScale() { return fontScale; }
	public void setFontScale(int fontScale) { this.fontScale = fontScale; }

	/** Returns the interface language. */
	public Language getLanguage() {
		// A new Language each call, built from the current code.
		return new Language(languageCode);
	}
}
