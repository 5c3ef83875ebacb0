package config;

import java.util.ArrayList;

/** Meta tags (name, language, content) of a project. */
public class MetaTags extends ArrayList<MetaTags.Tag> {
  /** One meta tag; the language and the content may be null. */
  public record Tag(String name, String lang, String content) {}

  /** Appends a tag. */
  public void add(String name, String lang, String content) { add(new Tag(name, lang, content)); }
}
