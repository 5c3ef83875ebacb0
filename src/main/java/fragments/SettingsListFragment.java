package fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import settings.Setting;

/**
 * Lets the user choose the value of the setting at an index of the app's settings; a choice stores it and tells the
 * listener, which closes the dialog.
 */
public class SettingsListFragment extends SettingDialogFragment {

	/** Creates the dialog. */
	public static SettingsListFragment newInstance(int settingIndex) {
		return withSetting(new SettingsListFragment(), settingIndex);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Setting setting = getSetting();
		String[] choices = setting.getChoices();
		// indexOf gives -1 when the stored value is not one of the choices, and then no item
		// starts checked. A pick stores the text of the chosen row, choices[which].
		return new AlertDialog.Builder(requireContext()).setTitle(setting.getTitle())
			.setSingleChoiceItems(choices, Arrays.asList(choices).indexOf(setting.getValue()),
				(dialog, which) -> change(setting, choices[which])).create();
	}
}
