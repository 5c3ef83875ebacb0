/*
 * Groups the addresses that open the app with the Branch and deep-linking switches and key, all
 * unset or false at first.
 */
package linking;

/** How links open the app. */
public class LinkSettings {
  /**
   * Final; callers append addresses through getUris.
   */
  private final UriList uris = new UriList();
  private boolean branchEnabled;
  private String branchKey;
  private boolean deepLinkingEnabled;

  public UriList getUris() { return uris; }
  public boolean isBranchEnabled() { return branchEnabled; }
  public void setBranchEnabled(boolean v) { branchEnabled = v; }
  public String getBranchKey() { return branchKey; }
  public void setBranchKey(String v) { branchKey = v; }
  public boolean isDeepLinkingEnabled() { return deepLinkingEnabled; }
  public void setDeepLinkingEnabled(boolean v) { deepLinkingEnabled = v; }
}
