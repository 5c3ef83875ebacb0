package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import settings.Setting;

/**
 * The settings screen.
 */
public class SettingsFragment extends ScreenFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return textView("Settings");
	}

	/** Shows the new value of a setting (the rows come with the settings issue). */
	public void updateSetting(Setting setting) {
	}
}
