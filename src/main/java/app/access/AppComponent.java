package app.access;

import ads.AdManager;
import base.BaseSession;
import services.ServiceProvider;
import utils.TaskRunner;

/**
 * The app's parts, as the Application gives them to its activities.
 */
public interface AppComponent {

	/** Returns the activity class registered for a role (e.g. "Intro"), or null. */
	Class<?> getActivityClass(String type);

	/** Returns the main activity class. */
	Class<?> getMainActivityClass();

	/** Returns the ad manager. */
	AdManager getAdManager();

	/** Returns true while an activity of the app is resumed. */
	boolean isActivityVisible();

	/** Called when an activity of the app resumes. */
	void onActivityResumed();

	/** Called when an activity of the app pauses. */
	void onActivityPaused();

	/** Remembers a permission request granted while no activity was visible. */
	void setPendingPermissionRequest(int requestCode);

	/** Returns true if a granted permission request waits. */
	boolean hasPendingPermissionRequest();

	/** Returns the code of the waiting permission request. */
	int getPendingPermissionRequest();

	/** Forgets the waiting permission request. */
	void clearPendingPermissionRequest();

	/** Returns the service provider. */
	ServiceProvider getServiceProvider();

	/** Returns the task runner. */
	TaskRunner getTaskRunner();

	/** Returns the app's reading session. */
	BaseSession getSession();

	/** Returns the device ids and their permission state. */
	AccessInfo getAccessInfo();
}
