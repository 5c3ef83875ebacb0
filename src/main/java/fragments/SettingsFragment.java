/*
 * Builds the settings screen in code from the app provider's settings: one row per setting, a
 * SwitchCompat for switch settings and a TextView otherwise, then a font picker for the menu text.
 * Row clicks go to the hosting AccessGateActivity, which opens list or time dialogs, or receives a
 * switch's stored state. rows and settings share indexes, so updateSetting can find a setting's
 * row.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.access.AccessGateActivity;
import app.access.App;
import fonts.FontItem;
import fonts.FontPicker;
import helpers.ResourceUtils;
import provider.AppProvider;
import settings.Setting;

/**
 * The settings screen: one row per setting of the app (a list or time row opens its dialog, a switch row stores its
 * state), then the font picker.
 */
public class SettingsFragment extends ScreenFragment {

	private final List<TextView> rows = new ArrayList<>();
	private List<Setting> settings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host must be an AccessGateActivity; it also acts as the font picker's listener.
		AccessGateActivity activity = (AccessGateActivity) requireActivity();
		AppProvider provider = App.of(activity).getAppProvider();
		LinearLayout view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.VERTICAL);
		int padding = ResourceUtils.dpToPx(activity, 16);
		settings = provider.getSettings();
		// onCreateView can run again, and stale rows would break the index match with settings.
		rows.clear();
		for (Setting setting : settings) {
			TextView row = setting.getType() == Setting.SWITCH ? new SwitchCompat(activity) : new TextView(activity);
			row.setPadding(padding, padding, padding, padding);
			row.setOnClickListener(clicked -> {
				if (setting.getType() == Setting.LIST) {
					activity.showSettingsList(setting, activity);
				} else if (setting.getType() == Setting.TIME) {
					activity.showSettingsTime(setting, activity);
				} else {
					// The switch has already toggled when the click arrives, so its new state is
					// stored as "true" or "false".
					setting.setValue(String.valueOf(((CompoundButton) row).isChecked()));
					activity.onSettingChanged(setting);
				}
			});
			rows.add(row);
			view.addView(row);
			// Runs after rows.add, so the index lookup finds this row.
			updateSetting(setting);
		}
		String key = "ui.drawer.item.text";
		FontItem font = new FontItem(key, "Menu font", provider.getAppConfig().getStyleValue(key, "font-family"));
		view.addView(new FontPicker(activity, Collections.singletonList(font), activity));
		return view;
	}

	/** Shows the current value of a setting in its row. */
	public void updateSetting(Setting setting) {
		// A setting missing from the list gives index -1, and get then throws.
		TextView row = rows.get(settings.indexOf(setting));
		if (row instanceof CompoundButton) {
			row.setText(setting.getTitle());
			((CompoundButton) row).setChecked(Boolean.parseBoolean(setting.getValue()));
		} else {
			// Non-switch rows show the title with the value on a second line.
			row.setText(setting.getTitle() + "\n" + setting.getValue());
		}
	}
}
