package config;

/** An image drawn on one part of the page border, for one orientation. */
public class BorderImage {
  /**
   * Position and orientation are fixed at creation. Only the file can change, and it starts null.
   */
  private final BorderPosition position;
  private final Orientation orientation;
  private String filename;

  /** Creates a border image with no file. */
  public BorderImage(BorderPosition position, Orientation orientation) {
    this.position = position;
    this.orientation = orientation;
  }

  public BorderPosition getPosition() { return position; }
  public Orientation getOrientation() { return orientation; }
  public String getFilename() { return filename; }
  public void setFilename(String v) { filename = v; }
}
