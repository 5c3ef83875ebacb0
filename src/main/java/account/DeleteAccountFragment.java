package account;

import android.widget.EditText;

/**
 * Asks the signed-in user for the password, deletes the account and ends the flow.
 */
public class DeleteAccountFragment extends AccountFragment {

	/** Creates the screen. */
	public static DeleteAccountFragment newInstance() {
		return new DeleteAccountFragment();
	}

	@Override
	protected void build() {
		line("Delete account");
		EditText password = field("Password", true);
		button("Delete", v -> attempt(() -> {
			service().deleteAccount(text(password));
			// The flow ends only after deleteAccount returns; a wrong password leaves the user on
			// this screen.
			flow().onFinishRequested();
		}));
		back();
	}
}
