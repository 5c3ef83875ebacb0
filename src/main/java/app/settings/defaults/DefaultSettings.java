/*
 * Holds the built-in key/value defaults for the app's settings as four static string tables and
 * writes them into a SettingsEditor through setDefaultValue. applyDefaults writes the general
 * table and then, for restricted settings, a second table whose keys all also appear in the
 * general one. The reference table and the EPUB table-of-contents table each have their own entry
 * point, applyReferenceDefaults and applyEpubTocDefaults, which take the editor directly. Their
 * keys appear in neither the general nor the restricted table, so calling them before or after
 * applyDefaults does not change which value these tables give any key.
 */
package app.settings.defaults;

import config.AudioAccessMethod;
import config.AudioSeekbarStyle;
import config.DownloadMode;
import config.PlayButtonSize;
import config.PlayButtonStyle;
import core.SettingsEditor;

/**
 * Only static members exist here, and the tables are built once when the class is initialized,
 * which is also when the enum getValue calls in the general table run. Every row is a two-element
 * array of key then value, and the apply loops read exactly indexes 0 and 1, so a row with fewer
 * elements would throw ArrayIndexOutOfBoundsException while applying.
 */
public abstract class DefaultSettings {
  /**
   * All values are strings, including flags ("true"/"false"), sizes, times and durations, so
   * whatever reads a setting must parse it. Six entries take their value from an enum's getValue
   * rather than a literal, keeping them in step with the config enums. Several keys, such as
   * "start-at-reference" and "share-download-app-link-url", default to an empty string, which is
   * passed on like any other value.
   */
  private static final String[][] defaults = new String[][] {
    { "app-layout-direction", "ltr" },
    { "search", "true" },
    { "search-input-buttons", "true" },
    { "search-whole-words-show", "true" },
    { "search-whole-words-default", "true" },
    { "search-accents-show", "false" },
    { "search-accents-default", "false" },
    { "search-accents-to-remove", "\\u0300 \\u0301 \\u0302 \u00e1>a \u00e0>a \u00e8>e \u00e9>e" },
    { "editor", "false" },
    { "editor-folder", "Scripture Editor" },
    { "start-at-reference", "" },
    { "splash-screen", "false" },
    { "splash-screen-duration", "800" },
    { "splash-screen-ios", "false" },
    { "splash-screen-duration-ios", "800" },
    { "annotation-bookmarks", "true" },
    { "annotation-notes", "true" },
    { "annotation-highlights", "true" },
    { "annotation-share-email", "" },
    { "annotation-share-subject", "" },
    { "annotation-max-select", "20" },
    { "history", "true" },
    { "book-select", "list" },
    { "book-group-titles", "true" },
    { "book-show-glossary", "true" },
    { "book-swipe-between-books", "true" },
    { "pinch-zoom", "true" },
    { "text-size-min", "10" },
    { "text-size-max", "60" },
    { "full-screen-double-tap", "true" },
    { "text-font-size-slider", "true" },
    { "text-line-height-slider", "true" },
    { "audio-allow-turn-on-off", "true" },
    { "audio-turn-on-at-startup", "false" },
    { "audio-phrase-end-chars", ". ? ! : ; ," },
    { "audio-goto-next-chapter", "true" },
    { "audio-goto-next-book", "false" },
    { "audio-pause-on-phone-call", "true" },
    { "audio-search-all", "true" },
    { "audio-no-media-file", "false" },
    { "audio-seekbar-style", AudioSeekbarStyle.SHOW_IF_NO_TIMING_INFO.getValue() },
    { "audio-highlight-phrase", "true" },
    { "audio-speed", "1.0" },
    { "audio-access-method", AudioAccessMethod.DOWNLOAD.getValue() },
    { "audio-download-mode", DownloadMode.ALWAYS_PROMPT.getValue() },
    { "audio-play-button-size", PlayButtonSize.NORMAL.getValue() },
    { "audio-play-button-style", PlayButtonStyle.ARROW.getValue() },
    { "audio-repeat-mode-button", "true" },
    { "audio-repeat-mode-hint", "true" },
    { "audio-repeat-selection-button", "true" },
    { "audio-repeat-selection-wait-time", "2000" },
    { "text-select-play-audio", "true" },
    { "video-allow-fullscreen", "true" },
    { "video-show-titles", "true" },
    { "video-full-screen-width", "true" },
    { "video-youtube-related-same-channel", "true" },
    { "video-access-method", AudioAccessMethod.STREAM.getValue() },
    { "show-chapter-numbers", "true" },
    { "show-verse-numbers", "true" },
    { "chapter-number-format", "drop-cap" },
    { "verse-layout", "paragraphs" },
    { "wj-enabled", "false" },
    { "show-red-letters", "true" },
    { "show-glossary-words", "true" },
    { "show-illustrations", "false" },
    { "zoom-illustrations", "true" },
    { "resize-illustrations", "true" },
    { "resize-illustrations-width", "480" },
    { "backgrounds-crop", "true" },
    { "backgrounds-resize", "true" },
    { "backgrounds-resize-width", "1080" },
    { "scripture-refs-display", "popup" },
    { "show-chapter-number-on-app-bar", "true" },
    { "show-chapter-selector", "true" },
    { "show-chapter-selector-after-book", "true" },
    { "show-verse-selector", "true" },
    { "display-images-in-bible-text", "normal" },
    { "display-videos-in-bible-text", "normal" },
    { "hide-empty-verses", "true" },
    { "hide-empty-chapters", "true" },
    { "hide-verse-number-1", "true" },
    { "verse-of-the-day", "false" },
    { "verse-of-the-day-default", "false" },
    { "verse-of-the-day-time", "12:00" },
    { "verse-of-the-day-christmas-date", "default" },
    { "verse-of-the-day-easter-date", "western" },
    { "verse-of-the-day-book-collection", "" },
    { "verse-of-the-day-style", "default" },
    { "daily-reminder", "false" },
    { "daily-reminder-default", "false" },
    { "daily-reminder-time", "07:30" },
    { "text-on-image", "false" },
    { "text-on-image-video", "false" },
    { "text-on-image-watermark-width", "20" },
    { "text-on-image-watermark-margin", "1" },
    { "text-on-image-watermark-position", "bottom-right" },
    { "layout-config-change-nav-drawer-menu", "true" },
    { "layout-config-change-toolbar-button", "true" },
    { "layout-config-change-viewer-button", "true" },
    { "layout-config-first-launch", "false" },
    { "security-prevent-screenshots", "false" },
    { "settings-app-layout-direction", "false" },
    { "settings-book-selection", "true" },
    { "settings-interface-language", "true" },
    { "settings-red-letters", "false" },
    { "settings-display-images-in-bible-text", "true" },
    { "settings-display-videos-in-bible-text", "true" },
    { "settings-show-border", "true" },
    { "settings-verse-numbers", "true" },
    { "settings-verse-layout", "true" },
    { "settings-verse-selection", "true" },
    { "settings-glossary-links", "true" },
    { "settings-audio-highlight-phrase", "true" },
    { "settings-audio-speed", "true" },
    { "settings-audio-download-mode", "true" },
    { "settings-audio-access-method", "true" },
    { "settings-video-access-method", "true" },
    { "settings-keep-screen-on", "true" },
    { "settings-share-usage-data", "true" },
    { "share-app-link", "false" },
    { "share-download-app-link", "false" },
    { "share-download-app-link-url", "" },
    { "share-apk-file", "true" },
  };
  
  /**
   * Every key here also appears in the general table. Of the 22 rows, most turn a feature or
   * number display off: for example, "show-verse-numbers" goes from "true" to "false" and
   * "chapter-number-format" from "drop-cap" to "none". Seven rows repeat the general value.
   */
  private static final String[][] restrictedDefaults = new String[][] {
    { "annotation-bookmarks", "false" },
    { "annotation-notes", "false" },
    { "annotation-highlights", "false" },
    { "history", "false" },
    { "text-select-play-audio", "false" },
    { "book-select", "list" },
    { "book-group-titles", "true" },
    { "book-show-glossary", "false" },
    { "book-swipe-between-books", "true" },
    { "show-chapter-numbers", "false" },
    { "show-verse-numbers", "false" },
    { "chapter-number-format", "none" },
    { "show-chapter-number-on-app-bar", "true" },
    { "show-chapter-selector", "true" },
    { "show-chapter-selector-after-book", "false" },
    { "show-verse-selector", "false" },
    { "hide-empty-verses", "false" },
    { "hide-empty-chapters", "true" },
    { "settings-red-letters", "false" },
    { "settings-verse-numbers", "false" },
    { "settings-verse-layout", "false" },
    { "settings-verse-selection", "false" },
  };
  
  /**
   * Three keys, all defaulting to "true", applied only by applyEpubTocDefaults.
   */
  private static final String[][] epubTocDefaults = new String[][] {
    { "epub-toc-book-names", "true" },
    { "epub-toc-chapter-numbers", "true" },
    { "epub-toc-section-headings", "true" },
  };
  
  /**
   * Applied only by applyReferenceDefaults, never by applyDefaults. The separator rows are single
   * characters, with the chapter-range one given as a Unicode escape so it differs from the "-"
   * used for verse ranges. The "bc-" rows hold allow and layout flags, the "study-bible-" rows
   * hold study-note display flags, and the caller-symbol rows default to empty strings alongside
   * caller types of "default".
   */
  private static final String[][] referenceDefaults = new String[][] {
    { "show-scripture-refs", "true" },
    { "ref-chapter-verse-separator", ":" },
    { "ref-verse-range-separator", "-" },
    { "ref-verse-list-separator", "," },
    { "ref-chapter-range-separator", "\u2014" },
    { "ref-chapter-list-separator", ";" },
    { "ref-extra-material", "" },
    { "ref-parse-introductions", "false" },
    { "ref-parse-glossary", "false" },
    { "show-footnotes", "true" },
    { "footnote-caller-type", "default" },
    { "footnote-caller-symbol", "" },
    { "footnote-caller-no-caller-to-auto", "true" },
    { "show-cross-refs", "true" },
    { "crossref-caller-type", "default" },
    { "crossref-caller-symbol", "" },
    { "crossref-caller-no-caller-to-auto", "true" },
    { "numerals-type", "default" },
    { "bc-allow-copy-text", "true" },
    { "bc-allow-long-press-select", "true" },
    { "bc-allow-share-text", "true" },
    { "bc-allow-text-on-image", "true" },
    { "bc-allow-text-on-image-edit-text", "true" },
    { "bc-allow-verse-of-the-day", "true" },
    { "bc-allow-share-audio", "false" },
    { "bc-allow-share-video", "false" },
    { "bc-layout-allow-single-pane", "true" },
    { "bc-layout-allow-two-pane", "true" },
    { "bc-layout-allow-verse-by-verse", "true" },
    { "bc-layout-selector-single-pane", "true" },
    { "bc-layout-selector-two-pane-1", "true" },
    { "bc-layout-selector-two-pane-2", "true" },
    { "bc-layout-selector-verse-by-verse-1", "true" },
    { "bc-layout-selector-verse-by-verse-2", "true" },
    { "bc-layout-restricted", "false" },
    { "study-bible-explanatory-text-box", "false" },
    { "study-bible-explanatory-text-collapsible", "false" },
    { "study-bible-sidebars-collapsible", "true" },
    { "study-bible-footnote-keyword-links", "true" },
  };
  
  /**
   * Writes each reference row in table order with setDefaultValue. Because it takes the editor
   * rather than an AppSettings, it never consults isRestricted, so restricted and unrestricted
   * settings get the same reference defaults. A null editor fails with NullPointerException on the
   * first row.
   */
  public static void applyReferenceDefaults(SettingsEditor ed) {
    for (String[] keyValue : referenceDefaults) {
      ed.setDefaultValue(keyValue[0], keyValue[1]);
    }
  }
  
  /**
   * Same loop as applyReferenceDefaults over the three EPUB rows, with the editor passed in
   * directly and no restricted check.
   */
  public static void applyEpubTocDefaults(SettingsEditor ed) {
    for (String[] keyValue : epubTocDefaults) {
      ed.setDefaultValue(keyValue[0], keyValue[1]);
    }
  }
  
  /**
   * Applies the general table to the editor taken from the given settings, then the restricted
   * table when isRestricted() is true. The reference and EPUB tables are not applied here;
   * callers use applyReferenceDefaults and applyEpubTocDefaults for those.
   */
  public static void applyDefaults(AppSettings appSettings) {
    // The editor is fetched once and used for both loops, so both tables are written to the same
    // editor. A null appSettings throws here before anything is written.
    SettingsEditor ed = appSettings.getSettingsEditor();
    // Rows are written in table order. No key repeats within this table, so order inside it has no
    // effect on the result; only the order relative to the restricted loop matters.
    for (String[] keyValue : defaults) {
      ed.setDefaultValue(keyValue[0], keyValue[1]);
    }
    // In restricted mode, these values replace the general defaults
    if (appSettings.isRestricted()) {
      // Restricted entries are written as defaults too, and only after the whole general table
      // has been applied. Both tables share keys such as "history" and "show-verse-numbers", so
      // the restricted loop must run second for its values to win; stored values still beat them.
      // Some entries, such as "book-select" = "list", match the general value and change nothing.
      for (String[] keyValue : restrictedDefaults) {
        // isRestricted is read once per call, after the whole general loop. When it returns false,
        // all 22 restricted rows are skipped, and keys such as "history" keep the general value
        // "true" as the last default written by this method.
        ed.setDefaultValue(keyValue[0], keyValue[1]);
      }
    }
  }
}
