/*
 * Holds the app's runtime configuration as mutable fields. Most start with non-null defaults,
 * while trialInfo starts null. Style properties are kept in one map, keyed by the selector and the
 * property joined with a slash.
 */
package provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AccessConfig;
import config.LayoutDirectionMode;
import config.TrialInfo;
import locale.TextStyle;
import menu.MenuLink;

/**
 * The app's configuration: drawer links, language, styles, ads, trial, access rules and layout direction.
 */
public class AppConfig {

	private List<MenuLink> menuLinks = new ArrayList<>();
	private TextStyle localeSettings = new TextStyle();
	/**
	 * Final map in which each key is selector + "/" + property. For example, ("ui.drawer",
	 * "background-color") is stored under "ui.drawer/background-color".
	 */
	private final Map<String, String> styleValues = new HashMap<>();
	private boolean adsEnabled;
	/**
	 * Starts as a new empty store; setStore replaces the whole object.
	 */
	private ConfigStore store = new ConfigStore();
	/**
	 * Null means the app has no trial.
	 */
	private TrialInfo trialInfo;
	/**
	 * Starts false until setTrialNoticeShown is called.
	 */
	private boolean trialNoticeShown;
	private AccessConfig accessConfig = new AccessConfig();
	/**
	 * Defaults to left-to-right until it is set.
	 */
	private LayoutDirectionMode layoutDirectionMode = LayoutDirectionMode.LEFT_TO_RIGHT;

	public List<MenuLink> getMenuLinks() { return menuLinks; }
	/**
	 * Stores the given list itself, so later changes to that list show through getMenuLinks.
	 */
	public void setMenuLinks(List<MenuLink> menuLinks) { this.menuLinks = menuLinks; }
	public TextStyle getLocaleSettings() { return localeSettings; }
	public void setLocaleSettings(TextStyle localeSettings) { this.localeSettings = localeSettings; }
	/** Returns a property of a style, e.g. ("ui.drawer", "background-color"), or null. */
	public String getStyleValue(String selector, String property) { return styleValues.get(selector + "/" + property); }
	public void setStyleValue(String selector, String property, String value) {
		// Writes under the same joined key that getStyleValue reads, so a second call for the same
		// selector and property replaces the earlier value.
		styleValues.put(selector + "/" + property, value);
	}
	public boolean areAdsEnabled() { return adsEnabled; }
	public void setAdsEnabled(boolean adsEnabled) { this.adsEnabled = adsEnabled; }
	public ConfigStore getStore() { return store; }
	public void setStore(ConfigStore store) { this.store = store; }
	/** Returns the trial, or null if there is none. */
	public TrialInfo getTrialInfo() { return trialInfo; }
	public void setTrialInfo(TrialInfo trialInfo) { this.trialInfo = trialInfo; }
	public boolean isTrialNoticeShown() { return trialNoticeShown; }
	public void setTrialNoticeShown(boolean shown) { trialNoticeShown = shown; }
	public AccessConfig getAccessConfig() { return accessConfig; }
	public void setAccessConfig(AccessConfig accessConfig) { this.accessConfig = accessConfig; }
	public LayoutDirectionMode getLayoutDirectionMode() { return layoutDirectionMode; }
	public void setLayoutDirectionMode(LayoutDirectionMode mode) { layoutDirectionMode = mode; }
}
