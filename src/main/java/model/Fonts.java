package model;

import fonts.Font;
import java.util.ArrayList;

/** The fonts of an app, and the viewer that shows the text. */
public class Fonts extends ArrayList<Font> {
  private final Viewer viewer = new Viewer();

  /** Appends a new font of that family and returns it. */
  public Font add(String family) {
    Font font = new Font(family);
    // The argument is a Font, so this calls the inherited ArrayList add rather than this method.
    add(font);
    return font;
  }

  public Viewer getViewer() { return viewer; }
}
