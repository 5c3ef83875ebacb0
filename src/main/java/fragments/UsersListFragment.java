package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The list of the users and devices that may use the app.
 */
public class UsersListFragment extends ScreenFragment {

	/** Creates the screen. */
	public static UsersListFragment newInstance() {
		return new UsersListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return textView("Users");
	}

	/** Reloads the list (its rows come with the users issue). */
	public void refresh() {
	}
}
