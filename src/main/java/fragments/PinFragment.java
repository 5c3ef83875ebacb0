package fragments;

import android.os.Bundle;
import android.widget.EditText;

import app.access.App;

/**
 * The PIN screen (1 before a guarded step, 2 opened by the user): a PIN equal to the access config's PIN lets the
 * activity go on, a wrong one is refused.
 */
public class PinFragment extends FormFragment {

	/**
	 * Called when the PIN step is done.
	 */
	public interface Listener {

		/** Called after a right PIN. */
		void onPinRequested();
	}

	/**
	 * Creates the screen.
	 *
	 * @param action 1 before a guarded step, 2 when the user asks for the PIN entry.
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
	protected void build() {
		line("Enter the PIN");
		// This is a secret field, so the PIN is masked while it is typed.
		EditText pin = field("PIN", true);
		button("OK", v -> {
			// The typed text is trimmed and must match exactly. The activity must implement
			// Listener, since it is cast without a check.
			if (text(pin).equals(App.of(requireContext()).getAppProvider().getAppConfig().getAccessConfig().getPin())) {
				((Listener) requireActivity()).onPinRequested();
			} else {
				report("Wrong PIN");
			}
		});
	}
}
