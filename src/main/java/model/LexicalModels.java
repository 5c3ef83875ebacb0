package model;

import java.util.ArrayList;
import keyboards.LexicalModel;

/** The lexical models of an app. */
public class LexicalModels extends ArrayList<LexicalModel> {
  /** Appends a new lexical model with that name and returns it. */
  public LexicalModel add(String name) {
    LexicalModel model = new LexicalModel(name);
    // The argument is a LexicalModel, so this calls the inherited ArrayList add.
    add(model);
    return model;
  }
}
