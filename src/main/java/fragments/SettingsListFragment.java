package fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import app.access.App;
import common.AccessListener;
import settings.Setting;

/**
 * Lets the user choose the value of the setting at an index of the app's settings; a choice stores it and tells the
 * listener, which closes the dialog.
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
		Setting setting = ((App) requireContext().getApplicationContext()).getAppProvider().getSettings()
			.get(getArguments().getInt("settingIndex"));
		String[] choices = setting.getChoices();
		return new AlertDialog.Builder(requireContext()).setTitle(setting.getTitle())
			.setSingleChoiceItems(choices, Arrays.asList(choices).indexOf(setting.getValue()), (dialog, which) -> {
				setting.setValue(choices[which]);
				if (listener != null) {
					listener.onSettingChanged(setting);
				}
			}).create();
	}
}
