package app.parser;

import java.util.Locale;

/**
 * The elements of a project file. ProjectXmlHandler.endElement matches ordinals, so the order is
 * fixed: insert, remove or move nothing; new constants go at the end.
 */
public enum ProjectElement {
  ABOUT, ACCESS_METHODS, ANALYTICS, ANALYTICS_PARAMETER, ANALYTICS_PROVIDER, ANDROID_SDK, // 0-5
  APK_FILENAME, APP_DEFINITION, APP_NAME, APP_ICON, AUDIO_SOURCE, BORDER_IMAGE, // 6-11
  BORDER_IMAGES, BRANCH, CHANGE, CHANGES, COLOR, COLORS, // 12-17
  COLOR_MAPPING, COLOR_SCHEME, COLOR_THEME, COMPRESSION, DEEP_LINKING, DESCRIPTION, // 18-23
  DEVICE, DISPLAY_NAME, EXPIRY, EXPIRY_DATE, EXPIRY_DAYS, FEATURE, // 24-29
  FEATURES, FILENAME, FONT, FOREGROUND, FORM, GOOGLE_PLAY, // 30-35
  INSTALL_LOCATION, IMAGE, IMAGES, BUILD_TYPE, CERTIFICATE, CODE_SHRINKING, // 36-41
  BUNDLE_ID, IPA_EXPORT_METHOD, IPA_FILENAME, IPA_VERSION, INTERFACE_LANGUAGES, KEY, // 42-47
  KEYBOARD, LEXICAL_MODEL, LINK, LINK_ID, LIST_ITEM, MENU_ITEM, // 48-53
  MENU_ITEMS, META, MULTIPLE_APKS, NAME, PLACEMENT, PUBLISHING, // 54-59
  PWA_BACKGROUND_COLOR, PWA_DESCRIPTION, PWA_MANIFEST, PWA_ORIENTATION, PWA_REPOSITORY, // 60-64
  PWA_START_URL, PWA_TEXT, SCRIPTURE_EARTH, SECURITY, SIGNING_IDENTITY, SPACE_BAR, // 65-70
  STYLE, STYLES, STYLE_DECL, SYNC_OPTIONS, THUMBNAIL, TITLE, // 71-76
  TRAIT, TRANSLATION, TRANSLATION_MAPPING, TRANSLATION_MAPPINGS, URI, USER_DETAIL, // 77-82
  VERSION, VIDEO, VIEWER, WRITING_SYSTEM, // 83-86
  /** Any other element. */
  UNKNOWN;

  /** The element name: the constant's name in lower case, with hyphens. */
  private final String elementName = name().toLowerCase(Locale.ROOT).replace('_', '-');

  /** @return the constant named exactly so, or UNKNOWN (never null) */
  public static ProjectElement fromName(String name) {
    for (ProjectElement e : values()) if (e != UNKNOWN && e.elementName.equals(name)) return e;
    return UNKNOWN;
  }
}
