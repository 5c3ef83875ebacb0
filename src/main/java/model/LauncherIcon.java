/*
 * Holds the launcher icon: two images created once and edited in place through their getters,
 * since there are no setters, plus an inset and a background colour.
 */
package model;

import config.Image;

/** The app's launcher icon. */
public class LauncherIcon {
  private final Image foregroundImage = new Image();
  private final Image backgroundImage = new Image();
  private double foregroundInset;
  private String backgroundColor;

  public Image getForegroundImage() { return foregroundImage; }
  public Image getBackgroundImage() { return backgroundImage; }

  /** @return the foreground's inset, in percent */
  public double getForegroundInset() { return foregroundInset; }

  /**
   * Accepts any double without a range check; the value starts at 0.
   */
  public void setForegroundInset(double v) { foregroundInset = v; }
  public String getBackgroundColor() { return backgroundColor; }
  public void setBackgroundColor(String v) { backgroundColor = v; }
}
