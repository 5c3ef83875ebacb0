/*
 * Builds a Project from the SAX events of an app configuration XML file, writing into the project
 * set through setProject before parsing starts. startElement reads attributes and opens a context
 * by setting one of the current-item fields (audio source, font, style, menu item, text list and
 * so on). endElement writes the element's text into whichever context is open and clears the
 * field, so nesting alone decides where text lands. startDocument must run before any feature is
 * added, because it creates the feature-name list. endDocument then renames translation mappings,
 * adjusts settings and folds older color names into the newer ones, while subclasses supply color
 * sets, meta tags and may override the template methods.
 */
package app.parser;

import writingsystems.WritingSystem;
import writingsystems.WritingSystemUse;

import xml.XmlHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import config.AnalyticsProvider;
import config.AudioAccessMethod;
import config.AudioSource;
import config.AudioSourceType;
import config.BorderImage;
import config.BorderPosition;
import config.BuildType;
import config.Change;
import config.ChangeList;
import config.DatabaseLocation;
import config.Device;
import config.ExpiryType;
import config.Image;
import config.ImageResizing;
import config.ImageSet;
import config.ImageZoom;
import config.InstallLocation;
import config.MetaTags;
import config.Orientation;
import config.PublishingMode;
import config.PublishingSettings;
import config.ResigningSettings;
import config.SecurityMode;
import config.SecuritySettings;
import config.SettingsProvider;
import config.SigningSettings;
import config.SyncOption;
import config.TextDirection;
import config.Translation;
import config.TranslationList;
import config.TranslationMapping;
import config.TranslationMappings;
import config.WritingSystemList;

import colors.ColorReference;
import colors.ColorSet;
import colors.ColorTheme;
import colors.NamedColor;

import fonts.Font;

import keyboards.Keyboard;
import keyboards.LexicalModel;
import keyboards.SpaceBarType;

import linking.LinkSettings;
import linking.UriType;

import menus.MenuItem;
import menus.MenuItemList;
import menus.MenuItemType;

import model.App;
import model.Project;

import org.xml.sax.Attributes;

import styles.Style;
import styles.StyleDeclaration;
import styles.StyleSet;
import styles.StyleType;

import users.UserDetail;

import utils.Dates;
import utils.SdkLevels;
import utils.Strings;

import videos.Placement;
import videos.PlacementPosition;
import videos.Video;

/**
 * This class represents a SAX Handler that reads the XML file that contains an application
 * configuration. It is called as events are generated during the parsing stage.
 */
public abstract class ProjectXmlHandler extends XmlHandler {

  /** The project information from the configuration file */
  private Project project;

  /**
   * Records each non-empty feature name passed to addFeature, in order and with duplicates; it is
   * created in startDocument, so addFeature before startDocument would throw a
   * NullPointerException.
   */
  private List featureNames;

  /** The index for writing system mapping */
  private int mappingIndex;

  /**
   * Version that style declarations with fromVersion or toVersion are compared against; it changes
   * only through setProgramVersion, while the program-version attribute of the app definition goes
   * to the project instead.
   */
  private String programVersion = "";

  /** The audio source information from the configuration file */
  private AudioSource audioSource = null;

  /** The border image information from the configuration file */
  private BorderImage borderImage = null;

  /** The change information from the configuration file */
  private Change change = null;

  /** The collection of changes being read */
  private ChangeList changes = null;

  /** The collection of colors from the configuration file */
  private ColorSet colors = null;

  /** The color information from the configuration file */
  private NamedColor color = null;

  /** The device information from the configuration file */
  private Device device = null;

  /** The font information from the configuration file */
  private Font font = null;

  /** The image from the application configuration file */
  private Image image = null;

  /** The collection of images from the application configuration file */
  private ImageSet images = null;

  /** The keyboard from the application configuration file */
  private Keyboard keyboard = null;

  /** The lexical model from the application configuration file */
  private LexicalModel lexicalModel = null;

  /** The menu item from the configuration file */
  private MenuItem menuItem = null;

  /** The collection of menu items from the configuration file */
  private MenuItemList menuItems = null;

  /** The style being read */
  private Style style = null;

  /** The collection of styles from the configuration */
  private StyleSet styles = null;

  /** The video from the application configuration file */
  private Video video = null;

  /** The user detail being read */
  private UserDetail userDetail = null;

  /** The translation mapping being read */
  private TranslationMapping translation = null;

  /**
   * Format attribute of a filename element read while a font is open; readFilename overwrites it
   * on each such element, with null when the attribute is absent, and addText copies it onto the
   * font alongside the filename.
   */
  private String format = null;

  /** The translation currently being read */
  protected Translation currentTranslation = null;

  /** The list that receives the translations of the current element */
  protected TranslationList text = null;

  /** The writing system being read */
  protected WritingSystem writingSystem = null;

  /** The analytics provider being read */
  protected AnalyticsProvider analyticsProvider = null;

  /** The language for the text item being parsed */
  protected String lang = "";

  /**
   * Type attribute of the enclosing features element, or "" outside one or when the attribute is
   * missing; addFeature routes each feature by this value.
   */
  private String featureType = "";

  /**
   * True between the start and end of the security element; while set, styles, translation
   * mappings, features, pins and keys go to the security settings instead of the app.
   */
  private boolean inSecurity = false;

  /**
   * True only between the start and end of interface-languages; getWritingSystem returns null
   * whenever it is false.
   */
  protected boolean interfaceLanguagesEnabled = false;

  /** The regex used to compare semantic version numbers */
  private final Pattern versionPattern =
      Pattern.compile("([0-9]*)[.]?([0-9]*)[.]?([0-9]*)", 0);

  /**
   * Subclasses return the color set that color elements inside a colors block of the given type
   * fill; the colors start case calls this once per block.
   */
  protected abstract ColorSet createColorSet(String type);

  /**
   * Maps older color names onto newer ones after parsing. ActionBarTopColor has its values copied
   * into PrimaryColor before it is removed, because removing it first would lose the values. The
   * references held by ActionBarColor and any style declaration whose value is exactly
   * "ActionBarTopColor" are renamed to PrimaryColor. ActionBarBottomColor and AudioBarBottomColor
   * are simply removed, and AudioBarTopColor is copied into AudioBarColor and then removed.
   * StatusBarColor has its references renamed to PrimaryDarkColor but stays in the set.
   */
  private void normalizeColors() {
    ColorSet colorSet = project.getApp().getMainColors();
    // The styles come back as a raw collection, so each element is cast to Style in the loop
    // below.
    AbstractCollection styleList = project.getApp().getStyles();
    NamedColor oldColor = colorSet.findColor("ActionBarTopColor");
    if (oldColor != null) {
      NamedColor color = colorSet.findColor("PrimaryColor");
      if (color != null) color.copyValues(oldColor);

      color = colorSet.findColor("ActionBarColor");
      if (color != null) {
        // Only the references held by ActionBarColor are renamed here, not those of the old color
        // being removed.
        for (ColorReference reference : color.getReferences()) reference.setColorName("PrimaryColor");
      }

      for (Iterator iter = styleList.iterator(); iter.hasNext(); ) {
        Style style = (Style) iter.next();
        for (StyleDeclaration declaration : style.getDeclarations()) {
          // The match is on the whole value, so a declaration whose value only contains the old
          // name as part of a longer string is left as it is.
          if (declaration.getValue().equals("ActionBarTopColor")) declaration.setValue("PrimaryColor");
        }
      }

      colorSet.remove(oldColor);
    }

    oldColor = colorSet.findColor("ActionBarBottomColor");
    if (oldColor != null) {
      colorSet.remove(oldColor);
    }

    oldColor = colorSet.findColor("StatusBarColor");
    if (oldColor != null) {
      NamedColor color = colorSet.findColor("PrimaryDarkColor");
      if (color != null) {
        String value = oldColor.getValue(ColorTheme.DEFAULT);
        // The values are copied only when the default-theme value starts with "#". For example
        // "#3F51B5" is copied into PrimaryDarkColor, while a value that does not start with "#"
        // leaves PrimaryDarkColor unchanged.
        if (value.startsWith("#")) color.copyValues(oldColor);
      }

      for (ColorReference reference : oldColor.getReferences()) reference.setColorName("PrimaryDarkColor");
    }

    oldColor = colorSet.findColor("AudioBarTopColor");
    if (oldColor != null) {
      NamedColor color = colorSet.findColor("AudioBarColor");
      if (color != null) {
        color.copyValues(oldColor);
      }

      colorSet.remove(oldColor);
    }

    oldColor = colorSet.findColor("AudioBarBottomColor");
    if (oldColor != null) {
      colorSet.remove(oldColor);
    }
  }

  /**
   * Replaces the whole text, not just the matched part, and only when the current text contains
   * the given substring, with the case exactly as written. For example an English text "Check your
   * internet connection" becomes "Sorry, we were unable to sign you in." A missing key or language
   * yields null and leaves the list untouched. getText takes the key first, while setText takes
   * the language first.
   */
  private void replaceTranslation(
      TranslationMappings translationList, String key, String language, String text, String newText) {
    String translation = translationList.getText(key, language);
    if (translation != null && translation.contains(text)) {
      translationList.setText(language, key, newText);
    }
  }

  /**
   * Runs from endDocument, once the security mode has been read. The two mappings keep their
   * translations and only get new ids. For the REGISTER and CODE_REQUIRED modes, the
   * users-database-path feature is set to the top-level location only when it is absent, so a
   * value read from the file is kept.
   */
  private void fixAccessTitles() {
    SecuritySettings securitySettings = getApp().getSecuritySettings();

    // Rename the "Generate Access Account" title and information mappings to the "Add User" ones
    TranslationMappings translations = securitySettings.getTranslationMappings();
    TranslationMapping translation = translations.findMapping("Access_Generate_Title");
    if (translation != null) translation.setId("Access_Add_User_Title");

    translation = translations.findMapping("Access_Generate_Info");
    if (translation != null) translation.setId("Access_Add_User_Message_Top");

    if ((securitySettings.getMode() == SecurityMode.REGISTER
            || securitySettings.getMode() == SecurityMode.CODE_REQUIRED)
        && (!securitySettings.getFeatures().hasFeature("users-database-path")))
      securitySettings
          .getFeatures()
          .setFeature("users-database-path", DatabaseLocation.TOP_LEVEL.getValue());
  }

  /**
   * The template method called in the handler object for adding a feature to the user's project.
   *
   * @param name The feature name
   * @param value The text value of the name element
   */
  protected void addFeature(String name, String value) {
    // Null or empty names are dropped before anything is recorded or stored.
    if (Strings.isNotEmpty(name)) {
      // The name is valid, so continue
      featureNames.add(name);
      // Routing follows a fixed order: the main type goes to the app; the writing-system type goes
      // to the open writing system, if there is one; then the firebase type; and only after those
      // the security flag. So a firebase-typed block inside security still goes to the firebase
      // features. A name of any other type outside security is recorded in featureNames but stored
      // nowhere.
      if (featureType.equals("main")) getApp().setFeature(name, value);
      else {
        if (featureType.equals("writing-system") && (writingSystem != null))
          writingSystem.getFeatures().addFeature(name, value);
        else if (featureType.equals("firebase"))
          getApp().getFirebase().getFeatures().addFeature(name, value);
        else if (inSecurity) getApp().getSecuritySettings().getFeatures().addFeature(name, value);
      }
    }
  }

  /**
   * Called on each filename start element; outside a font the stored format is left as it was.
   */
  protected void readFilename(Attributes attributes) {
    if (font != null) format = attributes.getValue("format");
  }

  /**
   * The uses string is matched by substring, so a single attribute can switch on several uses at
   * once. Only codes met inside interface-languages give a writing system. Outside that,
   * getWritingSystem returns null and the element is skipped.
   */
  protected void addWritingSystem(String code, String uses, boolean isEnabled) {
    // A null code is ignored completely, leaving the current writing system field unchanged.
    if (code != null) {
      // The uses set is built here even though getWritingSystem in this class does not read it;
      // subclasses that override it receive the set. A uses string holding both the vernacular and
      // gloss values yields both uses.
      EnumSet<WritingSystemUse> purpose = EnumSet.noneOf(WritingSystemUse.class);
      if (uses != null) {
        WritingSystemUse usedFor = WritingSystemUse.VERNACULAR;
        if (uses.contains(usedFor.getValue())) purpose.add(usedFor);
        usedFor = WritingSystemUse.GLOSS;
        if (uses.contains(usedFor.getValue())) purpose.add(usedFor);
        usedFor = WritingSystemUse.INTERFACE;
        if (uses.contains(usedFor.getValue())) purpose.add(usedFor);
      }

      writingSystem = getWritingSystem(code, purpose);
      // Only a writing system that was actually obtained gets the enabled flag; trait and
      // font-family elements that follow then apply to it until the writing-system element closes.
      if (writingSystem != null) writingSystem.setEnabled(isEnabled);
    }
  }

  @Override
  protected void endElement(String elementName, String text) {
    // Most cases release the context field opened by the matching start element, so the children
    // of later siblings cannot attach to an item that has already closed.
    ProjectElement element = ProjectElement.fromName(elementName);
    switch (element) {
      case ANALYTICS_PROVIDER -> analyticsProvider = null;
      case APP_ICON -> project.setAppIcon(text);
      case AUDIO_SOURCE -> this.audioSource = null;
      case CHANGE -> this.change = null;
      case COLOR -> color = null;
      case COLORS -> colors = null;
      // Only a style takes the description text here; a user detail's description is filled
      // through translation elements, using the text list that the start case opens.
      case DESCRIPTION -> {
        if (this.style != null) this.style.setDescription(text);
      }
      case DEVICE -> device = null;
      case DISPLAY_NAME -> {
        // An open font takes the display name before a user detail does.
        if (font != null) font.setDisplayName(text);
        else if (userDetail != null) userDetail.setDisplayName(text);
      }
      case FEATURES -> featureType = "";
      // Filename text goes to addText, which decides where it goes from the parent element.
      case FILENAME -> addText(text);
      case FONT -> font = null;
      case IMAGE -> {
        if (image != null) {
          // The element's own text becomes the filename only when the image has no fixed filename
          // and the text is non-empty; the text first passes through Strings.toFilename.
          if (!image.hasFixedFilename() && Strings.isNotEmpty(text)) image.setFilename(Strings.toFilename(text));
          image = null;
        }
      }
      case IMAGES -> {
        // Closing the image collection also drops any image still open, so later filename text no
        // longer reaches it through addText.
        this.images = null;
        image = null;
      }
      case BUILD_TYPE -> {
        BuildType buildType = BuildType.fromString(text);
        project.setBuildType(buildType);
      }
      case CERTIFICATE -> project.setCertificate(text);
      // Boolean.parseBoolean gives true only for "true" in any letter case; anything else,
      // including null, gives false.
      case CODE_SHRINKING -> project.setCodeShrinking(Boolean.parseBoolean(text));
      case BUNDLE_ID -> project.setBundleId(text);
      case IPA_EXPORT_METHOD -> project.setIpaExportMethod(text);
      case INTERFACE_LANGUAGES -> interfaceLanguagesEnabled = false;
      case KEY -> {
        // The key goes to an open audio source first, then to the security settings when the key's
        // parent element is security, and is otherwise appended to the project's key list.
        if (audioSource != null) this.audioSource.setKey(text);
        else if (getParentElement().equals("security")) getApp().getSecuritySettings().setKey(text);
        else project.getKeys().add(text);
      }
      case KEYBOARD -> this.keyboard = null;
      case LEXICAL_MODEL -> lexicalModel = null;
      // Both end a text list, so later translations no longer go into it.
      case LINK, LINK_ID -> this.text = null;
      case MENU_ITEM -> menuItem = null;
      case MENU_ITEMS -> menuItems = null;
      case NAME -> {
        // A change gets its name in the language read by the name start case; an audio source gets
        // the plain text instead.
        if (change != null) change.setName(lang, text);
        else if (audioSource != null) this.audioSource.setName(text);
      }
      case PWA_BACKGROUND_COLOR -> project.getPwaSettings().setBackgroundColor(text);
      case PWA_DESCRIPTION -> project.getPwaSettings().setDescription(text);
      case PWA_ORIENTATION -> project.getPwaSettings().setOrientation(text);
      case PWA_START_URL -> project.getPwaSettings().setStartUrl(text);
      // From here on, styles, mappings and features go back to the app.
      case SECURITY -> inSecurity = false;
      case STYLE -> this.style = null;
      case THUMBNAIL -> {
        if (this.video != null) video.setThumbnail(text);
      }
      case TITLE -> {
        // The text list is cleared whether or not a video is open, which also closes the title
        // list of a user detail or menu item.
        if (this.video != null) this.video.setTitle(text);
        this.text = null;
      }
      case TRANSLATION -> {
        // The translation is filled and released here. The default branch below handles app-name
        // elements.
        if (currentTranslation != null) {
          currentTranslation.setText(text);
          currentTranslation = null;
        }
      }
      // Later translation elements go to the open text list, if any, instead of this mapping.
      case TRANSLATION_MAPPING -> translation = null;
      case USER_DETAIL -> userDetail = null;
      case VIDEO -> this.video = null;
      // Traits read after this point no longer reach the writing system.
      case WRITING_SYSTEM -> writingSystem = null;
      // Elements with no case above are matched by name, and where needed by parent element. The
      // first match wins and returns at once.
      default -> {
        // The app-name text goes into the translation that the app-name start case created under
        // its language.
        if (elementName.equals("app-name") && (currentTranslation != null)) {
          currentTranslation.setText(text);
          return;
        }
        // The first checks match on the element name alone, whatever the parent element is.
        if (elementName.equals("api-key")) {
          project.getApp().getFirebase().setApiKey(text);
          return;
        }
        if (elementName.equals("database-filename")) {
          project.setDatabaseFilename(text);
          return;
        }
        // A pin outside security falls through to the later checks.
        if (elementName.equals("pin") && getParentElement().equals("security")) {
          getApp().getSecuritySettings().setPin(text);
          return;
        }
        // Returning even when no change is open keeps a find element from ever reaching the
        // parent-based checks below.
        if (elementName.equals("find")) {
          if (getParentElement().equals("change") && (change != null)) {
            // The find and replace patterns are stored with &lt; and &gt; turned back into < and
            // >. For example "&lt;b&gt;" becomes "<b>".
            String newText = text.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            change.setFind(newText);
          }
          return;
        }
        if (elementName.equals("font-name")) {
          if (font != null) font.setFontName(text);
          return;
        }
        if (elementName.equals("font-family")) {
          if (writingSystem != null) writingSystem.setFontFamily(text);
          return;
        }
        // A form's parent element, compared case-insensitively, picks the list: display-names or
        // abbrev. Any other parent adds nothing. The language comes from the lang attribute that
        // the form start case stored.
        if (elementName.equals("form")) {
          if (writingSystem != null) {
            TranslationList names;
            if (getParentElement().equalsIgnoreCase("display-names"))
              names = writingSystem.getDisplayNames();
            else if (getParentElement().equalsIgnoreCase("abbrev"))
              names = writingSystem.getAbbreviations();
            else return;
            names.add(lang, text);
          }
          return;
        }
        if (elementName.equals("replace")) {
          if (getParentElement().equals("change") && (change != null)) {
            // Uses the same unescaping as find: "&lt;i&gt;" is stored as "<i>".
            String newText = text.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            change.setReplace(newText);
          }
          return;
        }
        // Without an open video, online-url falls through to the parent-based checks below.
        if (elementName.equals("online-url") && (this.video != null)) {
          video.setOnlineUrl(text);
          return;
        }
        if (elementName.equals("package")) {
          project.setPackage(text);
          return;
        }
        if (elementName.equals("project-name")) {
          project.setProjectName(text);
          return;
        }
        if (elementName.equals("project-description")) {
          project.setProjectDescription(text);
          return;
        }
        if (elementName.equals("project-group")) {
          project.setProjectGroup(text);
          return;
        }
        // Any child of publishing returns here, even an unknown one, so it never reaches the
        // signing, device or audio checks.
        if (getParentElement().equals("publishing")) {
          PublishingSettings publishing = project.getPublishing();
          if (elementName.equals("project-url")) publishing.setProjectUrl(text);
          else if (elementName.equals("url")) publishing.setUrl(text);
          return;
        }
        if (getParentElement().equals("signing")) {
          SigningSettings signing = project.getSigning();
          if (elementName.equals("keystore")) signing.setKeystore(text);
          else if (elementName.equals("keystore-password")) signing.setKeystorePassword(text);
          else if (elementName.equals("alias")) signing.setAlias(text);
          else if (elementName.equals("alias-password")) signing.setAliasPassword(text);
          return;
        }
        if (getParentElement().equals("resigning")) {
          ResigningSettings resigning = project.getResigning();
          if (elementName.equals("signing-identity")) resigning.setSigningIdentity(text);
          else if (elementName.equals("provisioning-profile")) resigning.setProvisioningProfile(text);
          else if (elementName.equals("ext-provisioning-profile"))
            resigning.setExtProvisioningProfile(text);
          return;
        }
        // Device fields are set only while a device element is open; an unknown child name is
        // ignored.
        if (getParentElement().equals("device") && (device != null)) {
          if (elementName.equals("device-name")) device.setName(text);
          else if (elementName.equals("device-id")) device.setDeviceId(text);
          else if (elementName.equals("imei")) device.setImei(text);
          else if (elementName.equals("serial")) device.setSerial(text);
          else if (elementName.equals("android-id")) device.setAndroidId(text);
          return;
        }
        // The parent element is checked for null here before the comparison.
        if ((getParentElement() != null)
            && getParentElement().equals("audio-source")
            && (audioSource != null)) {
          if (elementName.equals("name")) this.audioSource.setName(text);
          else if (elementName.equals("folder")) this.audioSource.setFolder(text);
          else if (elementName.equals("address")) this.audioSource.setAddress(text);
          else if (elementName.equals("dam-id")) this.audioSource.setDamId(text);
        }
      }
    }
  }

  @Override
  protected void startElement(String elementName, Attributes attributes) {
    // Each case reads the element's attributes; cases that set a context field leave it for
    // endElement to fill with text and to clear.
    ProjectElement element = ProjectElement.fromName(elementName);
    switch (element) {
      case APP_DEFINITION:
        // A missing or empty type defaults the app type to "SAB"; program-version is stored on the
        // project and not in the field used for style version checks.
        String type = attributes.getValue("type");
        if (Strings.isNotEmpty(type)) project.getApp().setAppType(type);
        else project.getApp().setAppType("SAB");

        String version = attributes.getValue("program-version");
        if (Strings.isNotEmpty(version)) project.setProgramVersion(version);

        break;
      case FOREGROUND:
        String value = attributes.getValue("inset");
        if (Strings.isNotEmpty(value)) {
          // A percent sign is stripped before parsing, so "12.5%" gives 12.5; text that is not a
          // number makes Float.parseFloat throw NumberFormatException.
          float fValue = Float.parseFloat(value.replace("%", ""));
          getApp().getLauncherIcon().setForegroundInset(fValue);
        }

        break;
      case ANALYTICS_PROVIDER:
        String id = attributes.getValue("id");
        type = attributes.getValue("type");
        String name = attributes.getValue("name");
        // When the type is empty or SettingsProvider.fromString returns null, no provider is added
        // and the field stays null, so the analytics-parameter elements that follow are ignored.
        if (Strings.isNotEmpty(type)) {
          SettingsProvider provider = SettingsProvider.fromString(type);
          if (provider != null) {
            analyticsProvider = project.getApp().getAnalytics().getProviders().addProvider(provider);
            analyticsProvider.setName(name);
            analyticsProvider.setId(id);
          }
        }

        break;
      case ANALYTICS_PARAMETER:
        name = attributes.getValue("name");
        value = attributes.getValue("value");
        if (Strings.isNotEmpty(name) && Strings.isNotEmpty(value) && (analyticsProvider != null)) {
          analyticsProvider.getParameters().put(name, value);
        }

        break;
      case ANALYTICS:
        String enabled = attributes.getValue("enabled");
        if (enabled != null) {
          getApp().getAnalytics().setEnabled(Strings.parseBoolean(enabled, false));
        }

        break;
      case ABOUT:
        enabled = attributes.getValue("enabled");
        if (enabled != null) {
          // Only the exact text "true", in any letter case, enables the about section.
          project.getAbout().setEnabled(Boolean.parseBoolean(enabled));
        }

        break;
      case ACCESS_METHODS:
        value = attributes.getValue("value");
        // Access methods are cleared before reading, so only DOWNLOAD and STREAM named in the
        // value (matched by substring) remain. Outside a typed audio source nothing is set.
        if (audioSource == null) break;
        audioSource.getAccessMethods().clear();
        if (value != null) {
          AudioAccessMethod method = AudioAccessMethod.DOWNLOAD;
          if (value.contains(method.getValue())) audioSource.getAccessMethods().add(method);
          method = AudioAccessMethod.STREAM;
          if (value.contains(method.getValue())) audioSource.getAccessMethods().add(method);
        }

        break;
      case APP_NAME:
        value = attributes.getValue("lang");
        // An app-name without a lang is stored under the "default" key with empty text, and the
        // text is written in endElement.
        if (Strings.isNotEmpty(value))
          currentTranslation = project.getAppNames().add(value, "");
        else currentTranslation = project.getAppNames().add("default", "");

        break;
      case VERSION:
        value = attributes.getValue("code");
        if (value != null) {
          // A non-numeric code makes Integer.parseInt throw NumberFormatException; the name is
          // read independently of the code.
          int iValue = Integer.parseInt(value);
          project.setVersionCode(iValue);
        }

        name = attributes.getValue("name");
        if (name != null) project.setVersionName(name);

        break;
      case BRANCH:
        enabled = attributes.getValue("enabled");
        String key = attributes.getValue("key");
        LinkSettings branchOptions = getApp().getLinkSettings();
        // Both values are always written, so a missing key attribute stores a null key.
        branchOptions.setBranchEnabled(Strings.parseBoolean(enabled, false));
        branchOptions.setBranchKey(key);
        break;
      case BORDER_IMAGE:
        String pos = attributes.getValue("pos");
        String orient = attributes.getValue("orient");
        // A border image is created only when both pos and orient are present; no end case clears
        // it, so addText under a later border-image parent writes to the most recent one.
        if ((pos != null) && (orient != null)) {
          borderImage =
              getApp().getBorderImages().add(BorderPosition.fromString(pos), Orientation.fromString(orient));
        }

        break;
      case BORDER_IMAGES:
        String width = attributes.getValue("width");
        String height = attributes.getValue("height");
        if (Strings.isNotEmpty(width)) {
          int size = Strings.parseInt(width);
          getApp().getBorderImages().setWidth(size);
        }

        if (Strings.isNotEmpty(height)) {
          int size = Strings.parseInt(height);
          getApp().getBorderImages().setHeight(size);
        }

        break;
      case COLOR_SCHEME:
        value = attributes.getValue("name");
        if (value != null) getApp().setColorScheme(value);
        break;
      case COLOR_THEME:
        value = attributes.getValue("name");
        if (value != null) {
          // Theme names that find returns null for are ignored, along with their enabled and
          // default attributes.
          ColorTheme theme = getApp().getColorThemes().find(value);
          if (theme != null) {
            value = attributes.getValue("enabled");
            if (value != null) theme.setEnabled(Boolean.parseBoolean(value));

            value = attributes.getValue("default");
            if (value != null) theme.setDefault(Boolean.parseBoolean(value));
          }
        }

        break;
      case COLOR:
        // Inside a colors block, a name already present is reused instead of being added twice.
        // Outside one, a color under background sets the launcher icon background.
        if (colors != null) {
          name = attributes.getValue("name");
          if (name != null) {
            color = colors.findColor(name);
            if (color == null) color = colors.addColor(name);
          }
        } else if (getParentElement().equals("background")) {
          value = attributes.getValue("value");
          if (value != null) getApp().getLauncherIcon().setBackgroundColor(value);
        }

        break;
      case COLOR_MAPPING:
        // Both theme and value must be present for the current color to take the mapping.
        if (color != null) {
          String theme = attributes.getValue("theme");
          value = attributes.getValue("value");
          if ((theme != null) && (value != null)) {
            color.setValue(theme, value);
          }
        }

        break;
      case COLORS:
        type = attributes.getValue("type");
        if (type != null) {
          colors = createColorSet(type);
          // A main-type block also makes the app's main colors its active colors.
          if (type.equals("main")) getApp().setActiveColors(getApp().getMainColors());
        }

        break;
      case INTERFACE_LANGUAGES:
        {
          // Resetting the slot makes the first interface language go to position zero of the
          // writing-system list; see newWritingSystem.
          interfaceLanguagesEnabled = true;
          mappingIndex = 0;
        }
        break;
      case SECURITY:
        value = attributes.getValue("mode");
        if (Strings.isNotEmpty(value))
          project.getApp().getSecuritySettings().setMode(SecurityMode.fromString(value));

        // The security flag is set even when the mode attribute is missing.
        inSecurity = true;
        break;
      case AUDIO_SOURCE:
        {
          id = attributes.getValue("id");
          type = attributes.getValue("type");
          value = attributes.getValue("default");
          // Without an id a new source is added and marked as default; with an id the source is
          // obtained by that id, its type replaced, and default set only from the attribute. An
          // empty type skips the whole element.
          if (Strings.isNotEmpty(type)) {
            AudioSourceType audioType = AudioSourceType.fromString(type);
            if (Strings.isEmpty(id)) {
              audioSource = project.getApp().getAudioSources().addSource(audioType);
              audioSource.setDefault(true);
            } else {
              audioSource = project.getApp().getAudioSources().obtainSource(id);
              audioSource.setType(audioType);
              if (Strings.isNotEmpty(value)) audioSource.setDefault(Boolean.parseBoolean(value));
            }

            if (audioSource != null) {
              // The name is always reset to "Source " plus the current number of sources; for
              // example the third source is named "Source 3". A later name element replaces it.
              audioSource.setName("Source " + project.getApp().getAudioSources().size());

              // DOWNLOAD and FCBH sources start with DOWNLOAD as their only access method; an
              // access-methods child can then replace this.
              if ((audioType == AudioSourceType.DOWNLOAD) || (audioType == AudioSourceType.FCBH)) {
                audioSource.getAccessMethods().clear();
                audioSource.getAccessMethods().add(AudioAccessMethod.DOWNLOAD);
              }
            }
          }
        }

        break;
      case FEATURES:
        featureType = attributes.getValue("type");
        if (featureType == null) featureType = "";
        break;
      case FEATURE:
        name = attributes.getValue("name");
        value = attributes.getValue("value");
        // A feature needs both name and value; addFeature then drops empty names.
        if ((name != null) && (value != null)) {
          addFeature(name, value);
        }

        break;
      case FONT:
        value = attributes.getValue("family");
        if (value != null) font = getApp().getFonts().add(value);
        break;
      case GOOGLE_PLAY:
        value = attributes.getValue("verify");
        // A missing verify attribute gives false.
        boolean playVerification = Boolean.parseBoolean(value);
        project.getPublishing().setGooglePlayVerify(playVerification);
        break;
      case PUBLISHING:
        value = attributes.getValue("mode");
        if (value != null) project.getPublishing().setMode(PublishingMode.fromString(value));
        break;
      case DESCRIPTION:
        // Translations inside a user detail's description go to its description list until the
        // text field is cleared.
        if (userDetail != null) text = userDetail.getDescription();
        break;
      case TITLE:
        // A user detail takes priority over a menu item; with neither open, the text field keeps
        // its previous value.
        if (userDetail != null) {
          text = userDetail.getTitle();
        } else if (menuItem != null) {
          text = menuItem.getTitles();
        }

        break;
      case DEEP_LINKING:
        value = attributes.getValue("enabled");
        getApp().getLinkSettings().setDeepLinkingEnabled(Strings.parseBoolean(value, false));
        break;
      case MULTIPLE_APKS:
        value = attributes.getValue("value");
        if (value != null) project.setMultipleApks(Strings.parseBoolean(value, false));

        break;
      case USER_DETAIL:
        id = attributes.getValue("code");
        if (id != null) {
          // The code is passed as both arguments of add.
          userDetail = getApp().getSecuritySettings().getUserDetails().add(id, id);
          type = attributes.getValue("type");
          userDetail.setType(type);
          value = attributes.getValue("required");
          if (Strings.isNotEmpty(value))
            userDetail.setRequired(Strings.parseBoolean(value, false));
        }

        break;
      case TRAIT:
        name = attributes.getValue("name");
        value = attributes.getValue("value");
        if ((name != null) && (value != null)) {
          // Traits go to the first open item in this order: keyboard, lexical model, writing
          // system; then the use-system-language name; otherwise the app's traits. Both name and
          // value are required.
          if (keyboard != null) keyboard.put(name, value);
          else if (lexicalModel != null) lexicalModel.put(name, value);
          else if (writingSystem != null) {
            applyWritingSystemTrait(name, value);

          } else if (name.equalsIgnoreCase("use-system-language")) {
            boolean isEnabled = Boolean.parseBoolean(value);
            getApp().getWritingSystems().setUseSystemLanguage(isEnabled);
          } else {
            project.getApp().getTraits().setTrait(name, value);
          }
        }

        break;
      case TRANSLATION_MAPPINGS:
        value = attributes.getValue("default-lang");
        if (value != null) {
          // A default language inside security is ignored.
          if (!inSecurity) getApp().getTranslationMappings().setDefaultLanguage(value);
        }

        break;
      case TRANSLATION_MAPPING:
        id = attributes.getValue("id");
        if (id != null) {
          // obtainMapping is called with the id, so a repeated id comes back to the same method.
          if (inSecurity)
            translation = getApp().getSecuritySettings().getTranslationMappings().obtainMapping(id);
          else translation = getApp().getTranslationMappings().obtainMapping(id);
        }

        break;
      case TRANSLATION:
        value = attributes.getValue("lang");
        // A missing or empty lang falls back to TranslationList.DEFAULT_LANGUAGE; with neither a
        // mapping nor a text list open, currentTranslation keeps its previous value.
        if (Strings.isEmpty(value)) value = TranslationList.DEFAULT_LANGUAGE;
        // An open translation mapping takes priority over an open text list. currentTranslation
        // then points at the new entry until the element closes.
        if (translation != null) currentTranslation = translation.addTranslation(value, "");
        else if (text != null) currentTranslation = text.add(value, "");
        break;
      case VIEWER:
        type = attributes.getValue("type");
        if (Strings.isNotEmpty(type)) {
          // Two viewer types, compared without regard to case, turn the embedded browser on; a
          // missing or empty type turns it off; any other type leaves the setting unchanged.
          if (type.equalsIgnoreCase("crosswalk")
              || (type.equalsIgnoreCase("geckoview")))
            getApp()
                .getFonts()
                .getViewer()
                .setEmbeddedBrowser(true);
          else return;
        } else getApp().getFonts().getViewer().setEmbeddedBrowser(false);

        break;
      case URI:
        type = attributes.getValue("type");
        // A missing type is stored as UriType.NONE; the value is passed to add exactly as read.
        UriType uriType = UriType.NONE;
        if (type != null) uriType = UriType.fromString(type);

        value = attributes.getValue("value");

        getApp().getLinkSettings().getUris().add(value, uriType);
        break;
      case META:
        String metaName = attributes.getValue("name");
        String metaLang = attributes.getValue("lang");
        String metaContent = attributes.getValue("content");
        // Tags are read only when a name is present and the subclass supplies a tag collection.
        // Each two-character sequence of a backslash followed by n in the content becomes a real
        // newline, so "Line one\nLine two" ends up as two lines.
        if (Strings.isNotEmpty(metaName) && getMetaTags() != null) {
          if (metaContent != null) metaContent = metaContent.replace("\\n", "\n");
          getMetaTags().add(metaName, metaLang, metaContent);
        }
        break;
      case FILENAME:
        readFilename(attributes);
        break;
      case CHANGE:
        // Outside a changes block nothing is created. A missing name becomes an empty action, and
        // a missing or empty enabled attribute counts as enabled.
        if (changes != null) {
          value = attributes.getValue("name");
          String action = (value != null) ? value : "";
          value = attributes.getValue("enabled");
          boolean isEnabled = (Strings.isNotEmpty(value)) ? Boolean.parseBoolean(value) : true;
          change = changes.addChange(action);
          change.setEnabled(isEnabled);
        }

        break;
      case CHANGES:
        value = attributes.getValue("type");
        // Clearing the modified flag keeps the reading itself from marking the change list as
        // edited.
        changes = this.getChanges(value);
        changes.setModified(false);
        break;
      case APK_FILENAME:
        value = attributes.getValue("append-version");
        if (value != null) project.setVersionInApkFilename(Boolean.parseBoolean(value));
        break;
      case EXPIRY_DATE:
        value = attributes.getValue("value");
        // The date must be in yyyy-MM-dd form, such as "2024-03-01"; text that does not parse
        // leaves the expiry date unset.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
          Calendar calendar = Dates.toCalendar(dateFormat.parse(value));
          getApp()
              .getExpiry()
              .setDate(calendar);
        } catch (ParseException e) {
          // Ignore the error, we will leave this item unset
        }

        break;
      case SYNC_OPTIONS:
        SyncOption optionValue =
            SyncOption.fromString(attributes.getValue("audio"));
        project.getPublishing().setAudioSync(optionValue);
        optionValue = SyncOption.fromString(attributes.getValue("video"));
        project.getPublishing().setVideoSync(optionValue);
        break;
      case SCRIPTURE_EARTH:
        // A missing notify attribute gives false.
        boolean isNotified = Boolean.parseBoolean(attributes.getValue("notify"));
        project.getPublishing().setScriptureEarthNotify(isNotified);
        break;
      case COMPRESSION:
        value = attributes.getValue("enabled");
        if (value != null) project.setCompression(Boolean.parseBoolean(value));
        break;
      case IPA_FILENAME:
        value = attributes.getValue("append-version");
        if (value != null) project.setVersionInIpaFilename(Boolean.parseBoolean(value));
        break;
      case INSTALL_LOCATION:
        value = attributes.getValue("value");
        if (value != null) project.setInstallLocation(InstallLocation.fromString(value));
        break;
      case IPA_VERSION:
        value = attributes.getValue("build");
        if (value != null) {
          // A non-numeric build makes Integer.parseInt throw NumberFormatException.
          int iValue = Integer.parseInt(value);
          project.setIpaBuild(iValue);
        }

        name = attributes.getValue("name");
        if (name != null) project.setIpaVersionName(name);
        break;
      case PWA_REPOSITORY:
        value = attributes.getValue("url");
        String branch = attributes.getValue("branch");
        // A url switches off the default repository; a missing branch is stored as "".
        if (value != null) {
          project.getPwaSettings().setUseDefaultRepository(false);
          project.getPwaSettings().setRepositoryUrl(value);
          project.getPwaSettings().setRepositoryBranch((branch != null) ? branch : "");
        }

        break;
      case PWA_MANIFEST:
        name = attributes.getValue("name");
        String shortName = attributes.getValue("short-name");
        if (name != null) project.getPwaSettings().setName(name);
        if (shortName != null) project.getPwaSettings().setShortName(shortName);
        break;
      case PWA_TEXT:
        String language = attributes.getValue("lang");
        String direction = attributes.getValue("direction");
        // The language is skipped when missing and also when it is the literal text "null".
        if ((language != null) && (!language.equals("null")))
          project.getPwaSettings().setLanguage(language);
        if (direction != null) {
          TextDirection codeDirection = TextDirection.fromString(direction);
          project.getPwaSettings().setTextDirection(codeDirection);
        }

        break;
      case SIGNING_IDENTITY:
        value = attributes.getValue("hash");
        if (value != null) project.getResigning().setSigningIdentityHash(value);
        break;
      case PLACEMENT:
        // An open video takes the placement before an image; with neither open, or without pos or
        // ref, nothing is added.
        pos = attributes.getValue("pos");
        String media = attributes.getValue("ref");
        String caption = attributes.getValue("caption");
        if ((pos != null) && (media != null)) {
          PlacementPosition placement = PlacementPosition.fromString(pos);
          Placement placementItem;
          if (this.video != null) placementItem = this.video.getPlacements().add(placement, media);
          else {
            placementItem = (image == null) ? null : image.getPlacements().add(placement, media);
          }

          if (placementItem != null) placementItem.setCaption(caption);
        }

        break;
      case LINK_ID:
        // Translations inside link-id go to the menu item's link ids until endElement clears the
        // text field.
        if (menuItem != null) text = menuItem.getLinkIds();
        break;
      case MENU_ITEM:
        if (menuItems != null) {
          type = attributes.getValue("type");
          // Menu items are created only inside a menu-items block and are appended in the order
          // they are read.
          menuItem = new MenuItem();
          menuItem.setType(MenuItemType.fromString(type));
          menuItems.add(menuItem);
        }

        break;
      case MENU_ITEMS:
        type = attributes.getValue("type");
        // Only the type "bottom" selects the bottom menu; anything else, including a missing type,
        // selects the main menu. The enabled flag is passed with a fallback of true.
        if ((type != null) && (type.equals("bottom")))
          menuItems = getApp().getBottomMenuItems();
        else menuItems = getApp().getMenuItems();

        value = attributes.getValue("enabled");
        boolean isEnabled = Strings.parseBoolean(value, true);
        menuItems.setEnabled(isEnabled);
        break;
      case LINK:
        if (menuItem != null) text = menuItem.getLinks();
        break;
      case KEYBOARD:
        // Keyboards and lexical models are added with an empty id; their traits and filename
        // arrive through child elements.
        keyboard = getApp().getKeyboards().add("");
        break;
      case LIST_ITEM:
        if (userDetail != null) {
          value = attributes.getValue("value");
          // The text field points at the new list item's text, so translations inside it go there.
          if (value != null) text = userDetail.addListItem(value).getText();
        }

        break;
      case THUMBNAIL:
        if (this.video != null) {
          value = attributes.getValue("frame");
          if (value != null) {
            // The frame is read only while a video is open.
            int frame = Strings.parseInt(value);
            video.setThumbnailFrame(frame);
          }
        }

        break;
      case DEVICE:
        // Devices are always added to the security settings, with an empty name that a device-name
        // child fills.
        device = getApp().getSecuritySettings().getDevices().add("");
        break;
      case ANDROID_SDK:
        // The value read here may be raised in endDocument to the minimum that the SDK levels
        // require.
        value = attributes.getValue("min");
        if (value != null) {
          int iValue = Integer.parseInt(value);
          project.setMinSdkVersion(iValue);
        }

        break;
      case EXPIRY:
        type = attributes.getValue("type");
        String stopOnExpiry = attributes.getValue("stop-on-expiry");
        // Both values are always written; a missing stop-on-expiry gives false.
        getApp().getExpiry().setType(ExpiryType.fromString(type));
        getApp().getExpiry().setStopOnExpiry(Boolean.parseBoolean(stopOnExpiry));
        break;
      case EXPIRY_DAYS:
        value = attributes.getValue("value");
        if (Strings.isNotEmpty(value)) getApp().getExpiry().setDays(Integer.parseInt(value));
        break;
      case STYLE_DECL:
        name = attributes.getValue("property");
        value = attributes.getValue("value");
        // With a style open, the declaration is added only when programVersion is at or above
        // fromVersion and at or below toVersion, as judged by compareVersions; a missing bound
        // always passes. When afterMin is false, beforeMax short-circuits to true without
        // comparing, but the add still fails because of afterMin. Without a style, an open font
        // takes the declaration unconditionally.
        if ((name != null) && (value != null)) {
          if (style != null) {
            String maxVersion = attributes.getValue("toVersion");
            String minVersion = attributes.getValue("fromVersion");
            version = programVersion;
            boolean afterMin =
                (minVersion == null) || (Strings.compareVersions(version, minVersion, versionPattern) >= 0);
            boolean beforeMax =
                (!afterMin)
                    || (maxVersion == null)
                    || (Strings.compareVersions(version, maxVersion, versionPattern) <= 0);

            if (afterMin && beforeMax) style.addProperty(name, value);

            // The style is marked unmodified even when the declaration was skipped, so reading
            // never counts as an edit.
            style.setModified(false);
          } else if (font != null) {
            font.addProperty(name, value);
          }
        }

        break;
      case STYLE:
        name = attributes.getValue("name");
        String category = attributes.getValue("category");
        type = attributes.getValue("type");
        // Inside security the style comes from the security settings; otherwise it comes from the
        // set that the styles start case stored.
        style =
            createStyle(name, (inSecurity) ? getApp().getSecuritySettings().getStyles() : styles);
        // A nameless style gives null, and its category and type have nothing to go to.
        if (style == null) break;
        if (Strings.isNotEmpty(category)) style.setCategory(category);

        if (Strings.isNotEmpty(type)) style.setType(StyleType.fromString(type));
        break;
      case STYLES:
        styles = getStyles(attributes.getValue("type"));
        break;
      case IMAGE:
        // currentImage decides where the image lives: a new entry in the open collection, or one
        // of the launcher icon images.
        image = currentImage();
        if (image != null) {
          width = attributes.getValue("width");
          height = attributes.getValue("height");
          String zoom = attributes.getValue("zoom");
          // Width and height are set only as a pair; the resizing width is read only for custom
          // resizing.
          if ((width != null) && (height != null)) {
            image.setWidth(Integer.parseInt(width));
            image.setHeight(Integer.parseInt(height));
          }

          if (zoom != null) {
            ImageZoom imageZoom = ImageZoom.fromString(zoom);
            image.setZoom(imageZoom);
          }

          String resize = attributes.getValue("resizing");
          if (resize != null) {
            ImageResizing resizing = ImageResizing.fromString(resize);
            image.setResizing(resizing);

            if (resizing == ImageResizing.CUSTOM_RESIZING) {
              value = attributes.getValue("resizing-width");
              if (value != null) {
                int newWidth = Strings.parseInt(value);
                image.setResizeWidth(newWidth);
              }
            }
          }
        }

        break;
      case IMAGES:
        type = attributes.getValue("type");
        // getImages gives priority to an open menu item's images and returns null for a missing
        // type outside a menu item.
        images = getImages(type);
        break;
      case LEXICAL_MODEL:
        lexicalModel = getApp().getLexicalModels().add("");
        break;
      case VIDEO:
        // Each video element always adds a new video, even when it has no id or source.
        video = getProject().getVideos().add();
        id = attributes.getValue("id");
        if (id != null) video.setId(id);

        value = attributes.getValue("src");
        if (value != null) video.setSource(value);

        width = attributes.getValue("width");
        height = attributes.getValue("height");
        if ((width != null) && (height != null)) {
          video.setWidth(Integer.parseInt(width));
          video.setHeight(Integer.parseInt(height));
        }

        break;
      case FORM:
      case NAME:
        // Stores the lang attribute, or null when it is missing, for the form and name text
        // handled in endElement.
        lang = attributes.getValue("lang");
        break;
      case SPACE_BAR:
        if (keyboard != null) {
          type = attributes.getValue("type");
          value = attributes.getValue("value");
          // Both space bar values are written only while a keyboard is open.
          keyboard.setSpaceBarType(SpaceBarType.fromString(type));
          keyboard.setSpaceBarValue(value);
        }

        break;
      case WRITING_SYSTEM:
        // A missing enabled attribute is passed with a fallback of true.
        addWritingSystem(
            attributes.getValue("code"),
            attributes.getValue("type"),
            Strings.parseBoolean(attributes.getValue("enabled"), true));
        break;
    }
  }

  @Override
  public void endDocument()
  {
    // The parent class finishes first; the steps below then read the fully parsed project.
    super.endDocument();

    Project project = getProject();
    SdkLevels styleVersions = project.getSdkLevels();
    // Raises the minimum SDK when it falls below what the SDK levels need; for example 21 becomes
    // 23 when the levels require 23, while a higher value is kept.
    if (project.getMinSdkVersion() < styleVersions.getMinSdkVersion())
      project.setMinSdkVersion(styleVersions.getMinSdkVersion());

    // When FCBH is not enabled for the project, every analytics provider of the FCBH_DIGEST type
    // is disabled.
    if (!this.project.isFcbhEnabled())
    {
      Collection<AnalyticsProvider> analyticsProviders = getApp().getAnalytics().getProviders();
      for (AnalyticsProvider tracker : analyticsProviders)
      {
        if (tracker.getType() == SettingsProvider.FCBH_DIGEST)
          tracker.disable();
      }
    }

    // The translation pass may add a custom interface language and rewrite mappings; the access
    // titles then rename security mappings; colors come last, once all styles and colors are in
    // place.
    fixTranslations();
    fixAccessTitles();

    normalizeColors();
  }

  /**
   * This is a template method that initializes a writing system by its code
   *
   * @param code The code of the writing system
   * @return The writing system, placed at the next interface language position
   */
  protected WritingSystem newWritingSystem(String code)
  {
    // Moves or inserts the writing system for the code at the next interface slot. An existing one
    // keeps its uses, while a new one starts with the INTERFACE use. For example, with the list
    // [en, fr, es] and slot 0, reading fr gives [fr, en, es] and slot 1. Reading fr again then
    // finds it at index 0, which is below the slot, so the slot drops to 0 before the removal, fr
    // goes back in at 0, and the slot returns to 1.
    WritingSystemList writingSystems = project.getApp().getWritingSystems();
    WritingSystem writingSystem = writingSystems.find(code);
    if (writingSystem == null)
    {
      writingSystem = new WritingSystem(code);
      writingSystem.addUse(WritingSystemUse.INTERFACE);
    }
    else
    {
      // One already placed before the current slot gives up its place, so the slot moves back.
      if (writingSystems.indexOf(writingSystem) < mappingIndex) mappingIndex--;
      writingSystems.remove(writingSystem);
    }

    writingSystems.add(mappingIndex, writingSystem);
    mappingIndex++;

    return writingSystem;
  }

  /**
   * This is a template method that obtains the writing system by its code
   *
   * @param code The code of the writing system
   * @param uses The uses of the writing system
   * @return The writing system, or null when not reading interface languages
   */
  protected WritingSystem getWritingSystem(String code, EnumSet<WritingSystemUse> uses)
  {
    // Outside interface-languages this always gives null, which makes addWritingSystem skip the
    // element.
    WritingSystem writingSystem = null;
    if (interfaceLanguagesEnabled) writingSystem = newWritingSystem(code);
    return writingSystem;
  }

  protected void addText(String text)
  {
    // The parent element picks the target. Font, about, border-image, expiry and keyboard are
    // checked first. After them, any open image takes the filename whatever the parent is, so an
    // open image is served before lexical-model or video.
    String context = getParentElement();
    if (context.equals("font"))
    {
      if (font != null)
      {
        font.setFilename(text);
        font.setFormat(format);
      }
    }
    else if (context.equals("about")) project.getAbout().setText(text);
    else if (context.equals("border-image") && (borderImage != null))
    {
      borderImage.setFilename(text);
    }
    else if (context.equals("expiry")) getApp().getExpiry().setMessage(text);
    else if (context.equals("keyboard") && (keyboard != null))
    {
      keyboard.setFilename(text);
      // A keyboard filename with the js extension is also stored as its script file.
      if (Strings.hasExtension(text, "js")) keyboard.setScriptFile(text);
    }
    else if (image != null)
    {
      image.setFilename(Strings.toFilename(text));
    }
    else if (context.equals("lexical-model") && (lexicalModel != null))
    {
      lexicalModel.setFilename(text);
    }
    else if (context.equals("video"))
    {
      if (video != null)
        video.setFilename(text);
    }
  }

  /**
   * This method returns the project that is parsed
   *
   * @return The project information
   */
  public Project getProject()
  {
    return project;
  }

  /**
   * This is a template method to retrieve the change collection for an application
   *
   * @param type The type of change collection that is desired
   * @return The change collection for the application
   */
  protected ChangeList getChanges(String type)
  {
    // This class returns the app's change list for every type; subclasses can select by type.
    return getApp().getChanges();
  }

  /**
   * This is a convenience method for retrieving the app from the project
   *
   * @return The app from the current project
   */
  protected App getApp()
  {
    return project.getApp();
  }

  /**
   * This is a convenience method for retrieving the current image
   *
   * @return The current image retrieved either from the current image collection or from the
   *     foreground or background of the launcher icon
   */
  protected Image currentImage()
  {
    // Inside an images block each image element adds a new image. Otherwise a foreground or
    // background parent selects the launcher icon image, and any other parent gives null, in which
    // case the image start case does nothing.
    return (images != null)
        ? images.addImage()
        : getParentElement().equals("foreground")
            ? getApp().getLauncherIcon().getForegroundImage()
            : getParentElement().equals("background") ? getApp().getLauncherIcon().getBackgroundImage() : null;
  }

  /**
   * This is a template method for the collection of images in a collection
   *
   * @param type The type of image collection that is desired
   * @return The image collection from the application
   */
  protected ImageSet getImages(String type)
  {
    // An open menu item's image set wins over a typed lookup; a null type outside a menu item
    // gives null.
    return (menuItem != null) ? menuItem.getImages() : (type != null) ? getImagesByType(type) : null;
  }

  /**
   * This is a template method for the styles in a collection
   *
   * @param type The type of style collection that is desired
   * @return The style collection from the application
   */
  protected StyleSet getStyles(String type)
  {
    // The type is ignored here, so every styles block reads into the app's style set unless a
    // subclass overrides this.
    return getApp().getStyles();
  }

  /**
   * This is a convenience method for the type of of feature being read
   *
   * @return The type of feature currently being read
   */
  protected String getFeatureType()
  {
    return featureType;
  }

  /**
   * This is a template method for the images of a given type
   *
   * @param type The type of image collection that is desired
   * @return The image collection from the application
   */
  protected ImageSet getImagesByType(String type)
  {
    // The lookup is by the type exactly as written in the images element.
    return getApp().getImageSets().get(type);
  }

  /**
   * This method creates a style for the application
   *
   * @param name The name of the style
   * @param styles The set of styles for the application
   * @return The created style for the handler
   */
  protected Style createStyle(String name, StyleSet styles)
  {
    // A null name returns null without touching the set; otherwise the style is obtained by name
    // and marked unmodified, so reading does not count as an edit.
    Style style = null;
    if (name != null)
    {
      style = styles.obtainStyle(name);
      style.setModified(false);
    }

    return style;
  }

  @Override
  public void startDocument() {
    super.startDocument();
    // A fresh list for each parse keeps names from an earlier document out of this one.
    featureNames = new ArrayList();
  }

  protected void fixTranslations()
  {
    App app = project.getApp();
    // A custom language present in the translation mappings is added as an interface language when
    // the writing systems lack it.
    if (app.getTranslationMappings().hasLanguage("custom") && (!getApp().getWritingSystems().contains("custom")))
      getApp().addInterfaceLanguage("custom");

    TranslationMappings translationList = app.getTranslationMappings();

    // Both mappings are removed before the replacements below run.
    translationList.removeMapping("Language_hin");
    translationList.removeMapping("Looking_For_File_On_Device");

    // Replace account error messages that still mention the internet
    replaceTranslation(
        translationList,
        "Account_Message_Sign_In_Error",
        "en",
        "internet",
        "Sorry, we were unable to sign you in.");
    replaceTranslation(
        translationList,
        "Account_Message_Sign_In_Error",
        "fr",
        "Internet",
        "Désolé, nous n'avons pas pu vous connecter.");

    replaceTranslation(
        translationList,
        "Account_Message_Sign_Up_Error",
        "en",
        "internet",
        "Sorry, we were unable to sign you up.");
    replaceTranslation(
        translationList,
        "Account_Message_Sign_Up_Error",
        "fr",
        "Internet",
        "Désolé, nous n'avons pas pu vous inscrire.");

    replaceTranslation(
        translationList,
        "Account_Message_Change_Profile_Error",
        "en",
        "internet",
        "Sorry, we were unable to change your profile.");
    replaceTranslation(
        translationList,
        "Account_Message_Change_Profile_Error",
        "fr",
        "Internet",
        "Désolé, nous n'avons pas pu modifier votre profil.");

    replaceTranslation(
        translationList,
        "Account_Message_Delete_Account_Error",
        "en",
        "internet",
        "Sorry, we were unable to delete your account.");
    replaceTranslation(
        translationList,
        "Account_Message_Delete_Account_Error",
        "fr",
        "Internet",
        "Désolé, nous n'avons pas pu supprimer votre compte.");
  }

  public void setProgramVersion(String programVersion)
  {
    // Must be set before parsing for the fromVersion and toVersion checks on style declarations to
    // use it.
    this.programVersion = programVersion;
  }

  public void setProject(Project project)
  {
    // Must be called before parsing, since nearly every start and end case writes into this
    // project.
    this.project = project;
  }

  protected void applyWritingSystemTrait(String traitName, String traitValue)
  {
    // Called from the trait case only when a writing system is open; trait names are compared
    // without regard to case, and unknown names are ignored.
    if (traitName.equalsIgnoreCase("indexed"))
    {
      // The value is trimmed first, so " true " still counts as true.
      boolean isIndexed = Boolean.parseBoolean(traitValue.trim());
      writingSystem.setIndexed(isIndexed);
    }
    else if (traitName.equalsIgnoreCase("text-direction"))
    {
      TextDirection direction = TextDirection.fromString(traitValue);
      writingSystem.setTextDirection(direction);
    }
    else if (traitName.equalsIgnoreCase("font-relative-size"))
    {
      // The size goes through Strings.parseInt instead of Integer.parseInt.
      int size = Strings.parseInt(traitValue);
      writingSystem.setFontRelativeSize(size);
    }
    else if (traitName.equalsIgnoreCase("keyboard-id"))
    {
      writingSystem.setKeyboardId(traitValue);
    }
  }

  /**
   * Subclasses supply the collection that meta elements fill; returning null makes every meta
   * element be skipped.
   */
  protected abstract MetaTags getMetaTags();
}
