package utils;

/** The Android SDK levels that a project's styles require (0: none). */
public class SdkLevels {
  /**
   * 0 means no style needs a particular SDK level.
   */
  private int minSdkVersion;

  public int getMinSdkVersion() { return minSdkVersion; }
  public void setMinSdkVersion(int v) { minSdkVersion = v; }
}
