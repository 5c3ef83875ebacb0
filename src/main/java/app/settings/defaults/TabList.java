package app.settings.defaults;

import java.util.ArrayList;

/**
 * A list of tabs, searchable by code.
 */
public class TabList extends ArrayList<Tab> {
  /** @return the first tab with the code, or null (also for a null code) */
  public Tab findTab(String code) {
    for (Tab tab : this) {
      // Tabs are searched in list order, so with duplicate codes the earliest tab wins.
      if (tab.getCode().equals(code)) return tab;
    }
    return null;
  }
}
