package fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import app.access.App;
import common.AccessListener;
import settings.Setting;

/**
 * Lets the user choose the time ("HH:mm") of the time setting at an index of the app's settings; a choice stores it,
 * tells the listener and closes the dialog.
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
		Setting setting = ((App) requireContext().getApplicationContext()).getAppProvider().getSettings()
			.get(getArguments().getInt("settingIndex"));
		String[] time = setting.getValue().split(":");
		TimePickerDialog dialog = new TimePickerDialog(requireContext(), (picker, hour, minute) -> {
			setting.setValue(String.format(Locale.US, "%02d:%02d", hour, minute));
			if (listener != null) {
				listener.onSettingChanged(setting);
			}
		}, Integer.parseInt(time[0]), Integer.parseInt(time[1]), DateFormat.is24HourFormat(requireContext()));
		dialog.setTitle(setting.getTitle());
		return dialog;
	}
}
