package account;

import android.widget.EditText;

/**
 * The signed-in user's account: the profile form, and the way to change the password or delete the account.
 */
public class ChangeProfileFragment extends AccountFragment {

	/** Creates the screen. */
	public static ChangeProfileFragment newInstance() {
		return new ChangeProfileFragment();
	}

	@Override
	protected void build() {
		line("Your account");
		EditText name = field("User name", false);
		// The field starts with the current user name.
		name.setText(service().getUsername());
		button("Save", v -> attempt(() -> {
			service().changeProfile(text(name));
			// "Saved" appears only when changeProfile accepted the name; a refusal shows its error
			// through attempt instead.
			report("Saved");
		}));
		button("Change password", v -> screens().onChangePasswordRequested());
		button("Delete account", v -> screens().onDeleteAccountRequested());
		back();
	}
}
