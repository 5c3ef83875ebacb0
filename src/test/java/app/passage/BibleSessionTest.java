/*
 * Exercises BibleSession through its public calls: each test builds books, chapters and verses by
 * hand and reads the results back through the session and its workspace. JUnit makes a new
 * instance for each test method, so the session and workspace fields start fresh every time, while
 * static BaseSession state is reset after each test. The static helpers verse, chapter and
 * assertAt are also used by SessionRulesTest. Most tests change one setting or flag at a time and
 * check the result before and after, so the order of steps inside a test matters.
 */
package app.passage;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

import app.settings.defaults.Selection;
import app.settings.defaults.Tab;
import app.settings.defaults.TabList;
import app.settings.defaults.TabRole;
import app.settings.defaults.Workspace;
import assistant.AssistantSettings;
import assistant.PromptContext;
import base.BaseSession;
import core.Named;
import core.Resource;
import layout.LayoutMode;
import links.LinkConfig;
import links.LinkDomain;
import links.LinkKind;
import localization.LocaleEntry;
import localization.LocalizedNames;
import org.sil.app.lib.common.ai.Messages;
import preferences.PreferenceItem;
import preferences.PreferenceScreen;
import reader.RepeatMode;
import styles.StyleDefinition;
import styles.StyleType;
import util.Component;

public class BibleSessionTest {
    /**
     * Fresh for each test method, because JUnit builds a new instance per method; workspace is
     * this session's own, so settings written to it are the ones the session reads.
     */
    private final BibleSession session = new BibleSession("test");
    private final Workspace workspace = session.getWorkspace();

    @After
    public void clearRoot() {
        // Resource root and localized strings are static on BaseSession, so without this reset
        // referenceText's root "r" and the verse-of-the-day text from notificationsAndNotices
        // would leak into later tests.
        BaseSession.setResourceRoot(null);
        // Puts the string back to its own key name, which is how the other notification reasons
        // come back unlocalized, e.g. Notification_Reason_Daily_Reminders.
        BaseSession.setString("Notification_Reason_Verse_Of_The_Day", "Notification_Reason_Verse_Of_The_Day");
    }

    /**
     * Gives the verse one "v" token carrying its number; SessionRulesTest shows that a verse with
     * no tokens is dropped from its chapter during navigation, so fixtures that must be reachable
     * go through this helper.
     */
    static Verse verse(int number) {
        Verse verse = new Verse(number);
        verse.getTokens().add(new TextToken("v", Integer.toString(number), false));
        return verse;
    }

    static Chapter chapter(Book book, String name, int number, Verse... verses) {
        Chapter chapter = new Chapter(name, number);
        chapter.getVerses().addAll(Arrays.asList(verses));
        // Adds the chapter to the book in call order, which is the order navigation walks.
        book.getChapters().add(chapter);
        return chapter;
    }

    /**
     * Uses assertSame, so the position must hold the very chapter and verse objects, not equal
     * copies.
     */
    static void assertAt(PassagePosition position, Chapter chapter, Verse passage) {
        assertSame(chapter, position.getChapter());
        assertSame(passage, position.getPassage());
    }

    /**
     * assignBookCodes fills only blank codes: b keeps C01, and a and c get C02 and C04, so C01 is
     * never reused. Short-name and code lookups ignore case ("c02" finds a), and a null or empty
     * key finds nothing. Alias lookup is case-sensitive, and when two books share the alias Gen it
     * returns the later book, c.
     */
    @Test
    public void bookCollectionAndLookup() {
        Book a = session.addBook(""), b = session.addBook("C01"), c = session.addBook("");
        session.assignBookCodes();
        assertEquals(List.of("C02", "C01", "C04"), List.of(a.getCode(), b.getCode(), c.getCode()));
        assertSame(a, session.findBookByShortName("c02"));
        assertTrue(session.hasBook("c01") && session.hasBookCode("C04"));
        assertFalse(session.hasBookCode(null) || session.hasBook(""));
        a.getAliases().add(new Named("Gen"));
        c.getAliases().add(new Named("Gen"));
        assertSame(c, session.findBookByAlias("Gen"));
        assertNull(session.findBookByAlias("gen"));
    }

    /**
     * Traces a two-chapter book. From c1's intro the next passage is v1, from v2 it crosses to
     * c2's w1, and after w1 there is nothing. Going back reverses this, and from v1 it lands on
     * the intro. resolvePosition with index 1 maps to the notes sub-chapter at the same verse
     * number (v2 to s2), while index 0, and index 2 with no sub-chapter, stay on c1 and v2.
     */
    @Test
    public void passageNavigation() {
        Book book = session.addBook("B");
        Verse v1 = verse(1), v2 = verse(2), w1 = verse(1), intro = new Verse(0);
        Chapter c1 = chapter(book, "C1", 1, v1, v2), c2 = chapter(book, "C2", 2, w1);
        c1.setIntro(intro);
        assertAt(session.getNextPassage(book, c1, intro), c1, v1);
        assertAt(session.getNextPassage(book, c1, v1), c1, v2);
        assertAt(session.getNextPassage(book, c1, v2), c2, w1);
        assertNull(session.getNextPassage(book, c2, w1));
        assertAt(session.getPreviousPassage(book, c2, w1), c1, v2);
        assertAt(session.getPreviousPassage(book, c1, v1), c1, intro);
        Chapter sub = new Chapter("C1", 1, "notes");
        Verse s1 = verse(1), s2 = verse(2);
        sub.getVerses().addAll(List.of(s1, s2));
        book.addSubChapter(c1, sub);
        assertAt(session.resolvePosition(book, c1, v2, 1), sub, s2);
        assertAt(session.resolvePosition(book, c1, v2, 2), c1, v2);
        assertAt(session.resolvePosition(book, c1, v2, 0), c1, v2);
    }

    /**
     * A selection holding only the unknown code ZZ still yields both books. The default layout
     * follows the workspace's TWO_PANE until one book sets bc-layout-allow-two-pane to false,
     * after which it is SINGLE_PANE. A restricted book leaves the single-pane list, and for two
     * panes slot 0 is null because a cannot use two panes. Given {a, a} and 0, resolveDuplicates
     * turns the second a into b and returns true; a second call changes nothing and returns false.
     */
    @Test
    public void selectionAndLayout() {
        Book a = session.addBook("A"), b = session.addBook("B");
        Selection selection = workspace.getSelections().getSelection(LayoutMode.TWO_PANE);
        selection.getBooks().add("ZZ");
        session.applySelection(selection);
        assertEquals(List.of(a, b), session.getSelectedBooks());
        workspace.setLayout(LayoutMode.TWO_PANE);
        assertEquals(LayoutMode.TWO_PANE, session.getDefaultLayout());
        a.getSettings().setValue("bc-layout-allow-two-pane", "false");
        assertEquals(LayoutMode.SINGLE_PANE, session.getDefaultLayout());
        b.getSettings().setValue("bc-layout-restricted", "true");
        assertEquals(List.of(a), session.getBooksForLayout(LayoutMode.SINGLE_PANE));
        assertEquals(Arrays.asList(null, b), session.collectBooksForLayout(LayoutMode.TWO_PANE, 2));
        Book[] items = {a, a};
        assertTrue(session.resolveDuplicates(items, 0));
        assertArrayEquals(new Book[] {a, b}, items);
        assertFalse(session.resolveDuplicates(items, 0));
    }

    /**
     * With subverse 16 and a range ending at 4:2, formatReference joins start and end with an em
     * dash, and formatReferenceLabel writes that dash as &#8212;. The prefix is the book code and
     * the chapter number, each followed by a dash. A name in the chapter's resource map is placed
     * under the root with that prefix, r/GEN-3-x.png, while an unmapped name gets only the root,
     * r/y.png.
     */
    @Test
    public void referenceText() {
        Book gen = session.addBook("GEN");
        Chapter chapter = chapter(gen, "GEN", 3);
        chapter.setDisplayName("Genesis");
        Reference reference = new Reference("GEN", 3);
        reference.setSubVerse("16");
        reference.setRange(4, 2);
        assertEquals("Genesis 3:16\u20144:2", session.formatReference(gen, reference, false));
        assertEquals("Genesis 3:16&#8212;4:2", session.formatReferenceLabel(gen, reference));
        assertEquals("GEN-3-", BibleSession.buildReferencePrefix(gen, chapter));
        BaseSession.setResourceRoot("r");
        chapter.getResourceMap().put("x.png", "x.png");
        assertEquals("r/GEN-3-x.png", session.buildResourcePath("x.png", gen, chapter));
        assertEquals("r/y.png", session.buildResourcePath("y.png", gen, chapter));
        Reference shared = new Reference("GEN", 1);
        shared.setShare("a|b", true);
        // The share link stays empty until links are enabled and a branch link domain is set; then
        // the share value a|b appears as ref=a/b. Clearing the share flag empties the link again.
        LinkConfig links = workspace.getLinkConfig();
        assertEquals("", session.buildShareLink(shared));
        links.setEnabled(true);
        links.getDomains().put(LinkKind.BRANCH_LINK_DOMAIN, new LinkDomain("https://ex.app.link"));
        assertEquals("https://ex.app.link?ref=a/b", session.buildShareLink(shared));
        shared.setShare("a|b", false);
        assertEquals("", session.buildShareLink(shared));
    }

    /**
     * Collects keys in the screen's iteration order, so tests compare order as well as content.
     */
    private static List<String> keys(PreferenceScreen screen) {
        List<String> keys = new ArrayList<>();
        for (PreferenceItem item : screen) keys.add(item.getKey());
        return keys;
    }

    /**
     * Two populateSettings calls on one screen still give three keys, so repeat calls add no
     * duplicates. With has-verse-numbers and has-bible-text set, verse-numbers starts checked and
     * verse-layout defaults to paragraphs with two choices. Setting has-audio puts audio-speed at
     * index 2.
     */
    @Test
    public void settingsScreen() {
        Book book = session.addBook("B");
        Chapter chapter = chapter(book, "C", 1);
        workspace.setFlag("has-verse-numbers", true);
        workspace.setFlag("has-bible-text", true);
        PreferenceScreen screen = new PreferenceScreen();
        session.populateSettings(screen);
        session.populateSettings(screen);
        assertEquals(List.of("verse-numbers", "verse-layout", "verse-selection"), keys(screen));
        assertTrue(screen.get(0).isChecked());
        assertEquals("paragraphs", screen.get(1).getValue());
        assertEquals(2, screen.get(1).getEntryValues().length);
        workspace.setFlag("has-audio", true);
        session.populateSettings(screen);
        assertEquals("audio-speed", screen.get(2).getKey());
        // getSetting looks from chapter to book to workspace: the chapter's empty value wins over
        // the book's one-per-line, a null chapter falls back to the book, and with neither it
        // returns the default paragraphs. The ":" separator comes from the book's defaults.
        book.getSettings().setValue("verse-layout", "one-per-line");
        chapter.getSettings().setValue("verse-layout", "");
        assertEquals("", session.getSetting(book, chapter, "verse-layout"));
        assertEquals("one-per-line", session.getSetting(book, null, "verse-layout"));
        assertEquals("paragraphs", session.getSetting(null, null, "verse-layout"));
        assertEquals(":", session.getSetting(book, chapter, "ref-chapter-verse-separator"));
        // After the workspace is restricted and reset, populateSettings leaves only audio-speed on
        // the screen, so it also drops items it added earlier.
        workspace.setRestricted(true);
        session.reset();
        session.populateSettings(screen);
        assertEquals(List.of("audio-speed"), keys(screen));
    }

    @Test
    public void copyrightProperties() {
        Book a = session.addBook("A"), b = session.addBook("B");
        a.getContentInfo().put("copyright-text", "TA");
        a.getContentInfo().put("copyright-audio", "AA");
        b.getContentInfo().put("copyright-text", "TB");
        assertEquals("TA\n\nAA\n\nTB", session.getProperty("copyright-all"));
        assertEquals("TATB", session.getProperty("copyright-text"));
        assertEquals("TB", session.getProperty("copyright-text:B"));
        assertEquals("", session.getProperty("copyright-text:ZZ"));
        assertEquals("", session.getProperty("copyright-foo"));
        session.setProperty("name", "N");
        assertEquals("N", session.getProperty("name"));
    }

    /**
     * buildTabs returns null for a chapter with no sub-chapter. Once c2 has a notes sub-chapter,
     * the tabs are main and notes with roles MAIN and OTHER. The enabled assistant's ai tab joins
     * only after the flag below is set, and then it comes last with role ASSISTANT, even though
     * the workspace list holds it second.
     */
    @Test
    public void tabs() {
        Book book = session.addBook("B");
        Tab main = new Tab("main"), notes = new Tab("notes"), ai = new Tab("ai");
        workspace.getTabList().addAll(List.of(main, ai, notes));
        Chapter c1 = chapter(book, "C1", 1), c2 = chapter(book, "C2", 2);
        chapter(book, "C3", 3);
        assertNull(session.buildTabs(book, c2));
        book.addSubChapter(c2, new Chapter("C2", 2, "notes"));
        AssistantSettings assistant = session.getAssistantSettings();
        assistant.setEnabled(true);
        assistant.setTabCode("ai");
        assertEquals(List.of(main, notes), session.buildTabs(book, c2));
        assertEquals(List.of(TabRole.MAIN, TabRole.OTHER), List.of(main.getRole(), notes.getRole()));
        workspace.setFlag("79A3-500B-2477-AC62", true);
        TabList tabs = session.buildTabs(book, c2);
        assertEquals(List.of(main, notes, ai), tabs);
        assertEquals(TabRole.ASSISTANT, ai.getRole());
        assertNull(session.buildTabs(book, c1));
        // getTab is bounded by the list set here, so index 3 of three tabs is null; getTabIndex
        // gives 0 for a position that was never set.
        session.setTabs(tabs);
        assertSame(notes, session.getTab(1));
        assertNull(session.getTab(3));
        session.setTabIndex(1, 2);
        assertEquals(2, session.getTabIndex(1));
        assertEquals(0, session.getTabIndex(0));
    }

    /**
     * These chapters skip the chapter helper and go in with one addAll. With the assistant tab on,
     * only the middle chapter c2 gets tabs, main and ai, although none of the three has a
     * sub-chapter; c1 and c3 get null.
     */
    @Test
    public void assistantTabForChaptersAddedInBulk() {
        Book book = session.addBook("B");
        Tab main = new Tab("main"), ai = new Tab("ai");
        workspace.getTabList().addAll(List.of(main, ai));
        Chapter c1 = new Chapter("C1", 1), c2 = new Chapter("C2", 2), c3 = new Chapter("C3", 3);
        book.getChapters().addAll(List.of(c1, c2, c3));
        session.getAssistantSettings().setEnabled(true);
        session.getAssistantSettings().setTabCode("ai");
        workspace.setFlag("79A3-500B-2477-AC62", true);
        assertNull(session.buildTabs(book, c1));
        assertNull(session.buildTabs(book, c3));
        assertEquals(List.of(main, ai), session.buildTabs(book, c2));
    }

    /**
     * The template's placeholders are filled from the reference: %reference% becomes John 3:16,
     * %biblical-language% becomes Greek, and %verses% becomes the subverse 16. buildPromptMessages
     * puts the system prompt first and the user text second.
     */
    @Test
    public void assistantPrompt() {
        Book book = session.addBook("B");
        Chapter john = chapter(book, "JHN", 43);
        AssistantSettings assistant = session.getAssistantSettings();
        assistant.setPromptText(PromptContext.DEFAULT, "en", "Explain %reference% (%biblical-language%) [%verses%]");
        assistant.setSystemPrompt("sys");
        Reference reference = new Reference("JHN", 3);
        reference.setSubVerse("16");
        Messages messages = session.buildPromptMessages(PromptContext.DEFAULT, reference);
        assertEquals(2, messages.size());
        assertEquals("sys", messages.get(0).getContent());
        assertEquals("Explain John 3:16 (Greek) [16]", messages.get(1).getContent());
        // With an assistant id set, buildPrompt with a null reference uses the selected chapter
        // and passage and returns a single user message without the system prompt. The reference
        // shrinks to John 3, and %verses% is empty even though verse 3 is selected.
        assistant.getAssistant().setAssistantId("id");
        session.setSelectedChapter(john);
        session.setSelectedPassage(verse(3));
        messages = session.buildPrompt(PromptContext.DEFAULT, null, "en");
        assertEquals(1, messages.size());
        assertEquals("user", messages.get(0).getRole());
        assertEquals("Explain John 3 (Greek) []", messages.get(0).getContent());
    }

    /**
     * With no books there is no audio. Media on c1 alone turns on hasAudio and hasMedia, but
     * allVersesReady waits until c2 has media too. Once the book allows audio sharing and c2 gets
     * a resource ending in .WEBM, both canShareMedia and hasWebmAudio hold, so the upper-case
     * extension still counts.
     */
    @Test
    public void audioAndMedia() {
        assertFalse(session.hasAudio() || session.allVersesReady());
        Book book = session.addBook("B");
        Verse v1 = verse(1), v2 = verse(2);
        Chapter c1 = chapter(book, "C1", 1, v1, v2), c2 = chapter(book, "C2", 2);
        c1.setMedia(true);
        assertTrue(session.hasAudio() && session.hasMedia());
        assertFalse(session.allVersesReady());
        c2.setMedia(true);
        assertTrue(session.allVersesReady());
        assertFalse(session.canShareMedia() || session.hasWebmAudio());
        book.getSettings().setValue("bc-allow-share-audio", "true");
        c2.getResources().add(new Resource("a", "a/b.WEBM"));
        assertTrue(session.canShareMedia() && session.hasWebmAudio());
        List<String> names = new ArrayList<>();
        for (Component component : session.getThirdPartyComponents()) names.add(component.getName());
        assertEquals(List.of("Bloom Player", "FFmpeg", "WebM Audio"), names);
        // With no other settings, the last verse v2 stops at the end of the page and v1 continues
        // to the next page. The repeat-selection preference with v2 selected still reads as stop
        // at end, and audio-goto-next-book set to true makes even v2 continue.
        assertEquals(RepeatMode.REPEAT_OFF_STOP_AT_END_OF_PAGE, session.getRepeatMode(c1, v2));
        assertEquals(RepeatMode.REPEAT_OFF_CONTINUE_TO_NEXT_PAGE, session.getRepeatMode(c1, v1));
        workspace.getPreferences().setString("repeat-mode", "repeat-selection");
        session.setSelectedChapter(c1);
        session.setSelectedPassage(v2);
        assertEquals(RepeatMode.REPEAT_OFF_STOP_AT_END_OF_PAGE, workspace.getRepeatMode());
        workspace.getSettings().setValue("audio-goto-next-book", "true");
        assertEquals(RepeatMode.REPEAT_OFF_CONTINUE_TO_NEXT_PAGE, session.getRepeatMode(c1, v2));
        // shouldGotoNextChapter and showBorder are on by default, and a chapter value of no turns
        // each one off.
        assertTrue(session.shouldGotoNextChapter(c1) && session.showBorder(c1, v1));
        c1.getSettings().setValue("audio-goto-next-chapter", "no");
        c1.getSettings().setValue("show-border", "no");
        assertFalse(session.shouldGotoNextChapter(c1) || session.showBorder(c1, v1));
    }

    /**
     * With p registered as a paragraph style, the range for verse 2 starts at the p token just
     * before v2, and the range for verse 1 ends with that same p, so p belongs to both. Once that
     * token is made with its third argument true, or uses the unregistered style q, verse 2 starts
     * at v2 itself.
     */
    @Test
    public void versesInRange() {
        workspace.getStyles().put("p", new StyleDefinition(StyleType.PARAGRAPH));
        Verse verse = new Verse(1);
        TextToken t = new TextToken("t", "a", false), p = new TextToken("p", "", false);
        TextToken v2 = new TextToken("v", "2", false), t2 = new TextToken("t", "b", false);
        verse.getTokens().addAll(List.of(t, p, v2, t2));
        assertEquals(List.of(p, v2, t2), session.getVersesInRange(verse, 2, 2));
        assertEquals(List.of(t, p), session.getVersesInRange(verse, 1, 1));
        verse.getTokens().set(1, new TextToken("p", "", true));
        assertEquals(List.of(v2, t2), session.getVersesInRange(verse, 2, 2));
        verse.getTokens().set(1, new TextToken("q", "", false));
        assertEquals(List.of(v2, t2), session.getVersesInRange(verse, 2, 2));
    }

    /**
     * Nothing is listed by default. Of the two settings turned on, only daily-reminder shows until
     * has-bible-text is set and notifications are enabled. After that, verse of the day comes
     * first in its localized text and push notifications come last. Pending notices are null until
     * resetPendingNotices creates an empty list, and only an added item makes hasPendingNotices
     * true.
     */
    @Test
    public void notificationsAndNotices() {
        assertEquals(List.of(), session.getNotificationReasons());
        workspace.getSettings().setValue("verse-of-the-day", "true");
        workspace.getSettings().setValue("daily-reminder", "true");
        assertEquals(List.of("Notification_Reason_Daily_Reminders"), session.getNotificationReasons());
        workspace.setFlag("has-bible-text", true);
        workspace.getNotifications().setEnabled(true);
        BaseSession.setString("Notification_Reason_Verse_Of_The_Day", "Verse of the day");
        assertEquals(List.of("Verse of the day", "Notification_Reason_Daily_Reminders",
                "Notification_Reason_Push_Notifications"), session.getNotificationReasons());
        assertFalse(session.getPendingNotices() != null || session.hasPendingNotices());
        session.resetPendingNotices();
        assertFalse(session.hasPendingNotices());
        session.getPendingNotices().add("n");
        assertTrue(session.hasPendingNotices());
    }

    /**
     * reset keeps bookmarks and notes, clears highlights and history, and leaves canResume true.
     * The second session shows that canResume follows the first chapter: false while it has no
     * verses, true once it has one.
     */
    @Test
    public void annotationsAndResume() {
        assertFalse(session.canResume() || session.hasBookmarks() || session.hasHistory());
        session.getBookmarks().add("bookmark");
        session.getNotes().add("note");
        session.getHighlights().add("highlight");
        session.getHistory().add("GEN 1");
        assertTrue(session.hasNotes() && session.hasHighlights() && session.hasHistory());
        session.reset();
        assertTrue(session.hasBookmarks() && session.hasNotes() && session.canResume());
        assertFalse(session.hasHighlights() || session.hasHistory());
        BibleSession other = new BibleSession("other");
        chapter(other.addBook("B"), "C", 1);
        assertFalse(other.canResume());
        other.getFirstChapter().getVerses().add(verse(1));
        assertTrue(other.canResume());
    }

    /**
     * A second populateLocalizedNames keeps the same per-key map object instead of rebuilding it.
     * Each name key gets one entry per workspace locale, and here the fr entry reads fr.
     */
    @Test
    public void localizedNames() {
        session.addBook("B").getNameKeys().add("Name_A");
        workspace.getLocales().addAll(List.of(new LocaleEntry("en"), new LocaleEntry("fr")));
        session.populateLocalizedNames();
        LocalizedNames names = workspace.getLocalizedNames();
        Object first = names.get("Name_A");
        session.populateLocalizedNames();
        assertSame(first, names.get("Name_A"));
        assertEquals(Set.of("Name_A"), names.keySet());
        assertEquals(Set.of("en", "fr"), names.get("Name_A").keySet());
        assertEquals("fr", names.get("Name_A").get("fr"));
    }
}
