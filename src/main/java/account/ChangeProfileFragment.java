package account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragments.ScreenFragment;

/**
 * The profile form of the signed-in user.
 */
public class ChangeProfileFragment extends ScreenFragment {

	/** Creates the screen. */
	public static ChangeProfileFragment newInstance() {
		return new ChangeProfileFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return textView("Change profile");
	}
}
