package common;

/**
 * Receives the requests of the account screens to open another account screen.
 */
public interface AccountListener {

	/** Opens the sign-in screen. */
	void onSignInRequested();

	/** Opens the sign-up screen. */
	void onSignUpRequested();

	/** Opens the change-password screen. */
	void onChangePasswordRequested();

	/** Opens the delete-account screen. */
	void onDeleteAccountRequested();

	/** Opens the change-profile screen. */
	void onProfileChangeRequested();
}
