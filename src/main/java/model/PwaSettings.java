/*
 * Holds the settings for building the app as a progressive web app, as plain fields with getters
 * and setters and no validation.
 */
package model;

import config.TextDirection;

/** How the app is built as a progressive web app. */
public class PwaSettings {
  /**
   * Each of these strings starts null until it is set.
   */
  private String name, shortName, description, backgroundColor, orientation, startUrl, language;
  /**
   * Starts null until it is set.
   */
  private TextDirection textDirection;
  /**
   * Starts true, unlike the other fields here. The repository URL and branch are stored separately
   * from this flag, so setting it does not change them.
   */
  private boolean useDefaultRepository = true;
  private String repositoryUrl, repositoryBranch;

  public String getName() { return name; }
  public void setName(String v) { name = v; }
  public String getShortName() { return shortName; }
  public void setShortName(String v) { shortName = v; }
  public String getDescription() { return description; }
  public void setDescription(String v) { description = v; }
  public String getBackgroundColor() { return backgroundColor; }
  public void setBackgroundColor(String v) { backgroundColor = v; }
  public String getOrientation() { return orientation; }
  public void setOrientation(String v) { orientation = v; }
  public String getStartUrl() { return startUrl; }
  public void setStartUrl(String v) { startUrl = v; }
  public String getLanguage() { return language; }
  public void setLanguage(String v) { language = v; }
  public TextDirection getTextDirection() { return textDirection; }
  public void setTextDirection(TextDirection v) { textDirection = v; }
  public boolean isUseDefaultRepository() { return useDefaultRepository; }
  public void setUseDefaultRepository(boolean v) { useDefaultRepository = v; }
  public String getRepositoryUrl() { return repositoryUrl; }
  public void setRepositoryUrl(String v) { repositoryUrl = v; }
  public String getRepositoryBranch() { return repositoryBranch; }
  public void setRepositoryBranch(String v) { repositoryBranch = v; }
}
