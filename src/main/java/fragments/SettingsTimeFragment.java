package fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import common.AccessListener;

/**
 * Lets the user choose the time of a time setting at an index of the app's settings.
 */
public class SettingsTimeFragment extends DialogFragment {

	private AccessListener listener;

	/** Creates the dialog. */
	public static SettingsTimeFragment newInstance(int settingIndex) {
		SettingsTimeFragment dialog = new SettingsTimeFragment();
		Bundle args = new Bundle();
		args.putInt("settingIndex", settingIndex);
		dialog.setArguments(args);
		return dialog;
	}

	public void setListener(AccessListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(requireContext()).setTitle("Time").create();
	}
}
