package utils;

/**
 * Runs the app's background tasks (this app has none yet).
 */
public class TaskRunner {
}
