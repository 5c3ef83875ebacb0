/*
 * Checks edge rules of BibleSession: navigation at chapter and book ends, reference formatting
 * branches, chapter-level overrides, lookup precedence and the resource walk. It reuses the verse,
 * chapter and assertAt helpers from BibleSessionTest, and each test starts with a new session
 * holding one book, GEN.
 */
package app.passage;

import static app.passage.BibleSessionTest.assertAt;
import static app.passage.BibleSessionTest.chapter;
import static app.passage.BibleSessionTest.verse;
import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import core.Named;
import core.Resource;
import core.VisitContext;
import core.VisitResult;
import core.Visitor;

public class SessionRulesTest {
    private final BibleSession session = new BibleSession("rules");
    private final Book book = session.addBook("GEN");

    /**
     * A null passage has no next. The token-less verse is dropped from c1, so v2 becomes its first
     * verse and has no previous. From c2's intro, previous goes back to c1's last verse, v2, while
     * a new intro verse on c1, which has no intro set, has no previous. With hide-empty-chapters
     * false, a chapter whose only verse has no tokens is still reached.
     */
    @Test
    public void navigationAtTheEnds() {
        Verse empty = new Verse(1), v2 = verse(2), w1 = verse(1), intro = new Verse(0);
        Chapter c1 = chapter(book, "C1", 1, empty, v2), c2 = chapter(book, "C2", 2, w1);
        assertNull(session.getNextPassage(book, c1, null));
        assertNull(session.getPreviousPassage(book, c1, v2));
        assertEquals(List.of(v2), c1.getVerses());
        c2.setIntro(intro);
        assertAt(session.getPreviousPassage(book, c2, intro), c1, v2);
        assertNull(session.getPreviousPassage(book, c1, new Verse(0)));
        session.getWorkspace().getSettings().setValue("hide-empty-chapters", "false");
        Chapter c3 = chapter(book, "C3", 3, new Verse(1));
        assertAt(session.getNextPassage(book, c2, w1), c3, c3.getFirstVerse());
        // After clearVerseState drops the cache, countVerses still returns 1, so the count is
        // rebuilt from the chapter and not taken from the cleared cache.
        session.clearVerseState();
        assertNull(c3.getCachedVerses());
        assertEquals(1, session.countVerses(c3));
    }

    @Test
    public void referenceFormattingBranches() {
        Chapter chapter = chapter(book, "GEN", 3);
        chapter.setDisplayName("Genesis");
        assertEquals("Genesis Chapter_Introduction_Title", session.formatReference(book, new Reference("GEN", 0), false));
        assertEquals("Genesis", session.formatReference(book, new Reference("GEN", -1), false));
        assertEquals("EXO 2", session.formatReference(book, new Reference("EXO", 2), false));
        assertEquals("", session.formatReference(null, new Reference("GEN", 2), false));
        Reference reference = new Reference("GEN", 3);
        reference.setSubVerse("16-18");
        book.getSettings().setValue("ref-chapter-verse-separator", "");
        assertEquals("Genesis 3:16-18", session.formatReference(book, reference, false));
        book.setChapterNumbers(true);
        assertEquals(" Genesis 3\u200f:16\u200f-18", session.formatReference(book, reference, false));
        reference.setRange(4, 0);
        book.getSettings().setValue("ref-chapter-range-separator", "\u2013");
        assertEquals(" Genesis 3\u200f:16\u200f-18&#8211;4", session.formatReference(book, reference, true));
    }

    /**
     * A chapter value of false for audio-goto-next-chapter, or maybe for show-border, leaves each
     * one on, while show-border-intro false hides the border only for the intro verse. A chapter's
     * true or yes wins over setBorderEnabled(false) and over the workspace's false.
     */
    @Test
    public void chapterOverrides() {
        Chapter chapter = chapter(book, "C", 1);
        Verse intro = new Verse(0);
        chapter.getSettings().setValue("audio-goto-next-chapter", "false");
        chapter.getSettings().setValue("show-border", "maybe");
        chapter.getSettings().setValue("show-border-intro", "false");
        assertTrue(session.shouldGotoNextChapter(chapter) && session.showBorder(chapter, null));
        assertFalse(session.showBorder(chapter, intro));
        session.setBorderEnabled(false);
        chapter.getSettings().setValue("show-border", "true");
        assertTrue(session.showBorder(chapter, null));
        session.getWorkspace().getSettings().setValue("audio-goto-next-chapter", "false");
        chapter.getSettings().setValue("audio-goto-next-chapter", "yes");
        assertTrue(session.shouldGotoNextChapter(chapter));
    }

    /**
     * GEN's own alias Gen wins over EXO's localized alias with the same text, while Ex, which is
     * only a localized alias, finds EXO. An empty short name finds nothing, and findBookByKey
     * ignores case. Selecting a sub-chapter selects its main chapter, and a sub-chapter with no
     * matching main chapter clears the selection.
     */
    @Test
    public void lookupRules() {
        Book other = session.addBook("EXO");
        book.getAliases().add(new Named("Gen"));
        other.getLocalizedAliases().add(new Named("Gen"));
        other.getLocalizedAliases().add(new Named("Ex"));
        assertSame(book, session.findBookByAlias("Gen"));
        assertSame(other, session.findBookByAlias("Ex"));
        assertNull(session.findBookByShortName(""));
        assertSame(other, session.findBookByKey("ex"));
        Chapter main = chapter(book, "GEN", 1);
        Chapter sub = new Chapter("GEN", 1, "notes");
        book.addSubChapter(main, sub);
        session.setSelectedChapter(sub);
        assertSame(main, session.getSelectedChapter());
        session.setSelectedChapter(new Chapter("XYZ", 9, "notes"));
        assertFalse(session.hasSelectedChapter());
    }

    /**
     * The visitor stops at its first entry. With no resources, walkBooks visits nothing and
     * returns CONTINUE; with one resource in each of two books, it returns STOP after a single
     * entry. hasWebmAudio still finds the second book's b.webm, which the stopped walk never
     * reached.
     */
    @Test
    public void walkStopsAtFirstStop() {
        List<Object> seen = new ArrayList<>();
        Visitor visitor = new Visitor() {
            public VisitResult onEntry(Object entry, VisitContext context) {
                seen.add(entry);
                return VisitResult.STOP;
            }

            public VisitResult onError(Object entry, VisitContext context, IOException error) {
                return VisitResult.CONTINUE;
            }
        };
        assertEquals(VisitResult.CONTINUE, session.walkBooks(visitor, new ReadContext()));
        chapter(book, "C", 1).getResources().add(new Resource("a", "a.mp3"));
        chapter(session.addBook("EXO"), "D", 1).getResources().add(new Resource("b", "b.webm"));
        assertEquals(VisitResult.STOP, session.walkBooks(visitor, new ReadContext()));
        assertEquals(1, seen.size());
        assertTrue(session.hasWebmAudio());
    }
}
