package model;

import config.AudioSource;
import config.AudioSourceType;
import java.util.ArrayList;
import java.util.Objects;

/** The audio sources of an app. */
public class AudioSources extends ArrayList<AudioSource> {
  /** Appends a new source of that type, with no id, and returns it. */
  public AudioSource addSource(AudioSourceType type) {
    // All sources made here share the null id, so obtainSource(null) returns the first of them.
    AudioSource source = new AudioSource(null, type);
    add(source);
    return source;
  }

  /** @return the source with that id, appended first if absent */
  public AudioSource obtainSource(String id) {
    // Objects.equals matches null ids too. The first match in list order wins.
    for (AudioSource source : this) if (Objects.equals(source.getId(), id)) return source;
    // A source made here has no type until one is set.
    AudioSource source = new AudioSource(id, null);
    add(source);
    return source;
  }
}
