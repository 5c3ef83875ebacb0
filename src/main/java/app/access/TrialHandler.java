package app.access;

/**
 * Called when the trial period has expired.
 */
public interface TrialHandler {

	/** Called each time the check finds the trial expired, before the notice. */
	void onTrialExpired();
}
