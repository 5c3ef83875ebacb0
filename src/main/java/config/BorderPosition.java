package config;

import utils.Enums;

/** Where a border image sits. */
public enum BorderPosition {
  TOP_LEFT, TOP, TOP_RIGHT, LEFT, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static BorderPosition fromString(String text) {
    // "top-left" names TOP_LEFT; text that matches no constant gives null.
    return Enums.fromString(values(), text);
  }
}
