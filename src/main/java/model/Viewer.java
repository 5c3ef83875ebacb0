package model;

/** The viewer that shows the text. */
public class Viewer {
  /**
   * Starts false, and so does the viewer of every new Fonts list.
   */
  private boolean embeddedBrowser;

  public boolean isEmbeddedBrowser() { return embeddedBrowser; }
  public void setEmbeddedBrowser(boolean v) { embeddedBrowser = v; }
}
