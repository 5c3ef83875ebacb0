package account;

import android.widget.EditText;

/**
 * Asks for the user name, then leads to the password step.
 */
public class SignInFragment extends AccountFragment {

	/** Creates the screen. */
	public static SignInFragment newInstance() {
		return new SignInFragment();
	}

	@Override
	protected void build() {
		line("Sign in");
		EditText name = field("User name", false);
		button("Next", v -> {
			String userId = service().findUserId(text(name));
			// A null id means the name is unknown, so the flow stays on this screen.
			if (userId == null) {
				report("No user with this name");
			} else {
				flow().onPasswordRequested(text(name), userId);
			}
		});
		back();
	}
}
