package account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragments.ScreenFragment;

/**
 * Asks the signed-in user to confirm deleting the account.
 */
public class DeleteAccountFragment extends ScreenFragment {

	/** Creates the screen. */
	public static DeleteAccountFragment newInstance() {
		return new DeleteAccountFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return textView("Delete account");
	}
}
