package account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragments.ScreenFragment;

/**
 * Asks a known user for the password.
 */
public class EnterPasswordFragment extends ScreenFragment {

	/**
	 * Creates the screen.
	 *
	 * @param mode     The step: 1 signs the user in.
	 * @param username The user's name.
	 * @param userId   The user's id.
	 * @return The screen.
	 */
	public static EnterPasswordFragment newInstance(int mode, String username, String userId) {
		EnterPasswordFragment fragment = new EnterPasswordFragment();
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		args.putString("username", username);
		args.putString("userId", userId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return textView("Password for " + requireArguments().getString("username"));
	}
}
