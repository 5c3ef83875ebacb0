package account;

/**
 * The steps of signing in and signing up.
 */
public class AccountFlow {

	/**
	 * Receives the steps of the account flow.
	 */
	public interface Listener {

		/** Asks for the password of a known user. */
		void onPasswordRequested(String username, String userId);

		/** Goes back one step. */
		void onBackRequested();

		/** Ends the flow and closes the screen. */
		void onFinishRequested();
	}
}
