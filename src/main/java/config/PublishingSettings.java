/*
 * Holds the publishing options as independent mutable fields: two URLs, a publishing mode,
 * separate sync options for audio and video, and flags for verification and notification. Nothing
 * here is checked or derived.
 */
package config;

/** Where and how the app is published. */
public class PublishingSettings {
  private String projectUrl, url;
  private boolean googlePlayVerify;
  /**
   * The mode, the sync options and both URLs are null until set, and the flags start false.
   */
  private PublishingMode mode;
  private SyncOption audioSync, videoSync;
  private boolean scriptureEarthNotify;

  public String getProjectUrl() { return projectUrl; }
  public void setProjectUrl(String v) { projectUrl = v; }
  public String getUrl() { return url; }
  public void setUrl(String v) { url = v; }
  public boolean isGooglePlayVerify() { return googlePlayVerify; }
  public void setGooglePlayVerify(boolean v) { googlePlayVerify = v; }
  public PublishingMode getMode() { return mode; }
  public void setMode(PublishingMode v) { mode = v; }
  public SyncOption getAudioSync() { return audioSync; }
  public void setAudioSync(SyncOption v) { audioSync = v; }
  public SyncOption getVideoSync() { return videoSync; }
  public void setVideoSync(SyncOption v) { videoSync = v; }
  public boolean isScriptureEarthNotify() { return scriptureEarthNotify; }
  public void setScriptureEarthNotify(boolean v) { scriptureEarthNotify = v; }
}
