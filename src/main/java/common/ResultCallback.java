package common;

/**
 * Receives the result of the access check.
 */
public interface ResultCallback {

	/** Called with true when the device may use the app. */
	void onResult(boolean accessGranted);
}
