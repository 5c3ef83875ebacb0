package fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import common.AccessListener;

/**
 * Lets the user choose the value of the setting at an index of the app's settings.
 */
public class SettingsListFragment extends DialogFragment {

	private AccessListener listener;

	/** Creates the dialog. */
	public static SettingsListFragment newInstance(int settingIndex) {
		SettingsListFragment dialog = new SettingsListFragment();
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
		return new AlertDialog.Builder(requireContext()).setTitle("Setting").create();
	}
}
