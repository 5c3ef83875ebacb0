package provider;

import java.util.ArrayList;
import java.util.List;

import settings.Setting;

/**
 * The app's identity, configuration and settings.
 */
public class AppProvider {

	/**
	 * Created eagerly, so getAppConfig returns non-null unless a caller sets null.
	 */
	private AppConfig appConfig = new AppConfig();
	private List<Setting> settings = new ArrayList<>();
	/**
	 * Both start as "" rather than null, so callers can use them before they are set.
	 */
	private String appId = "";
	private String appName = "";

	public AppConfig getAppConfig() { return appConfig; }
	public void setAppConfig(AppConfig appConfig) { this.appConfig = appConfig; }
	/** Returns the settings that the settings screen shows. */
	public List<Setting> getSettings() { return settings; }
	public void setSettings(List<Setting> settings) { this.settings = settings; }
	/** Returns the app's package name, used for its store page. */
	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
}
