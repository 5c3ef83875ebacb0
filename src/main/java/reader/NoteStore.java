package reader;

import java.util.ArrayList;

/**
 * The reader's notes.
 */
public class NoteStore extends ArrayList<Object> {
}
