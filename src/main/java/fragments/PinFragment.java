package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The PIN screen: 1 checks the PIN, 2 sets or changes it.
 */
public class PinFragment extends ScreenFragment {

	/**
	 * Called when the PIN step is done.
	 */
	public interface Listener {

		/** Called after a right PIN or a finished PIN setup. */
		void onPinRequested();
	}

	/**
	 * Creates the screen.
	 *
	 * @param action 1 to check the PIN, 2 to set or change it.
	 * @return The screen.
	 */
	public static PinFragment newInstance(int action) {
		PinFragment fragment = new PinFragment();
		Bundle args = new Bundle();
		args.putInt("action", action);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return textView("PIN");
	}
}
