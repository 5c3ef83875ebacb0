package menus;

import java.util.ArrayList;

/** A menu: its items, and whether it is shown. */
public class MenuItemList extends ArrayList<MenuItem> {
  /**
   * A new menu is shown until disabled.
   */
  private boolean enabled = true;

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean v) { enabled = v; }
}
