package config;

import videos.PlacementList;

/** An image file with its size, zoom, resizing and placements. */
public class Image {
  /**
   * Final and created with the image, so getPlacements never returns null.
   */
  private final PlacementList placements = new PlacementList();
  private boolean fixedFilename;
  private String filename;
  /**
   * Both start at 0 until set.
   */
  private int width, height;
  /**
   * Both start null, which differs from NONE and NO_RESIZING.
   */
  private ImageZoom zoom;
  private ImageResizing resizing;
  /**
   * Starts at 0 and is kept apart from width.
   */
  private int resizeWidth;

  /** @return true when the filename is fixed, so the element text must not replace it */
  public boolean hasFixedFilename() { return fixedFilename; }

  public void setFixedFilename(boolean v) { fixedFilename = v; }
  public PlacementList getPlacements() { return placements; }
  public String getFilename() { return filename; }
  public void setFilename(String v) { filename = v; }
  public int getWidth() { return width; }
  public void setWidth(int v) { width = v; }
  public int getHeight() { return height; }
  public void setHeight(int v) { height = v; }
  public ImageZoom getZoom() { return zoom; }
  public void setZoom(ImageZoom v) { zoom = v; }
  public ImageResizing getResizing() { return resizing; }
  public void setResizing(ImageResizing v) { resizing = v; }
  public int getResizeWidth() { return resizeWidth; }
  public void setResizeWidth(int v) { resizeWidth = v; }
}
