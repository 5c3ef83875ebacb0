/*
 * Holds whether the About page is on and its text.
 */
package model;

/** The app's About page. */
public class About {
  private boolean enabled;
  private String text;

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean v) { enabled = v; }
  public String getText() { return text; }
  public void setText(String v) { text = v; }
}
