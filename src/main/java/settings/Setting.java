package settings;

/**
 * One setting that the settings screen shows.
 */
public class Setting {

	private String key;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
}
