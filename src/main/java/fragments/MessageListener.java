package fragments;

import config.ButtonType;

/**
 * Called when the user presses a button of a message.
 */
public interface MessageListener {

	/** Called with the message and the pressed button. */
	void onButtonClicked(MessageFragment fragment, ButtonType button);
}
