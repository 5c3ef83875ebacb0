/*
 * A plain holder for one video: its text fields, three size and frame numbers, and a list of
 * placements that say where the video is shown relative to a reference.
 */
package videos;

/** A video of the app. */
public class Video {
  /**
   * Created once and never replaced, since there is no setter; callers add placements through the
   * list that getPlacements returns.
   */
  private final PlacementList placements = new PlacementList();
  private String id, source, filename, onlineUrl, title, thumbnail;
  /**
   * All three stay 0 until set, and the shown code checks no range on them.
   */
  private int thumbnailFrame, width, height;

  public PlacementList getPlacements() { return placements; }
  public String getId() { return id; }
  public void setId(String v) { id = v; }
  public String getSource() { return source; }
  public void setSource(String v) { source = v; }
  public String getFilename() { return filename; }
  public void setFilename(String v) { filename = v; }
  public String getOnlineUrl() { return onlineUrl; }
  public void setOnlineUrl(String v) { onlineUrl = v; }
  public String getTitle() { return title; }
  public void setTitle(String v) { title = v; }
  public String getThumbnail() { return thumbnail; }
  public void setThumbnail(String v) { thumbnail = v; }
  public int getThumbnailFrame() { return thumbnailFrame; }
  public void setThumbnailFrame(int v) { thumbnailFrame = v; }
  public int getWidth() { return width; }
  public void setWidth(int v) { width = v; }
  public int getHeight() { return height; }
  public void setHeight(int v) { height = v; }
}
