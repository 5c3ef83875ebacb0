/*
 * Builds a BibleSession holding two books, each with one chapter made of an intro and verses 1 to
 * 3. It then steps forward from the first chapter's intro and back again, and formats a reference.
 * Next it enables links with a branch domain and prints the share link built from that reference.
 * Last, it sets two workspace flags and lists the items of a settings screen built after them.
 */
import app.passage.*;
import links.LinkDomain;
import links.LinkKind;
import preferences.PreferenceItem;
import preferences.PreferenceScreen;

/** Builds a two-book reading session, moves through it and prints what the reader would see. */
public class SessionExample {
    /** A session that can show its settings screen (populateSettings is protected). */
    static class Session extends BibleSession {
        Session() {
            super("example");
        }

        PreferenceScreen settingsScreen() {
            PreferenceScreen screen = new PreferenceScreen();
            populateSettings(screen);
            return screen;
        }
    }

    public static void main(String[] args) {
        Session session = new Session();
        // In the session's naming a Book holds chapters, and a Chapter holds numbered verses.
        String[][] books = {{"OT", "GEN", "Genesis", "1"}, {"NT", "JHN", "John", "43"}};
        for (String[] row : books) {
            Book book = session.addBook(row[0]);
            Chapter chapter = new Chapter(row[1], Integer.parseInt(row[3]));
            chapter.setDisplayName(row[2]);
            // The intro is a Verse numbered 0, the starting point for the forward step below.
            chapter.setIntro(new Verse(0));
            for (int n = 1; n <= 3; n++) {
                Verse verse = new Verse(n);
                // Each verse gets one token with tag "v" and its own number as text, e.g. "2" for
                // verse 2.
                verse.getTokens().add(new TextToken("v", Integer.toString(n), false));
                chapter.getVerses().add(verse);
            }
            book.getChapters().add(chapter);
        }

        Book book = session.getFirstBook();
        // Every book here holds exactly one chapter, so getFirstChapter returns it, or null for a
        // book without chapters.
        Chapter genesis = book.getFirstChapter();
        PassagePosition next = session.getNextPassage(book, genesis, genesis.getIntro());
        System.out.println("next after the intro: verse " + next.getPassage().getNumber());
        PassagePosition back = session.getPreviousPassage(book, genesis, next.getPassage());
        System.out.println("back again, intro: " + back.getPassage().isIntro());

        Reference reference = new Reference("GEN", 3);
        reference.setSubVerse("16");
        reference.setRange(4, 2);
        System.out.println("reference: " + session.formatReference(book, reference, false));

        // Links are switched on and a domain is registered under BRANCH_LINK_DOMAIN before the
        // share value is set and the link is built.
        session.getWorkspace().getLinkConfig().setEnabled(true);
        session.getWorkspace().getLinkConfig().getDomains()
                .put(LinkKind.BRANCH_LINK_DOMAIN, new LinkDomain("https://example.app.link"));
        reference.setShare("GEN|3|16", true);
        System.out.println("share link: " + session.buildShareLink(reference));

        // settingsScreen fills a new screen on each call, so these flags are already set when
        // populateSettings runs.
        session.getWorkspace().setFlag("has-bible-text", true);
        session.getWorkspace().setFlag("has-verse-numbers", true);
        for (PreferenceItem item : session.settingsScreen()) {
            System.out.println("setting: " + item.getType() + " " + item.getKey());
        }
    }
}
