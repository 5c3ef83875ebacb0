package fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import fonts.FontItem;
import fonts.FontPicker;

/**
 * Lets the user choose the font of a font slot.
 */
public class FontChooserDialog extends DialogFragment {

	private FontPicker.Listener listener;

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
		return new AlertDialog.Builder(requireContext()).setTitle("Font").create();
	}
}
