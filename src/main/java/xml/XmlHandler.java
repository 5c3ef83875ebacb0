package xml;

import java.util.ArrayDeque;
import java.util.Deque;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that hands each element to two hooks: its name and attributes when it opens, its
 * name and own trimmed text when it closes.
 */
public abstract class XmlHandler extends DefaultHandler {
  /**
   * Both stacks move together: one name and one text buffer for each open element, with the
   * innermost on top.
   */
  private final Deque<String> names = new ArrayDeque<>();
  private final Deque<StringBuilder> texts = new ArrayDeque<>();

  /** Called when an element opens. */
  protected abstract void startElement(String name, Attributes attributes);

  /** Called when an element closes, with its own text trimmed (never null). */
  protected abstract void endElement(String name, String text);

  /** @return the element that encloses the one whose hook runs, or "" at the root */
  protected String getParentElement() {
    return names.isEmpty() ? "" : names.peek();
  }

  /** Starts a document with no open element. */
  @Override
  public void startDocument() {
    // Clearing lets one handler parse several documents in turn.
    names.clear();
    texts.clear();
  }

  /** Ends a document. */
  @Override
  public void endDocument() {}

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    // Falls back to the local name when the parser gives no qualified name.
    String name = (qName == null || qName.isEmpty()) ? localName : qName;
    // The hook runs before the push, so getParentElement then returns the enclosing element.
    startElement(name, attributes);
    names.push(name);
    texts.push(new StringBuilder());
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    // Popping before the hook makes getParentElement return the enclosing element here too.
    String name = names.pop();
    endElement(name, texts.pop().toString().trim());
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    // Text goes only to the innermost open element, so a parent's text never includes its
    // children's text. Text outside any element is dropped.
    if (!texts.isEmpty()) texts.peek().append(ch, start, length);
  }
}
