package config;

/**
 * Where the app's layout direction comes from.
 */
public enum LayoutDirectionMode {
	/** Always left to right. */
	LEFT_TO_RIGHT,
	/** Always right to left. */
	RIGHT_TO_LEFT,
	/** The direction of the interface language. */
	FROM_INTERFACE_LANGUAGE,
	/** The direction of the shown text. */
	FROM_TEXT
}
