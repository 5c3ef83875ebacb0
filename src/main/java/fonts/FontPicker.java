package fonts;

/**
 * A list of font slots that the user picks from.
 */
public class FontPicker {

	/**
	 * Receives the events of the font picker and its font chooser.
	 */
	public interface Listener {

		/** Called when the user picks a font slot. */
		void onFontSelected(FontItem fontItem);

		/** Called after the font chooser was dismissed, with its result. */
		void onClosed(int result);
	}
}
