/*
 * Holds the app's access rules as plain mutable fields: the access mode, whether the permission
 * check is on, the message templates, the allowed devices, the named access settings, an encoding
 * key, a code length, an id and a PIN. Each field starts at a default, so a new instance allows
 * any device and has empty strings rather than nulls. Setters store what they are given without
 * checks.
 */
package config;

/**
 * The access rules of the app: mode, allowed devices, access codes, messages.
 */
public class AccessConfig {

	private AccessMode accessMode = AccessMode.ANY_DEVICE;
	private boolean permissionCheckEnabled;
	private MessageTemplate messages = new MessageTemplate();
	private AccessEntryList devices = new AccessEntryList();
	private AccessSettings settings = new AccessSettings();
	/**
	 * An empty key counts as no key, and hasEncodingKey also treats null as none, because the
	 * setter accepts null.
	 */
	private String encodingKey = "";
	/**
	 * Six until set, and the setter takes any int without a range check.
	 */
	private int codeLength = 6;
	private String id = "";
	private String pin = "";

	public AccessMode getAccessMode() { return accessMode; }
	public void setAccessMode(AccessMode accessMode) { this.accessMode = accessMode; }
	public boolean isPermissionCheckEnabled() { return permissionCheckEnabled; }
	public void setPermissionCheckEnabled(boolean enabled) { permissionCheckEnabled = enabled; }
	public MessageTemplate getMessages() { return messages; }
	public void setMessages(MessageTemplate messages) { this.messages = messages; }
	public AccessEntryList getDevices() { return devices; }
	public void setDevices(AccessEntryList devices) { this.devices = devices; }
	public AccessSettings getSettings() { return settings; }
	public void setSettings(AccessSettings settings) { this.settings = settings; }
	public boolean hasEncodingKey() { return encodingKey != null && !encodingKey.isEmpty(); }
	public String getEncodingKey() { return encodingKey; }
	public void setEncodingKey(String encodingKey) { this.encodingKey = encodingKey; }
	public int getCodeLength() { return codeLength; }
	public void setCodeLength(int codeLength) { this.codeLength = codeLength; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	/** Returns the PIN that the PIN screen asks for. */
	public String getPin() { return pin; }
	public void setPin(String pin) { this.pin = pin; }
}
