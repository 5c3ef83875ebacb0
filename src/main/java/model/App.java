/*
 * Gathers every part of a project's app definition in one object. Each collection or settings part
 * is created once in its field initializer and stays final, so callers fill it in place through
 * its getter. Only the active colours, app type and colour scheme can be replaced.
 * addInterfaceLanguage and setFeature write into the shared parts they name.
 */
package model;

import colors.ColorSet;
import config.ChangeList;
import config.Features;
import config.ImageSet;
import config.SecuritySettings;
import config.TranslationMappings;
import config.WritingSystemList;
import java.util.LinkedHashMap;
import java.util.Map;
import linking.LinkSettings;
import menus.MenuItemList;
import styles.StyleSet;
import writingsystems.WritingSystem;
import writingsystems.WritingSystemUse;

/** The app that a project defines. */
public class App {
  private final ColorSet mainColors = new ColorSet();
  private final StyleSet styles = new StyleSet();
  private final SecuritySettings securitySettings = new SecuritySettings();
  private final Features features = new Features();
  private final Firebase firebase = new Firebase();
  private final LauncherIcon launcherIcon = new LauncherIcon();
  private final Analytics analytics = new Analytics();
  private final LinkSettings linkSettings = new LinkSettings();
  private final BorderImages borderImages = new BorderImages();
  /**
   * Its constructor already adds the three themes, so this list starts with three entries.
   */
  private final ColorThemes colorThemes = new ColorThemes();
  private final AudioSources audioSources = new AudioSources();
  private final Fonts fonts = new Fonts();
  private final WritingSystemList writingSystems = new WritingSystemList();
  private final Traits traits = new Traits();
  private final TranslationMappings translationMappings = new TranslationMappings();
  private final Expiry expiry = new Expiry();
  /**
   * Each menu list starts enabled, independent of the other.
   */
  private final MenuItemList menuItems = new MenuItemList();
  private final MenuItemList bottomMenuItems = new MenuItemList();
  private final Keyboards keyboards = new Keyboards();
  private final LexicalModels lexicalModels = new LexicalModels();
  private final ChangeList changes = new ChangeList();
  /** The image collections by type; images of another type are not kept. */
  private final Map<String, ImageSet> imageSets =
      new LinkedHashMap<>(Map.of("icon", new ImageSet(), "splash", new ImageSet()));
  /**
   * Starts as the very same object as mainColors, so until setActiveColors runs, edits through
   * either getter change one set.
   */
  private ColorSet activeColors = mainColors;
  /**
   * Both null until set.
   */
  private String appType, colorScheme;

  public ColorSet getMainColors() { return mainColors; }
  public StyleSet getStyles() { return styles; }
  public SecuritySettings getSecuritySettings() { return securitySettings; }
  /**
   * setFeature puts into this same object, so an existing name gets its value replaced.
   */
  public Features getFeatures() { return features; }

  /** Sets a main feature, replacing any value it had. */
  public void setFeature(String name, String value) { features.put(name, value); }

  public Firebase getFirebase() { return firebase; }
  public LauncherIcon getLauncherIcon() { return launcherIcon; }
  public Analytics getAnalytics() { return analytics; }
  public LinkSettings getLinkSettings() { return linkSettings; }
  public BorderImages getBorderImages() { return borderImages; }
  public ColorThemes getColorThemes() { return colorThemes; }
  public AudioSources getAudioSources() { return audioSources; }
  public Fonts getFonts() { return fonts; }
  public WritingSystemList getWritingSystems() { return writingSystems; }
  public Traits getTraits() { return traits; }
  public TranslationMappings getTranslationMappings() { return translationMappings; }
  public Expiry getExpiry() { return expiry; }
  public MenuItemList getMenuItems() { return menuItems; }
  public MenuItemList getBottomMenuItems() { return bottomMenuItems; }
  public Keyboards getKeyboards() { return keyboards; }
  public LexicalModels getLexicalModels() { return lexicalModels; }
  public ChangeList getChanges() { return changes; }
  public Map<String, ImageSet> getImageSets() { return imageSets; }
  public ColorSet getActiveColors() { return activeColors; }
  public void setActiveColors(ColorSet v) { activeColors = v; }
  public String getAppType() { return appType; }
  public void setAppType(String v) { appType = v; }
  public String getColorScheme() { return colorScheme; }
  public void setColorScheme(String v) { colorScheme = v; }

  /** Appends a writing system with that code, used for the interface. */
  public void addInterfaceLanguage(String code) {
    // Appended without checking for an existing writing system of that code; two calls with "en"
    // give two entries.
    WritingSystem writingSystem = new WritingSystem(code);
    writingSystem.addUse(WritingSystemUse.INTERFACE);
    writingSystems.add(writingSystem);
  }
}
