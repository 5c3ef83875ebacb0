package model;

import colors.ColorTheme;
import java.util.ArrayList;
import java.util.List;

/** The colour themes an app offers: Normal (the default), Sepia and Dark. */
public class ColorThemes extends ArrayList<ColorTheme> {
  /** Creates the list of the three themes. */
  public ColorThemes() {
    // The order is fixed: the default theme first, then Sepia, then Dark.
    for (String name : List.of(ColorTheme.DEFAULT, "Sepia", "Dark")) add(new ColorTheme(name));
  }

  /** @return the theme with that name, or null */
  public ColorTheme find(String name) {
    // The name must match exactly, case included.
    for (ColorTheme theme : this) if (theme.getName().equals(name)) return theme;
    return null;
  }
}
