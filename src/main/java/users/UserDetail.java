package users;

import config.TranslationList;
import java.util.ArrayList;
import java.util.List;

/** A detail that a user gives when registering, such as an e-mail address. */
public class UserDetail {
  /**
   * The id and name are fixed at construction. The other fields stay null or false until set.
   */
  private final String id;
  private final String name;
  private final TranslationList description = new TranslationList();
  private final TranslationList title = new TranslationList();
  private final List<ListItem> listItems = new ArrayList<>();
  private String displayName, type;
  private boolean required;

  /** Creates a user detail. */
  public UserDetail(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() { return id; }
  public String getName() { return name; }
  public TranslationList getDescription() { return description; }
  public TranslationList getTitle() { return title; }
  /**
   * This is the live list of choices in the order they were added.
   */
  public List<ListItem> getListItems() { return listItems; }

  /** Appends a choice with that value and returns it. */
  public ListItem addListItem(String value) {
    // Nothing checks for duplicate values. Adding the same value twice gives two choices.
    ListItem item = new ListItem(value);
    listItems.add(item);
    return item;
  }

  public String getDisplayName() { return displayName; }
  public void setDisplayName(String v) { displayName = v; }
  public String getType() { return type; }
  public void setType(String v) { type = v; }
  public boolean isRequired() { return required; }
  public void setRequired(boolean v) { required = v; }
}
