package app.passage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.settings.defaults.DefaultSettings;
import core.ContentInfo;
import core.Named;
import core.Resource;
import core.SettingsEditor;
import core.VisitContext;
import core.VisitResult;
import core.Visitor;
import layout.LayoutMode;

/**
 * A book (in the session's naming; a collection of chapters) with its code, settings (starting
 * with the reference defaults), content info, main chapters and their sub-chapters, and aliases.
 */
public class Book {
    private String code;
    private final SettingsEditor settings = new SettingsEditor();
    private final ContentInfo contentInfo = new ContentInfo();
    private final ChapterList chapters = new ChapterList();
    /**
     * Keyed by the main Chapter object, so lookups depend on Chapter's equals and hashCode.
     */
    private final Map<Chapter, ChapterList> subChapters = new HashMap<>();
    private final List<Named> aliases = new ArrayList<>();
    private final AliasList localizedAliases = new AliasList();
    private final List<String> nameKeys = new ArrayList<>();
    private boolean chapterNumbers;

    /** A book with the code ("" for null) and the reference defaults. */
    public Book(String code) {
        // A null code becomes "", so hasCode and matchesName can read it without a null check.
        this.code = code != null ? code : "";
        // The defaults go in at construction, so any setting written later overrides them.
        DefaultSettings.applyReferenceDefaults(settings);
    }

    /** @return the code, "" when none */
    public String getCode() {
        return code;
    }

    /** @return true when the code is non-empty */
    public boolean hasCode() {
        return !code.isEmpty();
    }

    /** Sets the code. */
    public void setCode(String code) {
        this.code = code;
    }

    /** @return the book's settings */
    public SettingsEditor getSettings() {
        return settings;
    }

    /** @return the content facts, e.g. "copyright-text" (live) */
    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    /** @return the main chapters (live) */
    public ChapterList getChapters() {
        return chapters;
    }

    /** @return the sub-chapters of a main chapter in tab order, or null when it has none */
    public ChapterList getSubChapters(Chapter main) {
        return subChapters.get(main);
    }

    /** Adds a sub-chapter to a main chapter. */
    public void addSubChapter(Chapter main, Chapter sub) {
        // The list is created on the first sub-chapter, so a main chapter with none has no entry
        // and getSubChapters returns null.
        subChapters.computeIfAbsent(main, key -> new ChapterList()).add(sub);
    }

    /** @return the main chapter with the name, or null */
    public Chapter findChapter(String name) {
        for (Chapter chapter : chapters) {
            // Only main chapters are searched; a sub-chapter with this name is not found here.
            if (chapter.getName().equals(name)) return chapter;
        }
        return null;
    }

    /** @return the main chapter with the same name as the given (sub-)chapter, or null */
    public Chapter findMatchingChapter(Chapter selection) {
        // This maps a sub-chapter to the main chapter of the same name.
        return findChapter(selection.getName());
    }

    /** @return true when the chapter is one of the main chapters */
    public boolean containsChapter(Chapter chapter) {
        return chapters.contains(chapter);
    }

    /** @return the first main chapter, or null */
    public Chapter getFirstChapter() {
        return chapters.isEmpty() ? null : chapters.get(0);
    }

    /** @return the following main chapter, or null at the end or for an unknown chapter */
    public Chapter getNextChapter(Chapter chapter) {
        int index = chapters.indexOf(chapter);
        // With three chapters, index 2 gives null, and an unknown chapter (index -1) also gives
        // null.
        return index >= 0 && index + 1 < chapters.size() ? chapters.get(index + 1) : null;
    }

    /** @return the preceding main chapter, or null at the start or for an unknown chapter */
    public Chapter getPreviousChapter(Chapter chapter) {
        int index = chapters.indexOf(chapter);
        // Both index 0 and -1 give null.
        return index > 0 ? chapters.get(index - 1) : null;
    }

    /** @return the verse if one of this book's chapters or sub-chapters holds it, else null */
    public Verse findVerseInBook(Verse verse) {
        for (Chapter chapter : allChapters()) {
            // The intro is matched by identity, while verses are matched by the list's contains.
            if (chapter.getVerses().contains(verse) || chapter.getIntro() == verse) return verse;
        }
        return null;
    }

    /** @return true when references show chapter numbers (right-to-left marks added) */
    public boolean hasChapterNumbers() {
        return chapterNumbers;
    }

    /** Sets whether references show chapter numbers. */
    public void setChapterNumbers(boolean chapterNumbers) {
        this.chapterNumbers = chapterNumbers;
    }

    /** @return the number text in the book's numerals; the default numerals keep it as is */
    public String formatNumber(Chapter chapter, String text) {
        return text;
    }

    /** @return the flag "bc-layout-allow-" plus the layout's value */
    public boolean supportsLayout(LayoutMode mode) {
        // The flag name is built from the layout's value, e.g. a value "x" reads the flag
        // "bc-layout-allow-x".
        return settings.getFlag("bc-layout-allow-" + mode.getValue());
    }

    /** @return true when the terms equal the code or an alias, ignoring case */
    public boolean matchesName(String terms) {
        // Null or empty terms never match.
        if (terms == null || terms.isEmpty()) return false;
        List<Named> names = new ArrayList<>(aliases);
        names.addAll(localizedAliases);
        // The code is checked like an alias, so code "GEN" matches "gen".
        names.add(new Named(code));
        for (Named name : names) {
            if (name.getName().equalsIgnoreCase(terms)) return true;
        }
        return false;
    }

    /** @return the plain aliases (live) */
    public List<Named> getAliases() {
        return aliases;
    }

    /** @return the localized aliases (live) */
    public AliasList getLocalizedAliases() {
        return localizedAliases;
    }

    /** @return true when a chapter is optional (a glossary) */
    public boolean hasGlossary() {
        for (Chapter chapter : chapters) {
            if (chapter.isOptional()) return true;
        }
        return false;
    }

    /** @return true when a chapter has media */
    public boolean hasShareableMedia() {
        for (Chapter chapter : chapters) {
            if (chapter.hasMedia()) return true;
        }
        return false;
    }

    /** @return true when a chapter has a verse */
    public boolean hasAnyVerse() {
        for (Chapter chapter : chapters) {
            if (!chapter.getVerses().isEmpty()) return true;
        }
        return false;
    }

    /** @return the keys of the book's localized names (live) */
    public List<String> getNameKeys() {
        return nameKeys;
    }

    /** Visits the resources of every chapter and sub-chapter until a visit returns other than CONTINUE. */
    public VisitResult walk(Visitor visitor, VisitContext context) {
        for (Chapter chapter : allChapters()) {
            for (Resource resource : chapter.getResources()) {
                VisitResult result = visitor.onEntry(resource, context);
                // The first result other than CONTINUE stops the walk and is returned unchanged.
                if (result != VisitResult.CONTINUE) return result;
            }
        }
        return VisitResult.CONTINUE;
    }

    /**
     * Order: each main chapter followed by its sub-chapters, e.g. A, A's subs, B, B's subs.
     */
    private List<Chapter> allChapters() {
        List<Chapter> all = new ArrayList<>();
        for (Chapter chapter : chapters) {
            all.add(chapter);
            if (subChapters.containsKey(chapter)) all.addAll(subChapters.get(chapter));
        }
        return all;
    }
}
