/*
 * Holds the state of one reading session over an ordered list of books: the selected books,
 * chapter and passage, the shown tabs, and stores for highlights, history, notes and media that
 * are created on first use. Books enter through addBook, which also indexes them by upper-cased
 * code, and many lookups walk the books list in order and stop at the first match. A stored layout
 * selection reaches the selected books through applySelection. setSelectedChapter and
 * setSelectedPassage then narrow the selection, and setSelectedPassage can also change the
 * workspace repeat mode. The same state feeds the settings screen, reference labels, resource
 * paths, share links and assistant prompts.
 */
package app.passage;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import core.ContentInfo;
import core.Named;
import core.AudioSource;
import core.SettingsEditor;
import core.Resource;
import core.Visitor;
import core.VisitContext;
import core.VisitResult;

import base.BaseSession;
import base.SessionContext;
import util.StringUtils;
import util.ComponentList;
import util.ComponentListBuilder;

import app.settings.defaults.Workspace;
import app.settings.defaults.Selection;
import app.settings.defaults.SelectionEntry;
import app.settings.defaults.ImageDisplayMode;
import app.settings.defaults.TabRole;
import app.settings.defaults.Tab;
import app.settings.defaults.TabList;
import app.settings.defaults.TextFormat;
import assistant.AssistantSettings;
import assistant.PromptContext;
import reader.RepeatMode;
import reader.NoteStore;
import bookmarks.BookmarkStore;
import media.MediaState;
import annotations.HistoryStore;
import annotations.HighlightStore;
import layout.LayoutMode;
import rules.Rule;
import preferences.PreferenceScreen;
import preferences.PreferenceItem;
import preferences.PreferenceType;
import links.LinkConfig;
import links.LinkDomain;
import links.LinkKind;
import localization.LocalizedNames;
import localization.LocalizedName;
import localization.LocaleEntry;
import styles.StyleDefinition;
import styles.StyleType;

/**
 * Replaces the base behaviour of reset, getProperty, hasMedia, walkBooks, getThirdPartyComponents,
 * getNotificationReasons and populateSettings, and getSession hands the workspace out as the
 * session context.
 */
public class BibleSession extends BaseSession {
    /**
     * Created once per session id and cleared, not replaced, by reset.
     */
    private final Workspace workspace;
    /**
     * Kept in insertion order, and the order matters: getFirstBook reads index 0, and
     * applySelection falls back to indexes 0 and 1.
     */
    private final List books;
    /**
     * Maps an upper-cased book code to its book, and only books that had a code when added are put
     * here. Both reset and assignBookCodes empty it, and findBookByShortName then falls back to
     * scanning the books list.
     */
    private final Map booksByShortName;
    private final BookmarkStore bookmarks;
    /**
     * Null after reset and rebuilt as an empty list by getSelectedBooks. Its first entry is what
     * getDefaultBook returns.
     */
    private List selectedBooks;
    /**
     * When set through setSelectedChapter, a sub-chapter is first swapped for the matching chapter
     * found in the books.
     */
    private Chapter selectedChapter;
    private Verse selectedPassage;
    private String query;
    /**
     * Indexed by pane; getTab returns null for any index outside the list or when no list is set.
     */
    private TabList tabs;
    private boolean active;
    private AudioSource audioSource = null;
    private MediaState mediaState = null;
    private HighlightStore highlights;
    private HistoryStore history;
    private NoteStore notes;
    /**
     * Stays null until resetPendingNotices runs, so getPendingNotices can return null, while
     * hasPendingNotices checks for null itself.
     */
    private List pendingNotices;
    /**
     * Created on first use by getAssistantSettings; reset leaves it untouched.
     */
    private AssistantSettings assistantSettings;

    /**
     * The final collections and the workspace must exist before reset runs, because reset clears
     * all of them.
     */
    public BibleSession(String sessionId) {
        workspace = new Workspace(sessionId);
        books = new ArrayList<>();
        booksByShortName = new HashMap<>();
        bookmarks = new BookmarkStore();

        reset();
    }

    /**
     * Adds each UTF-16 unit of the text as a one-character string. A character outside the basic
     * plane therefore goes in as two separate halves, and repeated characters collapse into one
     * set entry.
     */
    private void addCharacters(String text, Set letters) {
        int index = 0;
        while (index < text.length()) {
            letters.add(text.substring(index, index + 1));
            index++;
        }
    }

    private void appendCopyright(StringBuilder builder, Book book, String mode) {
        ContentInfo contentInfo = book.getContentInfo();
        String text = contentInfo.getValue("copyright-text");
        String audio = contentInfo.getValue("copyright-audio");
        String images = contentInfo.getValue("copyright-images");

        // In "all" mode each non-empty value is placed after a blank line whenever the builder
        // already holds text. With text and images both set, the result is the text, two newlines,
        // then the images line.
        if (mode.equals("all")) {
            if (StringUtils.isNotEmpty(text)) {
                if (builder.length() > 0) builder.append("\n\n");
                builder.append(text);
            }
            if (StringUtils.isNotEmpty(audio)) {
                if (builder.length() > 0) builder.append("\n\n");
                builder.append(audio);
            }
            // An empty images value ends the method here, so the shared append at the bottom only
            // runs for a non-empty images value.
            if (!StringUtils.isNotEmpty(images)) return;
            if (builder.length() > 0) builder.append("\n\n");
        } else if (mode.equals("text")) {
            // The single-kind modes append with no separator, so when getProperty loops over
            // several books their values follow each other directly.
            if (StringUtils.isNotEmpty(text)) builder.append(text);
            return;
        } else if (mode.equals("audio")) {
            if (StringUtils.isNotEmpty(audio)) builder.append(audio);
            return;
        } else if (mode.equals("images")) {
            if (!StringUtils.isNotEmpty(images)) return;
        } else {
            return;
        }

        builder.append(images);
    }

    /**
     * Compares by reference, not by equals, so two distinct book objects with the same code count
     * as different.
     */
    private int countOccurrences(Book[] books, Book book) {
        int count = 0;
        for (Book current : books) {
            if (book == current) count++;
        }
        return count;
    }

    /**
     * Calls countOccurrences for each entry, which is quadratic in the array length. Because null
     * == null holds, two empty panes also count as a duplicate.
     */
    private boolean hasDuplicates(Book[] books) {
        boolean duplicates = false;
        for (Book book : books) {
            if (countOccurrences(books, book) > 1) {
                duplicates = true;
                break;
            }
        }
        return duplicates;
    }

    /**
     * Keeps book order, so the first book in this list is the default choice offered by the
     * verse-of-the-day collection setting.
     */
    private List booksAllowingVerseOfDay() {
        List books = new ArrayList();
        for (Book book : (List<Book>) getBooks()) {
            if (book.getSettings().getFlag("bc-allow-verse-of-the-day")) {
                books.add(book);
            }
        }
        return books;
    }

    /**
     * Returns true only when every non-null entry is layout-restricted. Null entries are skipped,
     * so an empty or all-null array also gives true. Once a book that is not restricted is seen,
     * the result stays false for the rest of the loop.
     */
    private boolean allLayoutRestricted(Book[] books) {
        boolean restricted = true;
        for (Book book : books) {
            if (book != null) {
                if (restricted && isLayoutRestricted(book)) {
                    restricted = true;
                    continue;
                }
                restricted = false;
            }
        }
        return restricted;
    }

    /**
     * Asks each book in order and returns the first non-null match, or null when no book knows the
     * passage.
     */
    private Verse findPassage(Verse passage) {
        Verse foundPassage = null;
        for (Book book : (List<Book>) getBooks()) {
            foundPassage = book.findVerseInBook(passage);
            if (foundPassage != null) break;
        }
        return foundPassage;
    }

    private boolean isLayoutRestricted(Book book) {
        return book != null && book.getSettings().getFlag("bc-layout-restricted");
    }

    /**
     * U+2014 becomes "&#8212;" and U+2013 becomes "&#8211;". Other dashes are left as they are.
     */
    private String escapeDashEntities(String text) {
        String dashed = text;
        dashed = dashed.replace("\u2014", "&#8212;");
        dashed = dashed.replace("\u2013", "&#8211;");
        return dashed;
    }

    /**
     * Builds the code prefix used for per-chapter resource names. For book code "JHN" and chapter
     * 3 it gives "JHN-3-", a sub-chapter adds its sub code as "JHN-3-X-", a book alone gives
     * "JHN-", and no book gives "".
     */
    public static String buildReferencePrefix(Book book, Chapter chapter) {
        String prefix;

        if (book != null && chapter != null) {
            prefix = book.getCode() + "-" + chapter.getNumber() + "-";
            if (chapter.isSubChapter()) {
                prefix += chapter.getSubCode() + "-";
            }
        } else if (book != null) {
            prefix = book.getCode() + "-";
        } else {
            prefix = "";
        }
        return prefix;
    }

    /**
     * Builds a display label from the chapter name, an optional start verse or chapter
     * introduction title, an optional sub-verse and an optional range end. Book settings supply
     * the separators. With a null book the result is always the empty string.
     */
    public String formatReference(Book book, Reference reference, boolean escapeEntities) {
        String display = "";
        String chapterVerseSeparator;
        String verseNumber;
        String subVerse;
        String chapterName;

        if (book != null) {
            // When the book has no chapter of that name, the raw chapter name from the reference
            // is shown instead of a display name.
            Chapter chapter = book.findChapter(reference.getChapterName());

            if (chapter != null) {
                chapterName = chapter.getDisplayName();
            } else {
                chapterName = reference.getChapterName();
            }
            display = chapterName;

            // True only for books that use chapter numbers and have a non-blank chapter name. It
            // adds a leading space to verse labels and the right-to-left mark insertions below.
            boolean hasChapterNumber = book.hasChapterNumbers() && !StringUtils.isBlank(chapterName);
            chapterVerseSeparator = book.getSettings().getString("ref-chapter-verse-separator");

            // An empty or missing book setting falls back to ":".
            if (StringUtils.isEmpty(chapterVerseSeparator)) {
                chapterVerseSeparator = ":";
            }

            // A positive start verse replaces the label with chapter name plus verse number, and
            // zero shows the chapter introduction title. A negative start leaves only the chapter
            // name.
            if (reference.getVerseStart() > 0) {
                verseNumber = book.formatNumber(chapter, Integer.toString(reference.getVerseStart()));
                display = (hasChapterNumber ? " " : "") + chapterName + " " + verseNumber;
            } else if (reference.getVerseStart() == 0) {
                display = chapterName + " " + BaseSession.getString("Chapter_Introduction_Title");
            }

            // When chapter numbers apply, a U+200F RIGHT-TO-LEFT MARK is put before the separator
            // and before each hyphen of the sub-verse. An empty formatted sub-verse adds nothing.
            if (reference.hasSubVerse()) {
                subVerse = book.formatNumber(chapter, reference.getSubVerse());
                if (StringUtils.isNotEmpty(subVerse)) {
                    if (hasChapterNumber) {
                        subVerse = subVerse.replace("-", "\u200f-");
                        display = display + "\u200f";
                    }
                    display = display + chapterVerseSeparator + subVerse;
                }
            }

            // The range separator comes from book settings and is dash-escaped only when
            // escapeEntities is set. The range end is formatted as a chapter number, and a
            // positive range end verse is then added after the chapter-verse separator.
            if (reference.hasRange()) {
                String rangeSeparator = book.getSettings().getString("ref-chapter-range-separator");
                display = display + (escapeEntities ? escapeDashEntities(rangeSeparator) : rangeSeparator) + book.formatNumber(chapter, Integer.toString(reference.getRangeEnd()));

                if (reference.getRangeVerseEnd() > 0) {
                    if (hasChapterNumber) display = display + "\u200f";
                    display = display + chapterVerseSeparator + book.formatNumber(chapter, Integer.toString(reference.getRangeVerseEnd()));
                }
            }
        }

        return display;
    }

    /**
     * Puts the reference prefix in front of the name only when the chapter's resource map holds
     * that name. For example, root "res", book "JHN", chapter 3 and name "a.png" give
     * "res/JHN-3-a.png", and with an empty root the result is "JHN-3-a.png".
     */
    public String buildResourcePath(String name, Book book, Chapter chapter) {
        String prefix = "";

        if (chapter != null) {
            if (chapter.getResourceMap().containsKey(name)) prefix = buildReferencePrefix(book, chapter);
        }

        String resourceRoot = BaseSession.getResourceRoot();
        if (StringUtils.isNotEmpty(resourceRoot)) {
            resourceRoot = resourceRoot + "/" + prefix + name;
        } else {
            resourceRoot = prefix + name;
        }

        return resourceRoot;
    }

    /**
     * Uses the workspace language, so the prompt text is chosen for the current interface
     * language.
     */
    public org.sil.app.lib.common.ai.Messages buildPromptMessages(PromptContext context, Reference reference) {
        return buildPrompt(context, reference, getWorkspace().getLanguageInfo().getLanguage());
    }

    public AudioSource getAudioSource() {
        return audioSource;
    }

    /**
     * Starts from the base list and adds one entry for audio, one when the text-on-media layout or
     * sharing is in use, and one when any webm resource exists. hasAudio and hasWebmAudio walk all
     * books on every call.
     */
    @Override
    public ComponentList getThirdPartyComponents() {
        ComponentList inherited = super.getThirdPartyComponents();
        ComponentListBuilder components = new ComponentListBuilder();
        components.add(inherited);

        if (hasAudio()) {
            components.addComponent(21, "Bloom Player");
        }

        if (usesMediaTextLayout()) {
            components.addComponent(16, "FFmpeg");
        }

        if (hasWebmAudio()) {
            components.addComponent(16, "WebM Audio");
        }

        return components.build();
    }

    /**
     * Fills the prompt template's placeholders from either an explicit reference or, when the
     * reference is null, the current selection. It then returns the messages to send.
     */
    public org.sil.app.lib.common.ai.Messages buildPrompt(PromptContext context, Reference reference, String language) {
        Chapter chapter;
        String text = getAssistantSettings().getPromptText(context, language);
        int verseStart = 0;
        String verses = "";

        // With a reference, the chapter is looked up in the default book, and %reference% expands
        // to the book, chapter and verses placeholders that are filled below.
        if (reference != null) {
            if (reference.hasSubVerse()) verses = reference.getSubVerse();
            chapter = getDefaultBook().findChapter(reference.getChapterName());
            verseStart = reference.getVerseStart();
            text = text.replace("%reference%", "%book% %chapter%:%verses%");
        } else {
            chapter = getSelectedChapter();
            if (getSelectedPassage() != null) verseStart = getSelectedPassage().getNumber();
            if (chapter != null) {
                if (verseStart > 0) {
                    text = text.replace("%reference%", "%book% %chapter%");
                } else {
                    text = text.replace("%reference%", "%book%");
                }
            }
        }

        // The book name and the biblical language both come from the chapter number through
        // BookNames. When no chapter was found, both placeholders are left in the text.
        if (chapter != null) {
            text = text.replace("%book%", BookNames.getName(chapter.getNumber()))
                    .replace("%biblical-language%", BookNames.isNewTestament(chapter.getNumber()) ? "Greek" : "Hebrew");
        }

        if (verseStart > 0) {
            text = text.replace("%chapter%", Integer.toString(verseStart));
        } else {
            text = text.replace("%chapter%", "");
        }

        // Empty unless the reference had a sub-verse, so a selection-based prompt always clears
        // this placeholder.
        text = text.replace("%verses%", verses);

        org.sil.app.lib.common.ai.Messages prompt = new org.sil.app.lib.common.ai.Messages();
        // The system prompt is added only when the assistant has no id of its own. The user
        // message is always added last.
        if (!getAssistantSettings().getAssistant().hasAssistantId()) {
            prompt.add("system", getAssistantSettings().getSystemPrompt());
        }
        prompt.add("user", text);
        return prompt;
    }

    public List getPendingNotices() {
        return pendingNotices;
    }

    /**
     * Writes the book into the stored single-pane selection before applying it, so the choice
     * stays in the workspace selections and is not only set for this call.
     */
    public void openBookSinglePane(Book book) {
        getWorkspace().setLayout(LayoutMode.SINGLE_PANE);

        Selection selection = getWorkspace().getSelections().getSelection(LayoutMode.SINGLE_PANE);
        selection.getBooks().clear();
        selection.getBooks().add(book.getCode());
        applySelection(selection);
    }

    /**
     * Builds the tab list for a chapter: the main tab, one tab per sub-chapter, and an optional
     * assistant tab. The shared Tab objects from the workspace list get their roles changed in
     * place.
     */
    public TabList buildTabs(Book book, Chapter chapter) {
        TabList items = new TabList();
        TabList availableTabs = getWorkspace().getTabList();
        Tab tab;

        tab = availableTabs.findTab(chapter.getSubCode());
        // A chapter whose sub code matches no tab uses the first available tab as its main tab.
        if (tab == null) tab = availableTabs.get(0);
        tab.setRole(TabRole.MAIN);
        items.add(tab);

        ChapterList subChapters = book.getSubChapters(chapter);
        if (subChapters != null) {
            Iterator iterator = subChapters.iterator();
            while (iterator.hasNext()) {
                Chapter subChapter = (Chapter) iterator.next();
                // Each sub-chapter's tab is looked up by its own sub code and marked as a
                // secondary tab.
                tab = availableTabs.findTab(subChapter.getSubCode());
                tab.setRole(TabRole.OTHER);
                items.add(tab);
            }
        }

        // The assistant tab needs the session flag checked here, enabled assistant settings, and a
        // chapter that is neither first nor last. When its tab code is unknown, the last available
        // tab is used.
        if (hasFlag("79A3-500B-2477-AC62")) {
            if (getAssistantSettings().isEnabled()) {
                if (!chapter.isFirst() && !chapter.isLast()) {
                    tab = availableTabs.findTab(getAssistantSettings().getTabCode());
                    if (tab == null) tab = availableTabs.get(availableTabs.size() - 1);
                    tab.setRole(TabRole.ASSISTANT);
                    items.add(tab);
                }
            }
        }

        // Returns null when only the main tab was collected, which tells the caller no tab bar is
        // needed.
        return items.size() > 1 ? items : null;
    }

    /**
     * A CODE rule shows the chapter when the rule is enabled. An AFTER rule follows the display
     * state of the chapter it names and hides this one when that chapter is missing. Every other
     * rule type shows the chapter.
     */
    public boolean isPassageVisible(Book book, Chapter chapter) {
        Rule rule = chapter.getRule();
        boolean displayed = true;

        switch (rule.getType()) {
            case CODE:
                displayed = rule.isEnabled();
                break;
            case AFTER:
                Chapter otherChapter = book.findChapter(rule.getTargetChapter());
                displayed = otherChapter != null ? otherChapter.getRule().isDisplayed() : false;
                break;
            default:
                break;
        }

        return displayed;
    }

    /**
     * Gives each book without a code the code "C" followed by its 1-based position padded to two
     * digits, and skips ahead while that code is taken. The skip carries over: with books [C02, X,
     * Y], X tries C02, then takes C03, and Y then starts at 4 and gets C04.
     */
    public void assignBookCodes() {
        int bookIndex = 0;
        Iterator iterator = books.iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            bookIndex++;
            if (!book.hasCode()) {
                String appendedNumber = StringUtils.padZero(bookIndex, 2);
                String bookCode;
                for (; ; ) {
                    bookCode = "C" + appendedNumber;
                    if (!hasBookCode(bookCode)) break;
                    bookIndex++;
                    appendedNumber = StringUtils.padZero(bookIndex, 2);
                }
                book.setCode(bookCode);
                // Empties the code map after assigning a code, so later lookups by code go through
                // the linear scan in findBookByShortName.
                booksByShortName.clear();
            }
        }
    }

    /**
     * True as soon as one book has at least one chapter; false for no books.
     */
    public boolean hasAnyContent() {
        boolean hasIt = false;
        Iterator iterator = getBooks().iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            if (!book.getChapters().isEmpty()) {
                hasIt = true;
                break;
            }
        }
        return hasIt;
    }

    /**
     * Resets every chapter of every book, and the sub-chapters of each, so verse state is rebuilt
     * after a selection change.
     */
    public void clearVerseState() {
        Iterator iterator = getBooks().iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            Iterator chapters = book.getChapters().iterator();
            while (chapters.hasNext()) {
                Chapter chapter = (Chapter) chapters.next();
                chapter.reset();
                ChapterList subChapters = book.getSubChapters(chapter);
                if (subChapters != null) {
                    Iterator iterator2 = subChapters.iterator();
                    while (iterator2.hasNext()) {
                        Chapter subChapter = (Chapter) iterator2.next();
                        subChapter.reset();
                    }
                }
            }
        }
    }

    public boolean anyBookMatches(String terms) {
        boolean matches = false;
        Iterator iterator = getBooks().iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            if (book.matchesName(terms)) {
                matches = true;
                break;
            }
        }
        return matches;
    }

    /**
     * Keeps the workspace layout when the default book supports it. Otherwise it tries single
     * pane, then two pane, and then uses verse-by-verse without checking it. This assumes a
     * default book exists.
     */
    public LayoutMode getDefaultLayout() {
        LayoutMode layoutMode = getWorkspace().getLayout();
        Book defaultBook = getDefaultBook();
        if (!defaultBook.supportsLayout(layoutMode)) {
            layoutMode = LayoutMode.SINGLE_PANE;
            if (!defaultBook.supportsLayout(layoutMode)) {
                layoutMode = LayoutMode.TWO_PANE;
                if (!defaultBook.supportsLayout(layoutMode)) {
                    layoutMode = LayoutMode.VERSE_BY_VERSE;
                }
            }
        }
        return layoutMode;
    }

    public boolean hasBooks() {
        return !books.isEmpty();
    }

    /**
     * Created on first use so callers never get null.
     */
    public AssistantSettings getAssistantSettings() {
        if (assistantSettings == null) assistantSettings = new AssistantSettings();
        return assistantSettings;
    }

    public boolean hasBook(String name) {
        Book book = findBookByShortName(name);
        return book != null;
    }

    /**
     * Looks first in the chapter's own resources and then in the session-wide resources, so a
     * chapter entry hides a session entry of the same name.
     */
    public Resource findGlossaryEntry(String name, Chapter chapter) {
        Resource resource = null;

        if (chapter != null) {
            if (chapter.hasResources()) {
                resource = chapter.getResources().findResource(name);
            }
        }
        if (resource == null) resource = getResources().findResource(name);

        return resource;
    }

    public boolean hasBookmarks() {
        return getBookmarks().hasEntries();
    }

    @Override
    protected String getProperty(String name) {
        String value = super.getProperty(name);

        if (name.startsWith("copyright")) {
            Pattern pattern = Pattern.compile("copyright-(\\w*)(?::(.*))?");
            Matcher matcher = pattern.matcher(name);
            if (matcher.find()) {
                String type = matcher.group(1);
                String bookName = matcher.group(2);
                if (StringUtils.isNotEmpty(type)) {
                    StringBuilder copyright = new StringBuilder();
                    if (StringUtils.isNotEmpty(bookName)) {
                        // An unknown book name also gives the empty string rather than the base
                        // value.
                        Book book = findBookByName(bookName);
                        if (book != null) {
                            appendCopyright(copyright, book, type);
                        }
                    } else {
                        Iterator iterator = books.iterator();
                        while (iterator.hasNext()) {
                            Book book = (Book) iterator.next();
                            appendCopyright(copyright, book, type);
                        }
                    }
                    value = copyright.toString();
                }
            }
        }

        return value;
    }

    /**
     * Returns null both when the book code is unknown and when the book has no such chapter.
     */
    public Chapter findChapter(String bookName, String chapterName) {
        Book book = findBookByShortName(bookName);
        return book != null ? book.findChapter(chapterName) : null;
    }

    public boolean hasSelectedChapter() {
        return selectedChapter != null;
    }

    public Book findBookByName(String name) {
        return findBookByShortName(name);
    }

    public boolean hasSelectedPassage() {
        return selectedPassage != null;
    }

    /**
     * Checks plain aliases first and localized aliases only when no match has been found yet.
     * Names are compared exactly and are case-sensitive, unlike code lookups.
     */
    public Book findBookByAlias(String value) {
        Book book = null;

        Iterator iterator = books.iterator();
        while (iterator.hasNext()) {
            Book current = (Book) iterator.next();
            Iterator aliases = current.getAliases().iterator();
            while (aliases.hasNext()) {
                Named alias = (Named) aliases.next();
                if (alias.getName().equals(value)) {
                    book = current;
                    break;
                }
            }
            if (book == null) {
                aliases = current.getLocalizedAliases().iterator();
                while (aliases.hasNext()) {
                    Named alias = (Named) aliases.next();
                    if (alias.getName().equals(value)) {
                        book = current;
                        break;
                    }
                }
            }
        }

        return book;
    }

    public boolean hasQuery() {
        return StringUtils.isNotEmpty(query);
    }

    /**
     * Audio found in any chapter counts as media even when the base session reports none.
     */
    @Override
    protected boolean hasMedia() {
        return super.hasMedia() || hasAudio();
    }

    /**
     * Returns the first book that contains the chapter, or null for a null chapter or no match.
     */
    public Book findBookContaining(Chapter chapter) {
        if (chapter != null) {
            Iterator iterator = getBooks().iterator();
            while (iterator.hasNext()) {
                Book book = (Book) iterator.next();
                if (book.containsChapter(chapter)) {
                    return book;
                }
            }
        }
        return null;
    }

    public boolean hasGlossaryWords() {
        boolean found = false;
        Iterator iterator = getBooks().iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            if (book.hasGlossary()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Tries the upper-cased key in the code map first, then scans the books comparing codes
     * without regard to case. This scan also finds books whose codes were set after they were
     * added. A null or empty code returns null.
     */
    public Book findBookByShortName(String code) {
        Book book = null;

        if (StringUtils.isNotEmpty(code)) {
            book = (Book) booksByShortName.get(code.toUpperCase());
            if (book == null) {
                for (Object obj : books) {
                    Book current = (Book) obj;
                    if (current.getCode().equalsIgnoreCase(code)) {
                        book = current;
                        break;
                    }
                }
            }
        }

        return book;
    }

    public List getBooks() {
        return books;
    }

    /**
     * True only when at least one chapter exists and every chapter reports media. It stops at the
     * first chapter without media.
     */
    public boolean allVersesReady() {
        boolean ready = true;
        boolean found = false;

        Iterator iterator = books.iterator();
        loop:
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            Iterator iterator2 = book.getChapters().iterator();
            while (iterator2.hasNext()) {
                Chapter chapter = (Chapter) iterator2.next();
                if (!chapter.hasMedia()) {
                    found = true;
                    ready = false;
                    break loop;
                }
                found = true;
            }
        }

        // found stays false when there are no chapters, so an empty session is not ready.
        ready = found && ready;

        return ready;
    }

    public List getBooksForLayout(LayoutMode layoutMode) {
        return collectBooksForLayout(layoutMode, 0);
    }

    public boolean hasHighlights() {
        return highlights != null && !highlights.isEmpty();
    }

    /**
     * Lists the books offered for one pane of a layout. A book needs both the allow flag and the
     * selector flag for that layout and pane. Pane 0 reads the "-1" selector flag and every other
     * pane reads the "-2" flag.
     */
    public List collectBooksForLayout(LayoutMode layoutMode, int paneIndex) {
        List layoutBooks = new ArrayList();

        // For pane index 2 or more, a null entry goes first, ahead of the books.
        if (paneIndex >= 2) layoutBooks.add(null);

        Iterator iterator = getBooks().iterator();
        while (iterator.hasNext()) {
            boolean skipBook = false;
            Book book = (Book) iterator.next();
            SettingsEditor settings = book.getSettings();

            switch (layoutMode) {
                case SINGLE_PANE:
                    // Single pane ignores paneIndex and also leaves out any book marked
                    // layout-restricted.
                    skipBook = !(settings.getFlag("bc-layout-allow-single-pane") && settings.getFlag("bc-layout-selector-single-pane") && !settings.getFlag("bc-layout-restricted"));
                    break;
                case TWO_PANE:
                    skipBook = !(settings.getFlag("bc-layout-allow-two-pane") && settings.getFlag(paneIndex == 0 ? "bc-layout-selector-two-pane-1" : "bc-layout-selector-two-pane-2"));
                    break;
                case VERSE_BY_VERSE:
                    skipBook = !(settings.getFlag("bc-layout-allow-verse-by-verse") && settings.getFlag(paneIndex == 0 ? "bc-layout-selector-verse-by-verse-1" : "bc-layout-selector-verse-by-verse-2"));
                    break;
                // Any other layout mode offers no books.
                default:
                    skipBook = true;
                    break;
            }

            if (!skipBook) layoutBooks.add(book);
        }

        return layoutBooks;
    }

    public boolean hasNotes() {
        return notes != null && !notes.isEmpty();
    }

    /**
     * Rebuilds the settings screen from scratch. Each entry appears only when its "settings-" flag
     * is on and the content it controls exists. Entries are added in the order of these blocks,
     * with the helper methods adding their groups between them.
     */
    @Override
    protected void populateSettings(PreferenceScreen screen) {
        Workspace workspace = getWorkspace();
        SettingsEditor settings = workspace.getSettings();
        boolean hasBibleText = workspace.hasBibleText();
        // Cleared first so that repeated calls do not add the same entries again.
        screen.clear();
        // Read once and reused by every verse-related entry below.
        boolean verseNumbers = hasVerseNumbers();

        if (settings.getFlag("settings-verse-numbers") && hasBibleText && verseNumbers) {
            PreferenceItem item = screen.add(PreferenceType.CHECKBOX);
            item.setCategory("Settings_Category_Text_Display");
            item.setTitle("Settings_Verse_Numbers");
            item.setKey("verse-numbers");
            item.setChecked(settings.getFlag("show-verse-numbers"));
        }

        if (settings.getFlag("settings-verse-layout") && hasBibleText && verseNumbers) {
            PreferenceItem item = screen.add(PreferenceType.LIST);
            item.setCategory("Settings_Category_Text_Display");
            item.setTitle("Settings_Verse_Layout");
            item.setKey("verse-layout");
            item.setValue(settings.getString("verse-layout"));
            String[] entries = {"Settings_Verse_Layout_Paragraphs", "Settings_Verse_Layout_One_Per_Line"};
            String[] entryValues = {"paragraphs", "one-per-line"};
            item.setEntries(entries);
            item.setEntryValues(entryValues);
        }

        if (settings.getFlag("settings-show-border") && workspace.hasBorder()) {
            PreferenceItem item = screen.add(PreferenceType.CHECKBOX);
            item.setCategory("Settings_Category_Text_Display");
            item.setTitle("Settings_Show_Border");
            item.setSummary("Settings_Show_Border_Summary");
            item.setKey("show-border");
            // The border entry reads a stored preference with a default of true, not a settings
            // flag.
            item.setChecked(workspace.getPreferences().getBoolean("border-enabled", true));
        }

        if (settings.getFlag("settings-red-letters") && settings.getFlag("wj-enabled") && hasBibleText) {
            PreferenceItem item = screen.add(PreferenceType.CHECKBOX);
            item.setCategory("Settings_Category_Text_Display");
            item.setTitle("Settings_Red_Letters");
            item.setSummary("Settings_Red_Letters_Summary");
            item.setKey("red-letters");
            item.setChecked(settings.getFlag("show-red-letters"));
        }

        if (settings.getFlag("settings-glossary-links") && hasBibleText && hasGlossaryWords()) {
            PreferenceItem item = screen.add(PreferenceType.CHECKBOX);
            item.setCategory("Settings_Category_Text_Display");
            item.setTitle("Settings_Glossary_Words");
            item.setKey("glossary-words");
            item.setChecked(settings.getFlag("show-glossary-words"));
        }

        if (settings.getFlag("settings-display-images-in-bible-text") && hasBibleText && workspace.hasImages()) {
            PreferenceItem item = screen.add(PreferenceType.LIST);
            item.setCategory("Settings_Category_Text_Display");
            item.setTitle("Settings_Display_Images_In_Bible_Text");
            item.setKey("display-images-in-bible-text");
            // Falls back to the normal display mode value when nothing is stored.
            item.setValue(settings.getStringOr("display-images-in-bible-text", ImageDisplayMode.NORMAL.getValue()));
            String[] entries = {"Settings_Display_Images_Normal", "Settings_Display_Images_Hidden"};
            String[] entryValues = {"normal", "hidden"};
            item.setEntries(entries);
            item.setEntryValues(entryValues);
        }

        if (settings.getFlag("settings-audio-highlight-phrase") && workspace.hasFlag("has-sync-audio")) {
            PreferenceItem item = screen.add(PreferenceType.CHECKBOX);
            item.setCategory("Settings_Category_Audio");
            item.setTitle("Settings_Audio_Highlight_Phrase");
            item.setSummary("Settings_Audio_Highlight_Phrase_Summary");
            item.setKey("audio-highlight-phrase");
            item.setChecked(settings.getFlag("audio-highlight-phrase"));
        }

        if (settings.getFlag("settings-audio-speed") && workspace.hasFlag("has-audio")) {
            PreferenceItem item = screen.add(PreferenceType.LIST);
            item.setCategory("Settings_Category_Audio");
            item.setTitle("Settings_Audio_Speed");
            item.setKey("audio-speed");
            // Always starts at the "1.0" value instead of a stored speed. Entry labels and values
            // are paired by index, so "Settings_Audio_Speed_Normal" maps to "1.0".
            item.setValue("1.0");
            String[] entries = {"0.4x", "0.6x", "0.7x", "0.8x", "0.9x", "Settings_Audio_Speed_Normal", "1.1x", "1.2x", "1.3x", "1.4x", "1.6x"};
            String[] entryValues = {"0.4", "0.6", "0.7", "0.8", "0.9", "1.0", "1.1", "1.2", "1.3", "1.4", "1.6"};
            item.setEntries(entries);
            item.setEntryValues(entryValues);
        }

        addBibleTextSettings(screen, settings);
        addVideoSettings(screen, settings);

        if (settings.getFlag("settings-display-videos-in-bible-text") && hasBibleText && hasVideo()) {
            PreferenceItem item = screen.add(PreferenceType.LIST);
            item.setCategory("Settings_Category_Video");
            item.setTitle("Settings_Display_Videos_In_Bible_Text");
            item.setKey("display-videos-in-bible-text");
            item.setValue(settings.getStringOr("display-videos-in-bible-text", ImageDisplayMode.NORMAL.getValue()));
            String[] entries = {"Settings_Display_Videos_Normal", "Settings_Display_Videos_Hidden"};
            String[] entryValues = {"normal", "hidden"};
            item.setEntries(entries);
            item.setEntryValues(entryValues);
        }

        addVideoExtraSettings(screen, settings);

        if (settings.getFlag("settings-verse-of-the-day") && hasBibleText && verseNumbers) {
            PreferenceItem item = screen.add(PreferenceType.CHECKBOX);
            item.setCategory("Settings_Category_Notifications");
            item.setTitle("Settings_Verse_Of_The_Day");
            item.setKey("verse-of-the-day");
            item.setChecked(settings.getFlag("verse-of-the-day-default"));
        }

        if (settings.getFlag("settings-verse-of-the-day-time") && hasBibleText && verseNumbers) {
            PreferenceItem item = screen.add(PreferenceType.TIME);
            item.setCategory("Settings_Category_Notifications");
            item.setTitle("Settings_Verse_Of_The_Day_Time");
            item.setKey("verse-of-the-day-time");
            item.setValue(settings.getString("verse-of-the-day-time"));
        }

        if (settings.getFlag("settings-verse-of-the-day-book-collection") && hasBibleText && verseNumbers) {
            List books = booksAllowingVerseOfDay();

            // The choice is offered only when more than one book allows the verse of the day. An
            // empty stored value defaults to the code of the first book that allows it.
            if (books.size() > 1) {
                PreferenceItem item = screen.add(PreferenceType.LIST);
                item.setCategory("Settings_Category_Notifications");
                item.setTitle("Settings_Verse_Of_The_Day_Book_Collection");
                item.setKey("verse-of-the-day-book-collection");
                String value = settings.getString("verse-of-the-day-book-collection");
                item.setValue(StringUtils.isEmpty(value) ? ((Book) books.get(0)).getCode() : value);

                // The arrays are sized to the book list. Each label is the book's localized alias
                // value and each value is the book code, filled at the same index.
                String[] entries = new String[books.size()];
                String[] entryValues = new String[books.size()];
                int bcIndex = 0;

                Iterator iterator = books.iterator();
                while (iterator.hasNext()) {
                    Book book = (Book) iterator.next();
                    entries[bcIndex] = book.getLocalizedAliases().getValue();
                    entryValues[bcIndex] = book.getCode();
                    bcIndex += 1;
                }
                item.setEntries(entries);
                item.setEntryValues(entryValues);
            }
        }

        // The daily reminder entries need only their own flags, not Bible text or verse numbers.
        if (settings.getFlag("settings-daily-reminder")) {
            PreferenceItem item = screen.add(PreferenceType.CHECKBOX);
            item.setCategory("Settings_Category_Notifications");
            item.setTitle("Settings_Daily_Reminder");
            item.setKey("daily-reminder");
            item.setChecked(settings.getFlag("daily-reminder-default"));
        }

        if (settings.getFlag("settings-daily-reminder-time")) {
            PreferenceItem item = screen.add(PreferenceType.TIME);
            item.setCategory("Settings_Category_Notifications");
            item.setTitle("Settings_Daily_Reminder_Time");
            item.setKey("daily-reminder-time");
            item.setValue(settings.getString("daily-reminder-time"));
        }

        if (settings.getFlag("settings-book-selection") && hasBibleText && workspace.hasFlag("has-multiple-books")) {
            PreferenceItem item = screen.add(PreferenceType.LIST);
            item.setCategory("Settings_Category_Navigation");
            item.setTitle("Settings_Book_Selection");
            item.setKey("book-selection");
            item.setValue(settings.getString("book-select"));
            String[] entries = {"Settings_Book_Selection_List", "Settings_Book_Selection_Grid"};
            String[] entryValues = {"list", "grid"};
            item.setEntries(entries);
            item.setEntryValues(entryValues);
        }

        if (settings.getFlag("settings-verse-selection") && hasBibleText && verseNumbers) {
            PreferenceItem item = screen.add(PreferenceType.CHECKBOX);
            item.setCategory("Settings_Category_Navigation");
            item.setTitle("Settings_Verse_Selection");
            item.setKey("verse-selection");
            item.setChecked(settings.getFlag("show-verse-selector"));
        }

        addNavigationSettings(screen, settings);
        addLayoutSettings(screen, settings);
        addTextSettings(screen, settings);
        addMiscSettings(screen, settings);
    }

    public boolean hasPendingNotices() {
        return pendingNotices != null && !pendingNotices.isEmpty();
    }

    /**
     * Counts chapters to show in the book selector. Optional chapters default to the workspace
     * glossary flag and others default to shown, and that default goes to StringUtils.getBoolean
     * along with the chapter's "show-in-book-selector" setting.
     */
    public int countVisibleChapters(Book book) {
        boolean showGlossaryEntries = getWorkspace().getFlag("book-show-glossary");
        Iterator iterator = book.getChapters().iterator();
        int chapterCount = 0;
        while (iterator.hasNext()) {
            Chapter chapter = (Chapter) iterator.next();
            boolean showEntries = chapter.isOptional() ? showGlossaryEntries : true;

            if (StringUtils.getBoolean(chapter.getSettings().getString("show-in-book-selector"), showEntries)) {
                chapterCount++;
            }
        }
        return chapterCount;
    }

    /**
     * True when any book has shareable media and allows sharing either audio or video.
     */
    public boolean canShareMedia() {
        boolean allowed = false;
        Iterator iterator = getBooks().iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            if (book.hasShareableMedia() && (book.getSettings().getFlag("bc-allow-share-audio") || book.getSettings().getFlag("bc-allow-share-video"))) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }

    /**
     * Loads the verses when they are not cached yet, and gives 0 for a null chapter.
     */
    public int countVerses(Chapter chapter) {
        List items = getVerseList(chapter);
        return items != null ? items.size() : 0;
    }

    public boolean hasVerseNumbers() {
        return getWorkspace().hasFlag("has-verse-numbers");
    }

    /**
     * Returns the chapter's cached verses when present. Otherwise loadVerses builds the list and
     * stores it on the chapter. A null chapter gives null.
     */
    public List getVerseList(Chapter chapter) {
        List verses = null;

        if (chapter != null) {
            verses = chapter.getCachedVerses();
            if (verses == null) verses = loadVerses(chapter);
        }

        return verses;
    }

    /**
     * A one-element array carries the result out of the anonymous visitor, because the inner class
     * can only capture effectively final locals. The walk always continues, even after a match and
     * after read errors.
     */
    public boolean hasWebmAudio() {
        final boolean[] found = new boolean[1];

        walkBooks(new Visitor() {
            @Override
            public VisitResult onError(Object object, VisitContext context, IOException error) {
                return onEntryError((Resource) object, context, error);
            }

            @Override
            public VisitResult onEntry(Object object, VisitContext context) {
                return onEntryFound((Resource) object, context);
            }

            public VisitResult onEntryFound(Resource entry, VisitContext context) {
                String extension = StringUtils.getFileExtension(entry.getPath());
                // Only the extension is checked, ignoring case, so "a.WEBM" also counts.
                if (extension.equalsIgnoreCase("webm")) found[0] = true;
                return VisitResult.CONTINUE;
            }

            public VisitResult onEntryError(Resource entry, VisitContext context, IOException error) {
                return VisitResult.CONTINUE;
            }
        }, new ReadContext());

        return found[0];
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /**
     * Applies the stored selection of the current workspace layout again, which also clears verse
     * state.
     */
    public void resetLayout() {
        LayoutMode layout = getWorkspace().getLayout();
        applySelection(getWorkspace().getSelections().getSelection(layout));
    }

    public BookmarkStore getBookmarks() {
        return bookmarks;
    }

    /**
     * Replaces the list instead of clearing it, so a list returned earlier by getPendingNotices
     * keeps its old contents.
     */
    public void resetPendingNotices() {
        pendingNotices = new ArrayList();
    }

    /**
     * Moves a position into a sub-chapter when subChapterIndex is not zero. The index is 1-based,
     * so index 2 selects subChapters.get(1). An index beyond the list leaves chapter and passage
     * unchanged.
     */
    public PassagePosition resolvePosition(Book book, Chapter chapter, Verse passage, int subChapterIndex) {
        Chapter subChapter;

        if (subChapterIndex != 0) {
            ChapterList subChapters = book.getSubChapters(chapter);
            if (subChapters != null && subChapters.size() >= subChapterIndex) {
                subChapter = subChapters.get(subChapterIndex - 1);
                // A numbered passage maps to the verse with the same number in the sub-chapter. An
                // intro or null passage maps to the sub-chapter's intro when it has one, and
                // otherwise to null.
                if (passage != null && !passage.isIntro()) {
                    passage = subChapter.getVerseByNumber(passage.getNumber());
                } else if (subChapter.hasIntro()) {
                    passage = subChapter.getIntro();
                } else {
                    passage = null;
                }
                // A sub-chapter with exactly one verse falls back to its default verse when the
                // mapping found nothing.
                if (passage == null && subChapter.getVerses().size() == 1) {
                    passage = subChapter.getDefaultVerse();
                }
                chapter = subChapter;
            }
        }

        return new PassagePosition(chapter, passage);
    }

    /**
     * Returns the first chapter a book matches against the given one, or null when none does.
     */
    public Chapter findChapterInBooks(Chapter selection) {
        Iterator iterator = getBooks().iterator();
        Chapter chapter = null;
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            chapter = book.findMatchingChapter(selection);
            if (chapter != null) break;
        }
        return chapter;
    }

    /**
     * Starts from the workspace flag. A chapter setting of exactly "yes" or "no" overrides it, and
     * any other value, or none, keeps the workspace choice.
     */
    public boolean shouldGotoNextChapter(Chapter chapter) {
        boolean goNext = getWorkspace().getFlag("audio-goto-next-chapter");

        if (chapter != null) {
            String value = chapter.getSettings().getString("audio-goto-next-chapter");
            if (value != null) {
                if (value.equals("yes")) {
                    goNext = true;
                } else if (value.equals("no")) {
                    goNext = false;
                }
            }
        }

        return goNext;
    }

    public boolean shouldAdvanceChapter(Chapter chapter) {
        return shouldGotoNextChapter(chapter);
    }

    public Chapter getSelectedChapter() {
        return selectedChapter;
    }

    /**
     * Compares codes without regard to case and returns false for a null or empty code.
     */
    public boolean hasBookCode(String code) {
        if (StringUtils.isNotEmpty(code)) {
            Iterator iterator = books.iterator();
            while (iterator.hasNext()) {
                Book book = (Book) iterator.next();
                if (book.getCode().equalsIgnoreCase(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first selected book wins. With none selected, the first book is used, which is null when
     * there are no books.
     */
    public Book getDefaultBook() {
        return !getSelectedBooks().isEmpty() ? (Book) getSelectedBooks().get(0) : getFirstBook();
    }

    /**
     * Starts from the session border state. For an intro passage the chapter's "show-border-intro"
     * setting applies instead of "show-border". "yes" or "true" forces the border on, "no" or
     * "false" forces it off, and other values keep the default.
     */
    public boolean showBorder(Chapter chapter, Verse passage) {
        boolean display = isBorderEnabled();

        if (chapter != null) {
            String key = "show-border";

            if (passage != null && passage.isIntro()) key = "show-border-intro";

            String value = chapter.getSettings().getString(key);
            if (StringUtils.isNotEmpty(value)) {
                if (value.equals("yes") || value.equals("true")) {
                    display = true;
                } else if (value.equals("no") || value.equals("false")) {
                    display = false;
                }
            }
        }

        return display;
    }

    /**
     * Created on demand after reset sets it to null, so callers always get a list they can change.
     */
    public List getSelectedBooks() {
        if (selectedBooks == null) {
            selectedBooks = new ArrayList();
        }
        return selectedBooks;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Reads the stored tab of a pane under keys like "tab-index0", and 0 when nothing is stored.
     */
    public int getTabIndex(int paneIndex) {
        return getWorkspace().getPreferences().getInt("tab-index" + paneIndex, 0);
    }

    public boolean hasHistory() {
        return history != null && history.getValue() != null;
    }

    public Verse getSelectedPassage() {
        return selectedPassage;
    }

    /**
     * Compares by reference against the last loaded verse. An empty list or a null chapter gives
     * false.
     */
    public boolean isLastVerse(Chapter chapter, Verse passage) {
        boolean last = false;
        List verses = getVerseList(chapter);
        if (verses != null) {
            last = !verses.isEmpty() && passage == verses.get(verses.size() - 1);
        }
        return last;
    }

    /**
     * Clears books, selection, query, tabs and audio source, and empties highlights and history
     * when they exist. Notes, bookmarks, media state, pending notices and assistant settings are
     * kept.
     */
    @Override
    public void reset() {
        super.reset();
        workspace.reset();
        books.clear();
        booksByShortName.clear();
        selectedChapter = null;
        selectedPassage = null;
        query = "";
        selectedBooks = null;
        tabs = null;
        active = false;
        audioSource = null;

        if (highlights != null) {
            highlights.clear();
        }
        if (history != null) {
            history.clear();
        }
    }

    /**
     * Falls back to the selected chapter's intro when no passage is selected, and gives null when
     * neither exists.
     */
    public Verse getCurrentPassage() {
        Verse current = getSelectedPassage();
        if (current == null) {
            Chapter chapter = getSelectedChapter();
            if (chapter != null && chapter.hasIntro()) {
                current = chapter.getIntro();
            }
        }
        return current;
    }

    /**
     * True when the first book has any verse, or when bookmarks or notes exist.
     */
    public boolean canResume() {
        return (getFirstBook() != null && getFirstBook().hasAnyVerse()) || hasBookmarks() || hasNotes();
    }

    public HistoryStore getHistory() {
        if (history == null) {
            history = new HistoryStore();
        }
        return history;
    }

    public Tab getTab(int paneIndex) {
        Tab tab = null;
        if (tabs != null && paneIndex >= 0 && paneIndex < tabs.size()) {
            tab = tabs.get(paneIndex);
        }
        return tab;
    }

    /**
     * True as soon as any chapter of any book reports media; both loops stop at the first hit.
     */
    public boolean hasAudio() {
        boolean found = false;
        Iterator iterator = books.iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            Iterator iterator2 = book.getChapters().iterator();
            while (iterator2.hasNext()) {
                Chapter chapter = (Chapter) iterator2.next();
                if (chapter.hasMedia()) {
                    found = true;
                    break;
                }
            }
            if (found) break;
        }
        return found;
    }

    public String getQuery() {
        return query;
    }

    /**
     * The text-on-media layout is needed either by its workspace flag or whenever media sharing is
     * allowed.
     */
    public boolean usesMediaTextLayout() {
        boolean textOnMedia = getWorkspace().getFlag("text-on-image-video");
        return textOnMedia || canShareMedia();
    }

    /**
     * At the last verse with swiping between books on, playback continues only when the next-book
     * flag is set, and any chapter setting is ignored. In every other case the chapter-level
     * next-chapter choice decides.
     */
    public RepeatMode getRepeatMode(Chapter chapter, Verse passage) {
        RepeatMode mode = RepeatMode.REPEAT_OFF_STOP_AT_END_OF_PAGE;

        if (isLastVerse(chapter, passage) && getWorkspace().getFlag("book-swipe-between-books")) {
            if (getWorkspace().getFlag("audio-goto-next-book")) {
                mode = RepeatMode.REPEAT_OFF_CONTINUE_TO_NEXT_PAGE;
            }
        } else if (shouldGotoNextChapter(chapter)) {
            mode = RepeatMode.REPEAT_OFF_CONTINUE_TO_NEXT_PAGE;
        }

        return mode;
    }

    @Override
    public SessionContext getSession() {
        return workspace;
    }

    /**
     * Returns the empty string unless linking is on, the reference is shareable with a non-empty
     * key, and the link domain has a value. For example, key "JHN|3|16" and domain value "D" give
     * "D?ref=JHN/3/16".
     */
    public String buildShareLink(Reference reference) {
        String link = "";
        LinkConfig linkConfig = getWorkspace().getLinkConfig();

        if (linkConfig.isEnabled()) {
            if (reference != null) {
                if (reference.isShareable()) {
                    String key = reference.getShareKey();
                    if (StringUtils.isNotEmpty(key)) {
                        LinkDomain domain = linkConfig.getDomains().get(LinkKind.BRANCH_LINK_DOMAIN);
                        if (domain != null) {
                            link = domain.getValue();
                        }
                        if (StringUtils.isNotEmpty(link)) {
                            link = link + "?ref=" + key.replace("|", "/");
                        }
                    }
                }
            }
        }

        return link;
    }

    /**
     * A sub-chapter is replaced by the matching chapter found in the books, which can be null when
     * no book matches it.
     */
    public void setSelectedChapter(Chapter selection) {
        Chapter chapter = selection;

        if (chapter != null && chapter.isSubChapter()) {
            chapter = findChapterInBooks(chapter);
        }
        this.selectedChapter = chapter;
    }

    /**
     * Collects the tokens of the verses between startVerse and endVerse, inclusive. Each "v" token
     * sets the current verse number, and tokens before the first marker count as verse 1.
     */
    public SearchResult getVersesInRange(Verse verse, int startVerse, int endVerse) {
        SearchResult result = new SearchResult();
        Iterator iterator = verse.getTokens().iterator();
        TextToken previous = null;
        int verseNumber = 1;

        while (iterator.hasNext()) {
            TextToken token = (TextToken) iterator.next();
            if (token.getStyle().equals("v")) {
                verseNumber = Integer.parseInt(StringUtils.getOrDefault(token.getText(), 0));
            }
            if (verseNumber >= startVerse && verseNumber <= endVerse) {
                // For the first matching token, the token just before it is added first when it is
                // not a break and its style is paragraph, poetry or list. For example, tokens [p,
                // v 3, text] with startVerse 3 give [p, v 3, text], so the range keeps its
                // paragraph style.
                if (previous != null && result.isEmpty() && !previous.isBreak()) {
                    StyleDefinition style = getWorkspace().getStyles().get(previous.getStyle());
                    AbstractCollection styleTypes = StyleDefinition.getTypes(style);
                    if (styleTypes.contains(StyleType.PARAGRAPH) || styleTypes.contains(StyleType.POETRY) || styleTypes.contains(StyleType.LIST)) {
                        result.add(previous);
                    }
                }
                result.add(token);
            }
            previous = token;
        }

        return result;
    }

    /**
     * Stored in workspace preferences, so getTabIndex reads the same per-pane key.
     */
    public void setTabIndex(int paneIndex, int index) {
        getWorkspace().getPreferences().setInt("tab-index" + paneIndex, index);
    }

    /**
     * Returns the most specific value: the chapter when its settings have the key, then the book,
     * then the workspace settings.
     */
    public String getSetting(Book book, Chapter chapter, String key) {
        String value;
        SettingsEditor settings = getWorkspace().getSettings();

        if (chapter != null && chapter.getSettings().hasKey(key)) {
            settings = chapter.getSettings();
        } else if (book != null && book.getSettings().hasKey(key)) {
            settings = book.getSettings();
        }
        value = settings.getString(key);

        return value;
    }

    /**
     * Does nothing when the passage is already selected. Otherwise it may map the passage to one
     * found in the books, may update the repeat mode, and then stores the passage.
     */
    public void setSelectedPassage(Verse passage) {
        Verse verse = passage;

        if (verse != selectedPassage) {
            // Only when a pane shows a tab other than the first is a passage that is neither in
            // the selected chapter nor its intro looked up across all books. The lookup can give
            // null.
            if (getTabIndex(0) > 0 || getTabIndex(1) > 0) {
                Chapter currentChapter = getSelectedChapter();
                if (currentChapter != null && verse != null) {
                    if (!currentChapter.getVerses().contains(verse) && verse != currentChapter.getIntro()) {
                        verse = findPassage(verse);
                    }
                }
            }

            Workspace workspace = getWorkspace();
            // The repeat mode is recomputed only when the stored mode is REPEAT_SELECTION or
            // REPEAT_OFF_CONTINUE_TO_NEXT_PAGE. It uses the new passage, because selectedPassage
            // still holds the old one at this point.
            RepeatMode repeatMode = RepeatMode.fromValue(workspace.getPreferences().getString("repeat-mode", null));
            if (repeatMode == RepeatMode.REPEAT_SELECTION || repeatMode == RepeatMode.REPEAT_OFF_CONTINUE_TO_NEXT_PAGE) {
                workspace.setRepeatMode(getRepeatMode(getSelectedChapter(), verse));
            }

            selectedPassage = verse;
        }
    }

    public Chapter getFirstChapter() {
        Book book = getDefaultBook();
        return book != null ? book.getFirstChapter() : null;
    }

    public void setTabs(TabList tabs) {
        this.tabs = tabs;
    }

    public Book getFirstBook() {
        return !books.isEmpty() ? (Book) books.get(0) : null;
    }

    public void setQuery(String text) {
        query = text;
    }

    /**
     * Same match as anyBookMatches, but returns the first matching book or null.
     */
    public Book findBookByKey(String terms) {
        Iterator iterator = books.iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            if (book.matchesName(terms)) return book;
        }
        return null;
    }

    public void setActive(boolean value) {
        active = value;
    }

    /**
     * Created on first use and kept across reset.
     */
    public MediaState getMediaState() {
        if (mediaState == null) {
            mediaState = new MediaState();
        }
        return mediaState;
    }

    public void setAudioSourceRef(AudioSource source) {
        audioSource = source;
    }

    /**
     * Adds a localized name entry for each book name key the workspace does not yet have, with one
     * formatted value per workspace locale. A key already present is left unchanged, and a key
     * shared by two books is added only once.
     */
    public void populateLocalizedNames() {
        Iterator iterator = getBooks().iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            List nameKeys = book.getNameKeys();
            LocalizedNames localizedNames = getWorkspace().getLocalizedNames();
            Iterator nameKeysIterator = nameKeys.iterator();
            while (nameKeysIterator.hasNext()) {
                String key = (String) nameKeysIterator.next();
                if (!getWorkspace().getLocalizedNames().containsKey(key)) {
                    LocalizedName localizedName = localizedNames.add(key);
                    // The position of the entry just added, which is passed to the formatter for
                    // every locale.
                    int localesIndex = localizedNames.size() - 1;
                    Iterator locales = getWorkspace().getLocales().iterator();
                    while (locales.hasNext()) {
                        LocaleEntry locale = (LocaleEntry) locales.next();
                        String value = TextFormat.format(getWorkspace().getLocale(), locale.getKey(), localesIndex);
                        localizedName.put(locale.getKey(), value);
                    }
                }
            }
        }
    }

    /**
     * Steps forward from a passage. An intro goes to the first verse. A verse goes to the next
     * verse, or after the last verse to the first verse of the next chapter. A null passage or no
     * next chapter gives null.
     */
    public PassagePosition getNextPassage(Book book, Chapter chapter, Verse passage) {
        PassagePosition position = null;

        if (passage != null) {
            Verse nextPassage = null;
            List verses = getVerseList(chapter);
            if (verses != null) {
                if (passage.isIntro()) {
                    if (verses.isEmpty()) {
                        nextPassage = null;
                    } else {
                        nextPassage = (Verse) verses.get(0);
                    }
                } else {
                    // A passage not found in the list gives index -1, so the step goes to the
                    // verse at index 0.
                    int index = verses.indexOf(passage);

                    if (index >= (verses.size() - 1)) {
                        nextPassage = null;
                    } else {
                        nextPassage = (Verse) verses.get(index + 1);
                    }
                }
                if (nextPassage != null) {
                    position = new PassagePosition(book, chapter, nextPassage);
                }
            }
            if (position == null) {
                Chapter nextChapter = book.getNextChapter(chapter);
                if (nextChapter != null) {
                    // The next chapter's verses are loaded before its first verse is read. The
                    // position is built even when that verse is null.
                    loadVerses(nextChapter);
                    nextPassage = nextChapter.getFirstVerse();
                    position = new PassagePosition(book, nextChapter, nextPassage);
                }
            }
        }

        return position;
    }

    /**
     * Replaces the selected books with the selection's codes that resolve to books, silently
     * dropping unknown codes. It then fills in defaults and resets verse state.
     */
    public void applySelection(Selection selection) {
        List books = getSelectedBooks();
        int bookCount = getBooks().size();

        books.clear();
        Iterator iterator = selection.getBooks().iterator();
        while (iterator.hasNext()) {
            SelectionEntry entry = (SelectionEntry) iterator.next();
            Book book = findBookByShortName(entry.getValue());
            if (book != null) {
                books.add(book);
            }
        }

        // An empty result falls back to the first book when any book exists.
        if (books.isEmpty() && bookCount > 0) {
            books.add(getBooks().get(0));
        }
        // Modes other than single pane get the second book added when fewer than two are selected
        // and at least two books exist.
        if (selection.getMode() != LayoutMode.SINGLE_PANE && books.size() < 2 && bookCount > 1) {
            books.add(getBooks().get(1));
        }

        // Runs after every selection change, so verse state from the previous selection is
        // dropped.
        clearVerseState();
    }

    /**
     * Collects every distinct character other than letters and combining marks that appears in the
     * chapter display names, local names and synonyms, such as digits, punctuation and spaces. The
     * characters come from a HashSet, so their order in the result is not fixed.
     */
    public String collectLetters(Book book) {
        Set letters = new HashSet();

        Iterator iterator = book.getChapters().iterator();
        while (iterator.hasNext()) {
            Chapter chapter = (Chapter) iterator.next();
            String displayName = chapter.getDisplayName().replaceAll("[\\p{L}\\p{M}]", "");
            addCharacters(displayName, letters);
            String localName = chapter.getLocalName().replaceAll("[\\p{L}\\p{M}]", "");
            addCharacters(localName, letters);
            List synonyms = chapter.getSynonyms();
            Iterator synonymsIterator = synonyms.iterator();
            while (synonymsIterator.hasNext()) {
                String synonym = (String) synonymsIterator.next();
                addCharacters(synonym.replaceAll("[\\p{L}\\p{M}]", ""), letters);
            }
        }

        StringBuilder builder = new StringBuilder();
        Iterator lettersIterator = letters.iterator();
        while (lettersIterator.hasNext()) {
            String letter = (String) lettersIterator.next();
            builder.append(letter);
        }
        return builder.toString();
    }

    /**
     * Uses only non-empty verses when the workspace hides empty chapters. The list is stored on
     * the chapter so later getVerseList calls use it.
     */
    public List loadVerses(Chapter chapter) {
        List verses = null;

        if (chapter != null) {
            if (getWorkspace().getFlag("hide-empty-chapters")) {
                verses = chapter.getNonEmptyVerses();
            } else {
                verses = chapter.getVerses();
            }
            chapter.setVerses(verses);
        }

        return verses;
    }

    public HighlightStore getHighlights() {
        if (highlights == null) {
            highlights = new HighlightStore();
        }
        return highlights;
    }

    /**
     * When the panes hold the same book twice, or every filled pane is layout-restricted, each
     * other filled pane gets the first book not yet used that leaves at least one pane
     * unrestricted. For example, [A, A] with pane 0 and books [A, B] becomes [A, B] and returns
     * true. Null panes are left empty.
     */
    public boolean resolveDuplicates(Book[] items, int paneIndex) {
        boolean updated = false;
        Book primaryBook = items[paneIndex];

        if (primaryBook != null) {
            if (hasDuplicates(items) || allLayoutRestricted(items)) {
                List otherIndexes = new ArrayList();

                int index = 0;
                Iterator iterator = Arrays.asList(items).iterator();
                while (iterator.hasNext()) {
                    iterator.next();
                    if (index != paneIndex) {
                        otherIndexes.add(Integer.valueOf(index));
                    }
                    index++;
                }
                List books = getBooks();
                List bookItems = new ArrayList();
                bookItems.add(primaryBook);

                iterator = otherIndexes.iterator();
                while (iterator.hasNext()) {
                    Integer outerIndex = (Integer) iterator.next();
                    if (items[outerIndex.intValue()] != null) {
                        Iterator iterator2 = books.iterator();
                        while (iterator2.hasNext()) {
                            Book book = (Book) iterator2.next();
                            if (!bookItems.contains(book)) {
                                items[outerIndex.intValue()] = book;
                                if (!allLayoutRestricted(items)) {
                                    bookItems.add(book);
                                    updated = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return updated;
    }

    /**
     * The verse-of-the-day reason also needs Bible text, while the daily reminder and push
     * notification reasons depend only on their own settings.
     */
    @Override
    public List getNotificationReasons() {
        List reasons = new ArrayList();
        SessionContext session = getSession();
        SettingsEditor settings = session.getSettings();

        if (settings.getFlag("verse-of-the-day")) {
            if (getWorkspace().hasBibleText()) {
                reasons.add(BaseSession.getString("Notification_Reason_Verse_Of_The_Day"));
            }
        }
        if (settings.getFlag("daily-reminder")) {
            reasons.add(BaseSession.getString("Notification_Reason_Daily_Reminders"));
        }
        if (getWorkspace().getNotifications().isEnabled()) {
            reasons.add(BaseSession.getString("Notification_Reason_Push_Notifications"));
        }

        return reasons;
    }

    /**
     * Steps back from a passage. A verse goes to the previous verse. The first verse goes to the
     * chapter intro, or to the previous chapter's last verse when there is no intro. An intro also
     * goes to the previous chapter's last verse.
     */
    public PassagePosition getPreviousPassage(Book book, Chapter chapter, Verse passage) {
        PassagePosition position = null;

        if (passage != null) {
            if (!passage.isIntro()) {
                List items = getVerseList(chapter);
                if (items != null) {
                    int index = items.indexOf(passage);
                    // A passage not in the list gives index -1 and is treated like the first
                    // verse.
                    if (index > 0) {
                        passage = (Verse) items.get(index - 1);
                        position = new PassagePosition(book, chapter, passage);
                    } else if (chapter.hasIntro()) {
                        passage = chapter.getIntro();
                        position = new PassagePosition(book, chapter, passage);
                    }
                }
            }
            if (position == null) {
                passage = null;
                Chapter previousChapter = book.getPreviousChapter(chapter);
                if (previousChapter != null) {
                    // The previous chapter's verses are loaded before its last verse is read, and
                    // the position is built even when that verse is null.
                    loadVerses(previousChapter);
                    passage = previousChapter.getLastVerse();
                    position = new PassagePosition(book, previousChapter, passage);
                }
            }
        }

        return position;
    }

    /**
     * The base walk runs first and its result is ignored. The books are then walked in order until
     * one returns a result other than CONTINUE, and that result is returned.
     */
    @Override
    public VisitResult walkBooks(Visitor visitor, VisitContext context) {
        super.walkBooks(visitor, context);
        VisitResult result = VisitResult.CONTINUE;
        Iterator iterator = getBooks().iterator();
        while (iterator.hasNext()) {
            Book book = (Book) iterator.next();
            result = book.walk(visitor, context);
            if (result != VisitResult.CONTINUE) break;
        }
        return result;
    }

    public NoteStore getNotes() {
        if (notes == null) {
            notes = new NoteStore();
        }
        return notes;
    }

    /**
     * The book is always appended, but it enters the code map only when it has a code at creation.
     * Books coded later are found through the scan in findBookByShortName.
     */
    public Book addBook(String bookCode) {
        Book book = new Book(bookCode);
        this.books.add(book);
        if (book.hasCode()) {
            booksByShortName.put(book.getCode().toUpperCase(), book);
        }
        return book;
    }

    /**
     * Same as formatReference with the dash entities escaped in the range separator.
     */
    public String formatReferenceLabel(Book book, Reference reference) {
        return formatReference(book, reference, true);
    }
}
