package account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragments.ScreenFragment;

/**
 * The form that creates an account.
 */
public class SignUpFragment extends ScreenFragment {

	/** Creates the screen. */
	public static SignUpFragment newInstance() {
		return new SignUpFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return textView("Sign up");
	}
}
