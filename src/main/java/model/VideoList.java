package model;

import java.util.ArrayList;
import videos.Video;

/** The videos of a project. */
public class VideoList extends ArrayList<Video> {
  /** Appends a new video and returns it. */
  public Video add() {
    Video video = new Video();
    // The argument is a Video, so this calls the inherited ArrayList add rather than recursing
    // into this no-argument method.
    add(video);
    return video;
  }
}
