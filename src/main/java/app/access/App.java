package app.access;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ads.AdManager;
import app.passage.BibleSession;
import app.settings.defaults.Workspace;
import base.BaseSession;
import localization.LocaleEntry;
import provider.AppProvider;
import services.ServiceProvider;
import settings.Setting;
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
	/**
	 * -1 means no request is waiting; any code of 0 or more counts as pending.
	 */
	private int pendingPermissionRequest = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		BibleSession bible = new BibleSession("main");
		session = bible;
		accessInfo = new AccessInfo(this);
		adManager = new AdManager();
		appProvider = new AppProvider();
		appProvider.setAppId(getPackageName());
		appProvider.setAppName(getString(R.string.app_name));
		serviceProvider = new ServiceProvider();
		taskRunner = new TaskRunner();
		signInService = new SignInService();
		// The workspace comes from the BibleSession kept as the session above.
		Workspace workspace = bible.getWorkspace();
		// The configured language code is added as a locale, so the language setting always lists
		// at least the current code.
		workspace.getLocales().add(new LocaleEntry(appProvider.getAppConfig().getLocaleSettings().getLanguageCode()));
		// This must run after appProvider and the workspace are set, because the settings read
		// both when used.
		addSettings(workspace);
	}

	/**
	 * Lists the settings that the app's code reads by key, each kept in the store it is read from: the interface
	 * language (one of the workspace's locales), keep-screen-on and the daily reminder time (in the workspace).
	 */
	private void addSettings(Workspace workspace) {
		List<Setting> settings = appProvider.getSettings();
		settings.add(new Setting("interface-language", "Interface language", Setting.LIST) {
			@Override
			public String[] getChoices() {
				List<String> codes = new ArrayList<>();
				// Choices follow the order of the workspace's locales.
				for (LocaleEntry locale : workspace.getLocales()) {
					codes.add(locale.getKey());
				}
				return codes.toArray(new String[0]);
			}

			@Override
			public String getValue() {
				return appProvider.getAppConfig().getLocaleSettings().getLanguageCode();
			}

			@Override
			public void setValue(String value) {
				appProvider.getAppConfig().getLocaleSettings().setLanguageCode(value);
			}
		});
		settings.add(new Setting("keep-screen-on", "Keep the screen on", Setting.SWITCH) {
			@Override
			public String getValue() {
				// Reads false when nothing is stored; the value travels as the text "true" or
				// "false".
				return String.valueOf(appProvider.getAppConfig().getStore().getBoolean(getKey(), false));
			}

			@Override
			public void setValue(String value) {
				// parseBoolean turns any text other than "true" (ignoring case) into false.
				appProvider.getAppConfig().getStore().putBoolean(getKey(), Boolean.parseBoolean(value));
			}
		});
		settings.add(new Setting("daily-reminder-time", "Daily reminder time", Setting.TIME) {
			@Override
			public String getValue() {
				return workspace.getSettings().getString(getKey());
			}

			@Override
			public void setValue(String value) {
				workspace.getSettings().setValue(getKey(), value);
			}
		});
	}

	/** Returns the App that a context belongs to. */
	public static App of(Context context) {
		// The context must belong to this app, whose application object is an App; otherwise the
		// cast throws.
		return (App) context.getApplicationContext();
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
		// A counter rather than a flag, so overlapping resume and pause calls of two activities
		// still leave it positive while one is resumed.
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
