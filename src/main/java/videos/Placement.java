package videos;

/** Where a video or image is shown, with a caption. */
public class Placement {
  /**
   * Position and reference are fixed at creation. Only the caption can change, and it stays null
   * until set.
   */
  private final PlacementPosition position;
  private final String ref;
  private String caption;

  /** Creates a placement with no caption. */
  public Placement(PlacementPosition position, String ref) {
    this.position = position;
    this.ref = ref;
  }

  public PlacementPosition getPosition() { return position; }
  public String getRef() { return ref; }
  public String getCaption() { return caption; }
  public void setCaption(String v) { caption = v; }
}
