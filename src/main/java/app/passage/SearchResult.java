package app.passage;

import java.util.ArrayList;

/**
 * The tokens found for a verse range, in text order.
 */
public class SearchResult extends ArrayList<TextToken> {
}
