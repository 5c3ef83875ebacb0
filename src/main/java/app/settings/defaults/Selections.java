package app.settings.defaults;

import java.util.EnumMap;
import java.util.Map;

import layout.LayoutMode;

/**
 * One selection per layout, created on first request.
 */
public class Selections {
  private final Map<LayoutMode, Selection> selections = new EnumMap<>(LayoutMode.class);

  /** @return the layout's selection, the same one each time */
  public Selection getSelection(LayoutMode mode) {
    // The selection is stored on first request, so later edits to it persist. A null mode throws,
    // since EnumMap takes no null keys.
    return selections.computeIfAbsent(mode, Selection::new);
  }
}
