package config;

/**
 * The buttons of a message.
 */
public enum ButtonType {
	/** Confirms the message. */
	OK
}
