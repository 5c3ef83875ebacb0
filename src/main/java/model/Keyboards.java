package model;

import java.util.ArrayList;
import keyboards.Keyboard;

/** The keyboards of an app. */
public class Keyboards extends ArrayList<Keyboard> {
  /** Appends a new keyboard with that name and returns it. */
  public Keyboard add(String name) {
    Keyboard keyboard = new Keyboard(name);
    // The argument is a Keyboard, so this calls the inherited ArrayList add.
    add(keyboard);
    return keyboard;
  }
}
