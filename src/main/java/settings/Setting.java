package settings;

/**
 * One setting that the settings screen shows: a key, a title, a kind, and a value kept in the store that the app
 * reads it from.
 */
public abstract class Setting {

	/** A value chosen from a list. */
	public static final int LIST = 0;
	/** A time of day, "HH:mm". */
	public static final int TIME = 1;
	/** A switch, "true" or "false". */
	public static final int SWITCH = 2;

	private final String key;
	private final String title;
	/**
	 * Any int is accepted. Nothing checks it against LIST, TIME or SWITCH.
	 */
	private final int type;

	/**
	 * @param key   The key under which the app reads the value.
	 * @param title The title shown to the user.
	 * @param type  LIST, TIME or SWITCH.
	 */
	protected Setting(String key, String title, int type) {
		this.key = key;
		this.title = title;
		this.type = type;
	}

	public String getKey() { return key; }
	public String getTitle() { return title; }
	public int getType() { return type; }

	/** Returns the values that a list setting offers. */
	public String[] getChoices() {
		// Settings that are not lists offer no choices. A fresh array is returned on each call, so
		// a caller can change it freely.
		return new String[0];
	}

	/** Returns the current value. */
	public abstract String getValue();

	/** Stores a new value where the app reads it. */
	public abstract void setValue(String value);
}
