package fragments;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.access.App;
import common.AccessListener;
import settings.Setting;

/**
 * A dialog that changes the setting at an index of the app's settings; a change stores the value and tells the
 * listener, or the hosting activity when no listener was set (as after a rotation).
 */
public abstract class SettingDialogFragment extends DialogFragment {

	private AccessListener listener;

	/** Returns the dialog, given the index of its setting. */
	static <T extends SettingDialogFragment> T withSetting(T dialog, int settingIndex) {
		Bundle args = new Bundle();
		// Only the index is stored, and getSetting finds the setting again from the app's list.
		// That list's order must not change while the dialog is open.
		args.putInt("settingIndex", settingIndex);
		dialog.setArguments(args);
		return dialog;
	}

	public void setListener(AccessListener listener) {
		this.listener = listener;
	}

	/** Returns the setting that the dialog changes. */
	protected Setting getSetting() {
		return App.of(requireContext()).getAppProvider().getSettings()
			.get(getArguments().getInt("settingIndex"));
	}

	/** Stores the value and tells the listener, or else the hosting activity. */
	protected void change(Setting setting, String value) {
		// The value is stored before anyone is told, so onSettingChanged reads the new value.
		setting.setValue(value);
		AccessListener target = listener;
		if (target == null && getActivity() instanceof AccessListener) {
			target = (AccessListener) getActivity();
		}
		if (target != null) {
			target.onSettingChanged(setting);
		}
	}
}
