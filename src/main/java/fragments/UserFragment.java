package fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import app.access.MainActivity;
import utils.StringUtils;

/**
 * A user form: the register screen of this device's user (24), or the screen where an admin adds a user (22).
 * Both keep their result in the activity's preferences: the register screen the user's id on save and the date on
 * skip, the add-user screen the users added on this device (see {@link #getAddedUsers}).
 */
public class UserFragment extends FormFragment {

	/**
	 * Receives the results of the form.
	 */
	public interface Listener {

		/** Called after the user saved the form. */
		void onSaved();

		/** Returns the access code for a device id, or null where there is none. */
		String computeCode(String code);

		/** Called after the user skipped the form. */
		void onSkipped();
	}

	private Listener listener;

	/**
	 * Creates the form.
	 *
	 * @param screenId 24 to register this device's user, 22 to add a user.
	 * @return The form.
	 */
	public static UserFragment newInstance(int screenId) {
		UserFragment fragment = new UserFragment();
		Bundle args = new Bundle();
		args.putInt("screen", screenId);
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public int getScreenId() {
		// requireArguments throws if the fragment was not made by newInstance.
		return requireArguments().getInt("screen");
	}

	/** Returns the users added on this device, one line each, in order. */
	static Set<String> getAddedUsers(SharedPreferences preferences) {
		// The set from getStringSet must not be changed in place, so this returns a copy. TreeSet
		// sorts the lines alphabetically.
		return new TreeSet<>(preferences.getStringSet("added-users", Collections.emptySet()));
	}

	@Override
	protected void build() {
		// Only 24 gives the register form; every other id gives the add-user form.
		boolean register = getScreenId() == 24;
		line(register ? "Register" : "Add user");
		EditText name = field("Name", false);
		// device is null on the register form. The save handler reads it only on the add-user
		// branch.
		EditText device = register ? null : field("Device id of the other device", false);
		button("Save", v -> {
			String id = text(name);
			if (!StringUtils.hasText(id)) {
				report("Enter a name");
			} else if (listener != null && register) {
				preferences().edit().putString("registered-user-id", id).apply();
				listener.onSaved();
			} else if (listener != null) {
				// All whitespace is removed from the device id, so "12 34\n" becomes "1234".
				addUser(id, device.getText().toString().replaceAll("\\s", ""));
			}
		});
		if (register) {
			button("Skip", v -> {
				if (listener != null) {
					// Today's date in the device's time zone. A later skip overwrites the stored
					// date.
					String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					preferences().edit().putString("registration-skip-date", today).apply();
					listener.onSkipped();
				}
			});
		}
	}

	private void addUser(String name, String deviceId) {
		String code;
		try {
			// An empty id never reaches computeCode. A NumberFormatException from it is handled
			// like a null code: both ask for the id again.
			code = deviceId.isEmpty() ? null : listener.computeCode(deviceId);
		} catch (NumberFormatException e) {
			code = null;
		}
		if (code == null) {
			report("Enter the other device's id");
			return;
		}
		Set<String> users = getAddedUsers(preferences());
		// One line per user, as "name: deviceId, code X". An identical line is kept only once
		// because the set drops duplicates.
		users.add(name + ": " + deviceId + ", code " + code);
		preferences().edit().putStringSet("added-users", users).apply();
		report("Access code: " + code);
		listener.onSaved();
	}

	private SharedPreferences preferences() {
		// The host activity must be MainActivity, or the cast throws.
		return ((MainActivity) requireActivity()).getPreferences();
	}
}
