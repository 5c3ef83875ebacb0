package account;

/**
 * The account entry screen: sign in or sign up, and the signed-in user's account.
 */
public class LoginFragment extends AccountFragment {

	/** Creates the screen. */
	public static LoginFragment newInstance() {
		return new LoginFragment();
	}

	@Override
	protected void build() {
		line("Account");
		button("Sign in", v -> screens().onSignInRequested());
		button("Sign up", v -> screens().onSignUpRequested());
		String username = service().getUsername();
		// The account button appears only when the service reports a signed-in user name.
		if (username != null) {
			line("Signed in as " + username);
			button("My account", v -> screens().onProfileChangeRequested());
		}
		back();
	}
}
