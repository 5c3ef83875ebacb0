package config;

import java.util.ArrayList;

/** The devices listed in the security settings. */
public class Devices extends ArrayList<Device> {
  /** Appends a new device with that name and returns it. */
  public Device add(String name) {
    // This overloads ArrayList.add: a String argument picks this method, while a Device picks
    // add(Device).
    Device device = new Device(name);
    add(device);
    return device;
  }
}
