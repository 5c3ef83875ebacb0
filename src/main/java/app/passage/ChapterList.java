package app.passage;

import java.util.ArrayList;

/**
 * An ordered list of chapters. A chapter added with add(Chapter) knows this list, so it can tell
 * whether it is first or last.
 */
public class ChapterList extends ArrayList<Chapter> {
    @Override
    public boolean add(Chapter chapter) {
        chapter.setOwner(this);
        return super.add(chapter);
    }
}
