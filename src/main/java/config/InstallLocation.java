package config;

import utils.Enums;

/** Where the app may be installed (the Android manifest values). */
public enum InstallLocation {
  /**
   * The values keep the manifest's camel case, such as "internalOnly"; fromString matches them
   * ignoring case.
   */
  AUTO("auto"), INTERNAL_ONLY("internalOnly"), PREFER_EXTERNAL("preferExternal");

  private final String value;

  InstallLocation(String value) { this.value = value; }

  /** @return the constant for the value (case ignored), or null */
  public static InstallLocation fromString(String text) {
    return Enums.fromString(values(), e -> e.value, text);
  }
}
