package account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragments.ScreenFragment;

/**
 * The account entry screen: sign in or sign up.
 */
public class LoginFragment extends ScreenFragment {

	/** Creates the screen. */
	public static LoginFragment newInstance() {
		return new LoginFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return textView("Login");
	}
}
