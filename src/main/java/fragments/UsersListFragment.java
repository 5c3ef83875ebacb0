package fragments;

import android.widget.LinearLayout;

import app.access.MainActivity;
import common.AccessListener;

/**
 * The list of the users added on this device, with the way to add one.
 */
public class UsersListFragment extends FormFragment {

	private LinearLayout rows;

	/** Creates the screen. */
	public static UsersListFragment newInstance() {
		return new UsersListFragment();
	}

	@Override
	protected void build() {
		line("Users");
		rows = new LinearLayout(requireContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		add(rows);
		// rows must exist before refresh runs. refresh before build would find rows null.
		refresh();
		// The host activity must implement AccessListener, or the cast throws.
		button("Add user", v -> ((AccessListener) requireActivity()).onAddUserOption(1));
	}

	/** Reloads the list. */
	public void refresh() {
		rows.removeAllViews();
		// The rows follow the sorted order of getAddedUsers, not the order in which users were
		// added.
		for (String user : UserFragment.getAddedUsers(((MainActivity) requireActivity()).getPreferences())) {
			rows.addView(textView(user));
		}
	}
}
