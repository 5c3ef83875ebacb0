package core;

/**
 * The audio source that a session plays from.
 */
public class AudioSource {
}
