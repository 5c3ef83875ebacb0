package fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Locale;

import settings.Setting;

/**
 * Lets the user choose the time ("HH:mm") of the time setting at an index of the app's settings; a choice stores it,
 * tells the listener and closes the dialog.
 */
public class SettingsTimeFragment extends SettingDialogFragment {

	/** Creates the dialog. */
	public static SettingsTimeFragment newInstance(int settingIndex) {
		return withSetting(new SettingsTimeFragment(), settingIndex);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Setting setting = getSetting();
		// The stored value must be "HH:mm". A value without ':' or with non-digit parts throws
		// while the dialog is built, before anything is shown.
		String[] time = setting.getValue().split(":");
		// Locale.US keeps the digits ASCII and zero-padded in every device locale, so 7 and 5 are
		// stored as "07:05".
		TimePickerDialog dialog = new TimePickerDialog(requireContext(),
			(picker, hour, minute) -> change(setting, String.format(Locale.US, "%02d:%02d", hour, minute)),
			Integer.parseInt(time[0]), Integer.parseInt(time[1]), DateFormat.is24HourFormat(requireContext()));
		dialog.setTitle(setting.getTitle());
		return dialog;
	}
}
