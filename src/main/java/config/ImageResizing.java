package config;

import utils.Enums;

/** How an image is resized. */
public enum ImageResizing {
  NO_RESIZING("none"), DEFAULT_RESIZING("default"), CUSTOM_RESIZING("custom");

  private final String value;

  ImageResizing(String value) { this.value = value; }

  /** @return the constant for the value (case ignored), or null */
  public static ImageResizing fromString(String text) {
    // Matches the file strings "none", "default" and "custom", not the constant names.
    return Enums.fromString(values(), e -> e.value, text);
  }
}
