package account;

import android.os.Bundle;
import android.widget.EditText;

/**
 * Asks a known user for the password, signs the user in and opens the account.
 */
public class EnterPasswordFragment extends AccountFragment {

	/**
	 * Creates the screen.
	 *
	 * @param mode     The step: 1 signs the user in, the only step, so it is not kept.
	 * @param username The user's name.
	 * @param userId   The user's id.
	 * @return The screen.
	 */
	public static EnterPasswordFragment newInstance(int mode, String username, String userId) {
		EnterPasswordFragment fragment = new EnterPasswordFragment();
		// mode is not stored; only the name and id are kept as arguments, so build reads them back
		// after the fragment is recreated.
		Bundle args = new Bundle();
		args.putString("username", username);
		args.putString("userId", userId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void build() {
		line("Password for " + requireArguments().getString("username"));
		EditText password = field("Password", true);
		button("Sign in", v -> attempt(() -> {
			// The id from the arguments signs the user in; the name is used only for the heading.
			service().signIn(requireArguments().getString("userId"), text(password));
			screens().onProfileChangeRequested();
		}));
		back();
	}
}
