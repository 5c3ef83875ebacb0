/*
 * Checks the default tables: general defaults on a new workspace, the restricted table applied by
 * setRestricted and reset, book-level reference defaults that workspace and chapter settings lack,
 * EPUB table-of-contents defaults on a bare editor, and how SettingsEditor weighs stored values
 * against defaults.
 */
package app.settings.defaults;

import static org.junit.Assert.*;

import org.junit.Test;

import app.passage.BibleSession;
import app.passage.Book;
import app.passage.Chapter;
import core.SettingsEditor;

public class DefaultSettingsTest {
    /**
     * Defaults are read back as strings, so values such as 800 and 1.0 are compared as text.
     */
    @Test
    public void generalDefaults() {
        SettingsEditor settings = new BibleSession("s").getWorkspace().getSettings();
        assertEquals("800", settings.getString("splash-screen-duration"));
        assertEquals("1.0", settings.getString("audio-speed"));
        assertEquals("download", settings.getString("audio-access-method"));
        assertEquals("always-prompt", settings.getString("audio-download-mode"));
    }

    /**
     * After setRestricted(true), reset reapplies the defaults: history and show-verse-numbers turn
     * off, while others such as splash-screen-duration stay. Unrestricting and resetting again
     * brings both back on.
     */
    @Test
    public void restrictedDefaults() {
        BibleSession session = new BibleSession("s");
        Workspace workspace = session.getWorkspace();
        assertTrue(workspace.getFlag("history") && workspace.getFlag("show-verse-numbers"));
        workspace.setRestricted(true);
        session.reset();
        assertFalse(workspace.getFlag("history"));
        assertFalse(workspace.getFlag("show-verse-numbers"));
        assertEquals("800", workspace.getSettings().getString("splash-screen-duration"));
        // Applied again, the restricted table replaces defaults only, not a stored choice.
        workspace.getSettings().setValue("history", "true");
        DefaultSettings.applyDefaults(workspace);
        assertTrue(workspace.getFlag("history"));
        workspace.setRestricted(false);
        session.reset();
        assertTrue(workspace.getFlag("history") && workspace.getFlag("show-verse-numbers"));
    }

    /**
     * The ":" separator and two-pane permission are book defaults only: the workspace returns null
     * for the separator, and a new chapter has no such key.
     */
    @Test
    public void referenceAndEpubTables() {
        BibleSession session = new BibleSession("s");
        Book book = session.addBook("A");
        assertEquals(":", book.getSettings().getString("ref-chapter-verse-separator"));
        assertTrue(book.getSettings().getFlag("bc-layout-allow-two-pane"));
        assertNull(session.getWorkspace().getSettings().getString("ref-chapter-verse-separator"));
        assertFalse(new Chapter("c", 1).getSettings().hasKey("ref-chapter-verse-separator"));
        SettingsEditor editor = new SettingsEditor();
        DefaultSettings.applyEpubTocDefaults(editor);
        assertEquals("true", editor.getString("epub-toc-book-names"));
    }

    /** A value, even "", beats a default; hasKey sees defaults; getFlag reads true/yes. */
    @Test
    public void settingsStoreRules() {
        // Worked through: a stored empty duration stays empty even after a later default of 900,
        // and getStringOr returns that empty value rather than x, because only a missing key gets
        // the fallback. Of yes and on, only yes reads as true, and a missing key reads as false.
        SettingsEditor settings = new BibleSession("s").getWorkspace().getSettings();
        settings.setValue("splash-screen-duration", "");
        assertEquals("", settings.getString("splash-screen-duration"));
        assertEquals("", settings.getStringOr("splash-screen-duration", "x"));
        settings.setDefaultValue("splash-screen-duration", "900");
        assertEquals("", settings.getString("splash-screen-duration"));
        assertNull(settings.getString("no-such-key"));
        assertEquals("x", settings.getStringOr("no-such-key", "x"));
        assertTrue(settings.hasKey("history"));
        assertFalse(settings.hasKey("no-such-key"));
        settings.setValue("history", "yes");
        assertTrue(settings.getFlag("history"));
        settings.setValue("history", "on");
        assertFalse(settings.getFlag("history"));
        assertFalse(settings.getFlag("no-such-key"));
    }
}
