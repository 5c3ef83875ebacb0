package app.passage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.ResourceList;
import core.SettingsEditor;
import rules.Rule;
import util.StringUtils;

/**
 * A chapter (in the session's naming; a main chapter or, with a sub-code, a sub-chapter) with its
 * verses, intro, names, resources, rule and own settings (empty at first).
 */
public class Chapter {
    private final String name;
    private final int number;
    private final String subCode;
    private String displayName;
    /**
     * Starts as "" rather than null, so callers can use it without a null check until it is set.
     */
    private String localName = "";
    private final List<String> synonyms = new ArrayList<>();
    private final Map<String, String> resourceMap = new HashMap<>();
    private final ResourceList resources = new ResourceList();
    private final Rule rule = new Rule();
    private final SettingsEditor settings = new SettingsEditor();
    private List<Verse> verses = new ArrayList<>();
    /**
     * Set only by setVerses and cleared only by reset. Unlike verses, it can be null.
     */
    private List<Verse> cachedVerses;
    private Verse intro;
    private boolean optional;
    private boolean media;
    private ChapterList owner;

    /** A main chapter; its display name starts as its name. */
    public Chapter(String name, int number) {
        this(name, number, "");
    }

    /** A sub-chapter when subCode is non-empty. */
    public Chapter(String name, int number, String subCode) {
        this.name = name;
        this.number = number;
        this.subCode = subCode;
        // The display name starts equal to the name but can change later. The identifying name
        // never changes.
        this.displayName = name;
    }

    void setOwner(ChapterList owner) {
        this.owner = owner;
    }

    /** @return the identifying name */
    public String getName() {
        return name;
    }

    /** @return the number */
    public int getNumber() {
        return number;
    }

    /** @return true when the sub-code is non-empty */
    public boolean isSubChapter() {
        return StringUtils.isNotEmpty(subCode);
    }

    /** @return the tab code of a sub-chapter; "" for a main chapter */
    public String getSubCode() {
        return subCode;
    }

    /** @return the name shown to the reader */
    public String getDisplayName() {
        return displayName;
    }

    /** Sets the name shown to the reader. */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** @return the local-language name, "" unless set */
    public String getLocalName() {
        return localName;
    }

    /** Sets the local-language name. */
    public void setLocalName(String localName) {
        this.localName = localName;
    }

    /** @return other names (live) */
    public List<String> getSynonyms() {
        return synonyms;
    }

    /** @return names of the files that belong to this chapter, mapped to their files (live) */
    public Map<String, String> getResourceMap() {
        return resourceMap;
    }

    /** @return true when the chapter has resources */
    public boolean hasResources() {
        return !resources.isEmpty();
    }

    /** @return the chapter's resources (live) */
    public ResourceList getResources() {
        return resources;
    }

    /** @return true when the chapter has audio */
    public boolean hasMedia() {
        return media;
    }

    /** Sets whether the chapter has audio. */
    public void setMedia(boolean media) {
        this.media = media;
    }

    /** @return true when first in its list */
    public boolean isFirst() {
        // Without an owner, both isFirst and isLast are false. Each call searches the owner list
        // linearly for this chapter.
        return owner != null && owner.indexOf(this) == 0;
    }

    /** @return true when last in its list */
    public boolean isLast() {
        return owner != null && owner.indexOf(this) == owner.size() - 1;
    }

    /** @return the display rule */
    public Rule getRule() {
        return rule;
    }

    /** Drops the cached verse list. */
    public void reset() {
        // Only the cache is dropped. The verse list stays, so getVerses still returns the last
        // list given to setVerses.
        cachedVerses = null;
    }

    /** @return the chapter's own settings */
    public SettingsEditor getSettings() {
        return settings;
    }

    /** @return true for an optional (glossary) chapter */
    public boolean isOptional() {
        return optional;
    }

    /** Sets whether the chapter is optional. */
    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /** @return the verse list set by setVerses, or null before that and after reset */
    public List<Verse> getCachedVerses() {
        return cachedVerses;
    }

    /** @return true when the chapter has an intro */
    public boolean hasIntro() {
        return intro != null;
    }

    /** @return the intro, or null */
    public Verse getIntro() {
        return intro;
    }

    /** Sets the intro. */
    public void setIntro(Verse intro) {
        this.intro = intro;
    }

    /** @return the verse with the number, or null */
    public Verse getVerseByNumber(int number) {
        for (Verse verse : verses) {
            // A linear scan where the first match wins. A duplicated number never reaches its
            // later verses.
            if (verse.getNumber() == number) return verse;
        }
        return null;
    }

    /** @return the verse list (live; the intro is not in it) */
    public List<Verse> getVerses() {
        return verses;
    }

    /** @return a new list of the verses that have tokens */
    public List<Verse> getNonEmptyVerses() {
        List<Verse> list = new ArrayList<>();
        for (Verse verse : verses) {
            // Verses with no tokens are left out. The intro is never included, since it is not in
            // the verse list.
            if (!verse.getTokens().isEmpty()) list.add(verse);
        }
        return list;
    }

    /** Replaces the verse list and caches it. */
    public void setVerses(List<Verse> verses) {
        // Both fields now hold the same list object. Changes made through getVerses show in
        // getCachedVerses until reset.
        this.verses = verses;
        cachedVerses = verses;
    }

    /** @return the first verse, or null */
    public Verse getDefaultVerse() {
        // The default is the first entry of the verse list, which does not hold the intro.
        return getFirstVerse();
    }

    /** @return the first verse, or null */
    public Verse getFirstVerse() {
        return verses.isEmpty() ? null : verses.get(0);
    }

    /** @return the last verse, or null */
    public Verse getLastVerse() {
        return verses.isEmpty() ? null : verses.get(verses.size() - 1);
    }
}
