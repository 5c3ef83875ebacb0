package fonts;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import helpers.ResourceUtils;

/**
 * A list of font slots that the user picks from: a tap on a slot calls the listener's onFontSelected.
 */
public class FontPicker extends LinearLayout {

	/**
	 * Creates one row per font item.
	 *
	 * @param context  The context.
	 * @param items    The font items.
	 * @param listener The listener told of the picked item.
	 */
	public FontPicker(Context context, List<FontItem> items, Listener listener) {
		super(context);
		setOrientation(VERTICAL);
		// 16 dp is turned into pixels once and used on all four sides of every row.
		int padding = ResourceUtils.dpToPx(context, 16);
		for (FontItem item : items) {
			TextView row = new TextView(context);
			row.setPadding(padding, padding, padding, padding);
			row.setText(item.getTitle());
			// Each lambda keeps its own row's item, so a tap reports the slot that row shows.
			// onClosed is never called from here.
			row.setOnClickListener(view -> listener.onFontSelected(item));
			addView(row);
		}
	}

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
