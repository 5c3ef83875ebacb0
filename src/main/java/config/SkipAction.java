package config;

/**
 * When the register screen comes back after the user skipped it.
 */
public enum SkipAction {
	/** At every start. */
	EVERY_TIME("every-time"),
	/** Never again. */
	NEVER_AGAIN("never-again"),
	/** Once the set number of days has passed. */
	AFTER_DAYS("after-days");

	/**
	 * This is the text stored in the settings, such as "after-days". fromValue matches it exactly,
	 * so case counts.
	 */
	private final String value;

	SkipAction(String value) {
		this.value = value;
	}

	/** Returns the value used in the settings. */
	public String getValue() {
		return value;
	}

	/**
	 * Returns the action with the given value.
	 *
	 * @param value The value from the settings.
	 * @return The action, or null for an unknown value.
	 */
	public static SkipAction fromValue(String value) {
		for (SkipAction action : values()) {
			if (action.value.equals(value)) {
				return action;
			}
		}
		// An unknown or null value gives null, not an exception, so callers choose their own
		// fallback.
		return null;
	}
}
