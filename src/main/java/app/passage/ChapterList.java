package app.passage;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ordered list of chapters. A chapter put into it (add, addAll or set) knows this list, so it
 * can tell whether it is first or last.
 */
public class ChapterList extends ArrayList<Chapter> {
    @Override
    public boolean add(Chapter chapter) {
        // The owner is set before the insert. If the index is out of range, the insert throws but
        // the chapter already points at this list.
        chapter.setOwner(this);
        return super.add(chapter);
    }

    @Override
    public void add(int index, Chapter chapter) {
        chapter.setOwner(this);
        super.add(index, chapter);
    }

    @Override
    public Chapter set(int index, Chapter chapter) {
        chapter.setOwner(this);
        return super.set(index, chapter);
    }

    @Override
    public boolean addAll(Collection<? extends Chapter> chapters) {
        // Every element is given this list as owner before the bulk insert. A null element fails
        // here.
        chapters.forEach(chapter -> chapter.setOwner(this));
        return super.addAll(chapters);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Chapter> chapters) {
        chapters.forEach(chapter -> chapter.setOwner(this));
        return super.addAll(index, chapters);
    }
}
