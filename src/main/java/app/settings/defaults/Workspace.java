package app.settings.defaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import base.SessionContext;
import core.SettingsEditor;
import layout.LayoutMode;
import links.LinkConfig;
import localization.LocaleEntry;
import localization.LocalizedNames;
import reader.RepeatMode;
import styles.StyleDefinition;

/**
 * The settings and state of one reading session: the settings store (general defaults, plus
 * restricted defaults in a restricted build), content flags, layout, selections, tabs,
 * preferences, styles, links and locales.
 */
public class Workspace implements SessionContext, AppSettings {
  private final String sessionId;
  private final SettingsEditor settings = new SettingsEditor();
  private final Set<String> flags = new HashSet<>();
  private final Selections selections = new Selections();
  private final TabList tabList = new TabList();
  private final Preferences preferences = new Preferences();
  private final Map<String, StyleDefinition> styles = new HashMap<>();
  private final LinkConfig linkConfig = new LinkConfig();
  private final LanguageInfo languageInfo = new LanguageInfo();
  private final LocalizedNames localizedNames = new LocalizedNames();
  private final List<LocaleEntry> locales = new ArrayList<>();
  private final NotificationSettings notifications = new NotificationSettings();
  /**
   * Read only when defaults are applied, so changing it has no effect until reset.
   */
  private boolean restricted;
  /**
   * A new workspace starts in single-pane layout.
   */
  private LayoutMode layout = LayoutMode.SINGLE_PANE;
  /**
   * Null until setRepeatMode is called.
   */
  private RepeatMode repeatMode;

  public Workspace(String sessionId) {
    this.sessionId = sessionId;
  }

  /** @return the id of the session this workspace belongs to */
  public String getSessionId() {
    return sessionId;
  }

  /** Clears the settings and applies the general (and, if restricted, restricted) defaults. */
  public void reset() {
    // Clearing first drops every value set since the last reset. It also keeps defaults from an
    // earlier restricted mode from lingering.
    settings.clear();
    DefaultSettings.applyDefaults(this);
  }

  @Override
  public SettingsEditor getSettings() {
    // Returns the same store as getSettingsEditor. One accessor serves SessionContext and the
    // other AppSettings.
    return settings;
  }

  @Override
  public SettingsEditor getSettingsEditor() {
    return settings;
  }

  @Override
  public boolean isRestricted() {
    return restricted;
  }

  /** Sets restricted mode; it takes effect at the next reset. */
  public void setRestricted(boolean restricted) {
    this.restricted = restricted;
  }

  /** @return the setting read as a flag */
  public boolean getFlag(String key) {
    // Reads the settings store, not the content flags used by hasFlag and setFlag. These are
    // separate stores.
    return settings.getFlag(key);
  }

  @Override
  public boolean hasFlag(String key) {
    return flags.contains(key);
  }

  /** Sets or clears a content flag such as "has-audio". */
  public void setFlag(String key, boolean on) {
    // Adding a flag already set, or removing one not set, changes nothing.
    if (on) {
      flags.add(key);
    } else {
      flags.remove(key);
    }
  }

  /** @return true when the flag "has-bible-text" is set */
  public boolean hasBibleText() {
    return hasFlag("has-bible-text");
  }

  /** @return true when the flag "has-border" is set */
  public boolean hasBorder() {
    return hasFlag("has-border");
  }

  /** @return true when the flag "has-images" is set */
  public boolean hasImages() {
    return hasFlag("has-images");
  }

  /** @return the current layout, SINGLE_PANE at first */
  public LayoutMode getLayout() {
    return layout;
  }

  /** Sets the current layout. */
  public void setLayout(LayoutMode layout) {
    this.layout = layout;
  }

  /** @return the selections per layout */
  public Selections getSelections() {
    return selections;
  }

  /** @return the available tabs (live) */
  public TabList getTabList() {
    return tabList;
  }

  /** @return the user's preferences */
  public Preferences getPreferences() {
    return preferences;
  }

  /** @return the playback repeat mode, or null before one is set */
  public RepeatMode getRepeatMode() {
    return repeatMode;
  }

  /** Sets the playback repeat mode. */
  public void setRepeatMode(RepeatMode mode) {
    repeatMode = mode;
  }

  /** @return the style definitions by marker name (live) */
  public Map<String, StyleDefinition> getStyles() {
    return styles;
  }

  /** @return the link settings */
  public LinkConfig getLinkConfig() {
    return linkConfig;
  }

  /** @return the interface language */
  public LanguageInfo getLanguageInfo() {
    return languageInfo;
  }

  /** @return the localized names, the same instance each time */
  public LocalizedNames getLocalizedNames() {
    return localizedNames;
  }

  /** @return the offered locales (live) */
  public List<LocaleEntry> getLocales() {
    return locales;
  }

  /** @return the locale of the interface language */
  public Locale getLocale() {
    // Built from the stored code on every call, so a language change takes effect at once.
    return Locale.forLanguageTag(languageInfo.getLanguage());
  }

  /** @return the notification settings */
  public NotificationSettings getNotifications() {
    return notifications;
  }
}
