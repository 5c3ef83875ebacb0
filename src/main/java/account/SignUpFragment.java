package account;

import android.widget.EditText;

/**
 * The form that creates an account, signs it in and opens it.
 */
public class SignUpFragment extends AccountFragment {

	/** Creates the screen. */
	public static SignUpFragment newInstance() {
		return new SignUpFragment();
	}

	@Override
	protected void build() {
		line("Sign up");
		EditText name = field("User name", false);
		EditText password = field("Password", true);
		button("Create account", v -> attempt(() -> {
			service().signUp(text(name), text(password));
			// The profile opens only after signUp returns without throwing.
			screens().onProfileChangeRequested();
		}));
		back();
	}
}
