/*
 * Change-password form that goes back one step only when the service accepts the change.
 */
package account;

import android.widget.EditText;

/**
 * The change-password form of the signed-in user.
 */
public class ChangePasswordFragment extends AccountFragment {

	/** Creates the screen. */
	public static ChangePasswordFragment newInstance() {
		return new ChangePasswordFragment();
	}

	@Override
	protected void build() {
		line("Change password");
		EditText current = field("Current password", true);
		EditText next = field("New password", true);
		// attempt catches an IllegalArgumentException from changePassword and reports its message,
		// so onBackRequested is skipped when the change is refused.
		button("Save", v -> attempt(() -> {
			service().changePassword(text(current), text(next));
			flow().onBackRequested();
		}));
		back();
	}
}
