package videos;

import utils.Enums;

/** Where a video or image is placed relative to its reference. */
public enum PlacementPosition {
  BEFORE, AFTER;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static PlacementPosition fromString(String text) {
    // Case handling and the '-' for '_' mapping are done by Enums.fromString.
    return Enums.fromString(values(), text);
  }
}
