package app.parser;

import colors.ColorSet;
import config.MetaTags;

/** The app's project-file handler. */
public class AppProjectXmlHandler extends ProjectXmlHandler {
  /** @return the app's main colours for "main"; a set of any other type is read, not kept */
  @Override
  protected ColorSet createColorSet(String type) {
    // type must not be null; only the "main" set is kept, and any other set is parsed into a fresh
    // one that is then dropped.
    return type.equals("main") ? getApp().getMainColors() : new ColorSet();
  }

  /** @return the project's meta tags */
  @Override
  protected MetaTags getMetaTags() {
    return getProject().getMetaTags();
  }
}
