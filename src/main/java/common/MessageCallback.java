package common;

/**
 * Called when the user dismisses a message.
 */
public interface MessageCallback {

	/** Called after the user pressed the message's button. */
	void onDismissed();
}
