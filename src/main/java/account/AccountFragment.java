package account;

import app.access.App;
import common.AccountListener;
import fragments.FormFragment;
import signin.SignInService;

/**
 * An account screen: a form that works through the sign-in service and reaches the activity as its listener.
 */
abstract class AccountFragment extends FormFragment {

	SignInService service() {
		return App.of(requireContext()).getSignInService();
	}

	AccountListener screens() {
		// The hosting activity must implement AccountListener; otherwise this cast throws
		// ClassCastException.
		return (AccountListener) requireActivity();
	}

	AccountFlow.Listener flow() {
		// The hosting activity must also implement AccountFlow.Listener.
		return (AccountFlow.Listener) requireActivity();
	}

	/** Runs a step of the service, showing its error if it refuses the input. */
	void attempt(Runnable step) {
		try {
			// Only IllegalArgumentException is caught, and its message is shown; any other
			// exception propagates.
			step.run();
		} catch (IllegalArgumentException e) {
			report(e.getMessage());
		}
	}

	/** Adds the button that goes back one step. */
	void back() {
		button("Back", v -> flow().onBackRequested());
	}
}
