/*
 * Holds everything read from a project file. Nested settings objects are created once in final
 * fields and reached only through getters, so callers fill them in place rather than replacing
 * them. The remaining scalar build settings have plain getters and setters with no validation.
 * isFcbhEnabled is the one derived value, computed from the app's audio sources on each call
 * rather than stored.
 */
package model;

import config.AudioSourceType;
import config.BuildType;
import config.InstallLocation;
import config.MetaTags;
import config.PublishingSettings;
import config.ResigningSettings;
import config.SigningSettings;
import config.TranslationList;
import java.util.ArrayList;
import java.util.List;
import utils.SdkLevels;

/** A project file's content: the app, and how it is built, signed and published. */
public class Project {
  /**
   * Shared by reference; isFcbhEnabled reads this object's audio sources each time it is called.
   */
  private final App app = new App();
  /**
   * Returned directly by getKeys, so callers add to this list in place; insertion order is kept
   * and duplicates are allowed.
   */
  private final List<String> keys = new ArrayList<>();
  private final TranslationList appNames = new TranslationList();
  private final About about = new About();
  private final PwaSettings pwaSettings = new PwaSettings();
  private final PublishingSettings publishing = new PublishingSettings();
  private final SigningSettings signing = new SigningSettings();
  private final ResigningSettings resigning = new ResigningSettings();
  private final SdkLevels sdkLevels = new SdkLevels();
  private final VideoList videos = new VideoList();
  private final MetaTags metaTags = new MetaTags();
  /**
   * All these strings start null until set. getPackage and setPackage read and write packageName.
   */
  private String programVersion, packageName, projectName, projectDescription, projectGroup;
  private String appIcon, databaseFilename, versionName, certificate, bundleId, ipaExportMethod;
  private String ipaVersionName;
  /**
   * Start at 0 and are stored without range checks.
   */
  private int versionCode, minSdkVersion, ipaBuild;
  /**
   * Each flag starts false until set.
   */
  private boolean codeShrinking, multipleApks, compression, versionInApkFilename;
  private boolean versionInIpaFilename;
  /**
   * Both enum fields start null, so readers must handle an unset value.
   */
  private BuildType buildType;
  private InstallLocation installLocation;

  public App getApp() { return app; }
  public List<String> getKeys() { return keys; }
  public TranslationList getAppNames() { return appNames; }
  public About getAbout() { return about; }
  public PwaSettings getPwaSettings() { return pwaSettings; }
  public PublishingSettings getPublishing() { return publishing; }
  public SigningSettings getSigning() { return signing; }
  public ResigningSettings getResigning() { return resigning; }
  public SdkLevels getSdkLevels() { return sdkLevels; }
  public VideoList getVideos() { return videos; }
  public MetaTags getMetaTags() { return metaTags; }

  /** @return true when one of the app's audio sources is an FCBH source */
  public boolean isFcbhEnabled() {
    // Streams the audio sources on every call and stops at the first FCBH source, so an empty list
    // gives false. For example, a list whose second source is FCBH returns true after two checks.
    // The == comparison is enough because each enum constant is a single instance.
    return app.getAudioSources().stream().anyMatch(s -> s.getType() == AudioSourceType.FCBH);
  }

  /** @return the version of the program that wrote the file */
  public String getProgramVersion() { return programVersion; }

  public void setProgramVersion(String v) { programVersion = v; }
  /**
   * Backed by packageName because package is a Java keyword and cannot name a field.
   */
  public String getPackage() { return packageName; }
  public void setPackage(String v) { packageName = v; }
  public String getProjectName() { return projectName; }
  public void setProjectName(String v) { projectName = v; }
  public String getProjectDescription() { return projectDescription; }
  public void setProjectDescription(String v) { projectDescription = v; }
  public String getProjectGroup() { return projectGroup; }
  public void setProjectGroup(String v) { projectGroup = v; }
  public String getAppIcon() { return appIcon; }
  public void setAppIcon(String v) { appIcon = v; }
  public String getDatabaseFilename() { return databaseFilename; }
  public void setDatabaseFilename(String v) { databaseFilename = v; }
  /**
   * An int with no bounds check, so any value, including a negative one, is stored as given.
   */
  public int getVersionCode() { return versionCode; }
  public void setVersionCode(int v) { versionCode = v; }
  public String getVersionName() { return versionName; }
  public void setVersionName(String v) { versionName = v; }
  public int getMinSdkVersion() { return minSdkVersion; }
  public void setMinSdkVersion(int v) { minSdkVersion = v; }
  public BuildType getBuildType() { return buildType; }
  public void setBuildType(BuildType v) { buildType = v; }
  public boolean isCodeShrinking() { return codeShrinking; }
  public void setCodeShrinking(boolean v) { codeShrinking = v; }
  public boolean isMultipleApks() { return multipleApks; }
  public void setMultipleApks(boolean v) { multipleApks = v; }
  public boolean isVersionInApkFilename() { return versionInApkFilename; }
  public void setVersionInApkFilename(boolean v) { versionInApkFilename = v; }
  public boolean isCompression() { return compression; }
  public void setCompression(boolean v) { compression = v; }
  public InstallLocation getInstallLocation() { return installLocation; }
  public void setInstallLocation(InstallLocation v) { installLocation = v; }
  public String getCertificate() { return certificate; }
  public void setCertificate(String v) { certificate = v; }
  public String getBundleId() { return bundleId; }
  public void setBundleId(String v) { bundleId = v; }
  public String getIpaExportMethod() { return ipaExportMethod; }
  public void setIpaExportMethod(String v) { ipaExportMethod = v; }
  public boolean isVersionInIpaFilename() { return versionInIpaFilename; }
  public void setVersionInIpaFilename(boolean v) { versionInIpaFilename = v; }
  /**
   * Starts at 0 and is stored without a check, like versionCode.
   */
  public int getIpaBuild() { return ipaBuild; }
  public void setIpaBuild(int v) { ipaBuild = v; }
  public String getIpaVersionName() { return ipaVersionName; }
  public void setIpaVersionName(String v) { ipaVersionName = v; }
}
