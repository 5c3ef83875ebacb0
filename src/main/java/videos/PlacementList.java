package videos;

import java.util.ArrayList;

/** The placements of a video or image. */
public class PlacementList extends ArrayList<Placement> {
  /** Appends a new placement and returns it. */
  public Placement add(PlacementPosition position, String ref) {
    // Overloads ArrayList.add. Each call appends, even for a position and reference already
    // listed.
    Placement placement = new Placement(position, ref);
    add(placement);
    return placement;
  }
}
