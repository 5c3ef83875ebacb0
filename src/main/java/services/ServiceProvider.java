package services;

/**
 * Gives access to the app's services (this app has none yet).
 */
public class ServiceProvider {
}
