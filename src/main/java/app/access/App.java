package app.access;

import android.app.Application;

import ads.AdManager;
import app.passage.BibleSession;
import base.BaseSession;
import provider.AppProvider;
import services.ServiceProvider;
import signin.SignInService;
import utils.TaskRunner;

/**
 * The Application: it creates the app's parts once and tracks whether an activity of it is visible.
 */
public class App extends Application implements AppComponent {

	private BaseSession session;
	private AccessInfo accessInfo;
	private AdManager adManager;
	private AppProvider appProvider;
	private ServiceProvider serviceProvider;
	private TaskRunner taskRunner;
	private SignInService signInService;
	private int resumedActivities;
	private int pendingPermissionRequest = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		session = new BibleSession("main");
		accessInfo = new AccessInfo(this);
		adManager = new AdManager();
		appProvider = new AppProvider();
		appProvider.setAppId(getPackageName());
		appProvider.setAppName(getString(R.string.app_name));
		serviceProvider = new ServiceProvider();
		taskRunner = new TaskRunner();
		signInService = new SignInService();
	}

	/** Returns the app provider that the activities show. */
	public AppProvider getAppProvider() {
		return appProvider;
	}

	/** Returns the sign-in service of the account screens. */
	public SignInService getSignInService() {
		return signInService;
	}

	/** This app has no activities for other roles: returns null. */
	@Override
	public Class<?> getActivityClass(String type) {
		return null;
	}

	@Override
	public Class<?> getMainActivityClass() {
		return MainActivity.class;
	}

	@Override
	public AdManager getAdManager() {
		return adManager;
	}

	@Override
	public boolean isActivityVisible() {
		return resumedActivities > 0;
	}

	@Override
	public void onActivityResumed() {
		resumedActivities++;
	}

	@Override
	public void onActivityPaused() {
		resumedActivities--;
	}

	@Override
	public void setPendingPermissionRequest(int requestCode) {
		pendingPermissionRequest = requestCode;
	}

	@Override
	public boolean hasPendingPermissionRequest() {
		return pendingPermissionRequest >= 0;
	}

	@Override
	public int getPendingPermissionRequest() {
		return pendingPermissionRequest;
	}

	@Override
	public void clearPendingPermissionRequest() {
		pendingPermissionRequest = -1;
	}

	@Override
	public ServiceProvider getServiceProvider() {
		return serviceProvider;
	}

	@Override
	public TaskRunner getTaskRunner() {
		return taskRunner;
	}

	@Override
	public BaseSession getSession() {
		return session;
	}

	@Override
	public AccessInfo getAccessInfo() {
		return accessInfo;
	}
}
