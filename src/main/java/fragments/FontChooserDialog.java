package fragments;

import static app.access.FontProvider.FAMILIES;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import app.access.App;
import fonts.FontItem;
import fonts.FontPicker;

/**
 * Lets the user choose the font of a font slot among the system's font families. A choice sets the item and the
 * style's "font-family"; the dialog then closes and reports only onClosed, so no new chooser opens.
 */
public class FontChooserDialog extends DialogFragment {

	private FontPicker.Listener listener;
	/**
	 * This is -1 until a family is picked, so dismissing without a choice reports -1.
	 */
	private int result = -1;

	/** Creates the dialog. */
	public static FontChooserDialog newInstance(FontItem fontItem) {
		FontChooserDialog dialog = new FontChooserDialog();
		Bundle args = new Bundle();
		args.putSerializable("fontItem", fontItem);
		dialog.setArguments(args);
		return dialog;
	}

	public void setListener(FontPicker.Listener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FontItem item = (FontItem) getArguments().getSerializable("fontItem");
		return new AlertDialog.Builder(requireContext()).setTitle(item.getTitle())
			.setSingleChoiceItems(FAMILIES, Arrays.asList(FAMILIES).indexOf(item.getFont()), (dialog, which) -> {
				item.setFont(FAMILIES[which]);
				// The style is written before dismiss, so a listener that reads the config in
				// onClosed sees the new family.
				App.of(requireContext()).getAppProvider().getAppConfig()
					.setStyleValue(item.getKey(), "font-family", FAMILIES[which]);
				result = which;
				dismiss();
			}).create();
	}

	/** Reports the chosen family's index, or -1 if none was chosen. */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.onClosed(result);
		}
	}
}
