package config;

/** A device allowed to run the app, known by one or more of its ids. */
public class Device {
  /**
   * Only the name is set at creation. The ids stay null until set, so any of them may be missing.
   */
  private String name, deviceId, imei, serial, androidId;

  /** Creates a device with that name and no ids. */
  public Device(String name) { this.name = name; }

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getDeviceId() { return deviceId; }
  public void setDeviceId(String v) { deviceId = v; }
  public String getImei() { return imei; }
  public void setImei(String v) { imei = v; }
  public String getSerial() { return serial; }
  public void setSerial(String v) { serial = v; }
  public String getAndroidId() { return androidId; }
  public void setAndroidId(String v) { androidId = v; }
}
