package videos;

/** Where a video or image is placed relative to its reference. */
public enum PlacementPosition {
  BEFORE, AFTER;

  /** @return the constant the text names (case ignored, '-' for '_'), or null */
  public static PlacementPosition fromString(String text) {
    for (PlacementPosition e : values()) {
      if (text != null && e.name().replace('_', '-').equalsIgnoreCase(text.trim())) return e;
    }
    return null;
  }
}
