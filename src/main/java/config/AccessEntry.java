package config;

/**
 * A device that is allowed to use the app.
 */
public class AccessEntry {

	/**
	 * Both start empty, not null, so find can trim them.
	 */
	private String name = "";
	private String deviceId = "";

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDeviceId() { return deviceId; }
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
