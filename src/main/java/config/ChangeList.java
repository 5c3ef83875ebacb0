package config;

import java.util.ArrayList;

/** The changes of an app. */
public class ChangeList extends ArrayList<Change> {
  /**
   * Neither addChange nor the ArrayList methods set this; callers must set it themselves.
   */
  private boolean modified;

  /** Appends a new change with that action and returns it; the list is not marked modified. */
  public Change addChange(String action) {
    Change change = new Change(action);
    add(change);
    return change;
  }

  public boolean isModified() { return modified; }
  public void setModified(boolean v) { modified = v; }
}
