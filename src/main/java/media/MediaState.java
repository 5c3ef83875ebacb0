package media;

/**
 * The playback state of the session's media.
 */
public class MediaState {
}
