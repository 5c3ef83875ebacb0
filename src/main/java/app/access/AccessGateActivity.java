package app.access;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import account.AccountFlow;
import account.ChangePasswordFragment;
import account.ChangeProfileFragment;
import account.DeleteAccountFragment;
import account.EnterPasswordFragment;
import account.LoginFragment;
import account.SignInFragment;
import account.SignUpFragment;

import ads.AdManager;

import common.AccessListener;
import common.AccountListener;
import common.LoadingDialogs;
import common.MessageCallback;
import common.ResultCallback;
import common.TypefaceSpan;

import config.AccessConfig;
import config.AccessEntry;
import config.AccessMode;
import config.ButtonType;
import config.ImageRef;
import config.LayoutDirectionMode;
import config.MessageTemplate;
import config.SkipAction;
import config.TrialInfo;

import fonts.FontItem;
import fonts.FontPicker;

import fragments.AccessCodeDialog;
import fragments.CalculatorFragment;
import fragments.FontChooserDialog;
import fragments.MessageFragment;
import fragments.MessageListener;
import fragments.MessageSpec;
import fragments.PinFragment;
import fragments.ScreenFragment;
import fragments.SettingsFragment;
import fragments.SettingsListFragment;
import fragments.SettingsTimeFragment;
import fragments.ShareFragment;
import fragments.UserFragment;
import fragments.UsersListFragment;

import helpers.Encoder;
import helpers.ResourceUtils;

import locale.TextStyle;

import menu.MenuLink;

import provider.AppConfig;
import provider.AppProvider;

import services.ServiceProvider;

import settings.Setting;

import utils.DateUtils;
import utils.StringUtils;
import utils.TaskRunner;
import utils.Translator;

/**
 * Provides utility methods for activities that show fragments.
 */
public abstract class AccessGateActivity extends AppCompatActivity
	implements AccessListener, FontPicker.Listener, AccountListener, PinFragment.Listener, CalculatorFragment.Listener,
		AccountFlow.Listener {

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private NavigationView navigationView;
	private AppProvider appProvider = null;
	private boolean actionBarShown = true;
	private int transactionCounter = 0;
	private int fragmentRequest = 0;
	private boolean contentSet = false;
	private ResultCallback pendingCallback;

	private LoadingDialogs dialog;

	/**
	 * Returns the resource id of the view that is to act as the container of fragments in the activity.
	 *
	 * @return The id of the container view.
	 */
	protected int getContainerId() {
		return 0;
	}

	/**
	 * Sets the header image to the specified resource.
	 *
	 * @param id       The id of the image view.
	 * @param imageRes The id of the image resource to set.
	 */
	protected void setHeaderImage(int id, int imageRes) {
		NavigationView view = getNavigationView();
		if (view != null && view.getHeaderCount() > 0) {
			ImageView imageView = view.getHeaderView(0).findViewById(id);
			if (imageView != null) {
				imageView.setImageResource(imageRes);
			}
		}
	}

	/**
	 * Returns the activity class registered under the specified type.
	 */
	private Class loadActivityClass(String type) {
		return getAppComponent().getActivityClass(type);
	}

	/**
	 * Returns the class object of the app's main activity.
	 *
	 * @return The class object for the main activity.
	 */
	protected Class getMainClass() {
		return getAppComponent().getMainActivityClass();
	}

	/**
	 * Returns the class object for the image viewer activity.
	 *
	 * @return The class object for the image viewer activity.
	 */
	protected Class getImageViewerClass() {
		return loadActivityClass("ImageViewer");
	}

	/**
	 * Sets the current app provider to the provided object.
	 *
	 * @param appProvider The app provider.
	 */
	protected void setAppProvider(AppProvider appProvider) {
		this.appProvider = appProvider;
	}

	/**
	 * Sets up the menu drawer.
	 *
	 * @param drawerLayoutId The id of the drawer view.
	 * @param navigationId   The id of the navigation view.
	 */
	protected void setupDrawer(int drawerLayoutId, int navigationId) {

		// getContentView() must return the same view that ensureContentView installed. Otherwise
		// the drawer and navigation view found here are not the ones on screen.
		drawerLayout = getContentView().findViewById(drawerLayoutId);
		navigationView = getContentView().findViewById(navigationId);
		drawerToggle = new ActionBarDrawerToggle(
			this,
			drawerLayout, R.string.ui_drawer_open, R.string.ui_drawer_close) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};
		drawerToggle.getDrawerArrowDrawable().setColor(Color.WHITE);
		Drawable homeIcon = loadIcon(R.drawable.ic_home, Color.WHITE); // Load the icon normally (not mirrored)
		drawerToggle.setHomeAsUpIndicator(homeIcon);
		drawerLayout.addDrawerListener(drawerToggle);
	}

	/**
	 * Applies the configured layout direction to the window and updates the home icon.
	 */
	protected void applyLayoutDirection() {
		int direction = getLayoutDirection();
		Window window = getWindow();
		View view = window.getDecorView();
		view.setLayoutDirection(direction);
		updateHomeIcon();
	}

	/**
	 * Checks the type requested link and performs the requested action.
	 *
	 * @param menuLink The link to open.
	 */
	protected void handleMenuLink(MenuLink menuLink) {
		switch (menuLink.getType()) {
		case APP_RATING:
			openStoreListing();
			break;
		case FACEBOOK:
			openFacebookPage(menuLink);
			break;
		default:
			String url = menuLink.getUrl(getLocaleSettings().getLanguageCode());
			Log.i("AB-MenuItem", "Link: " + url);
			// "tel:" links are matched in any case and open the dialer rather than placing a call.
			// If no dialer is found, the link is silently dropped.
			if (url.toLowerCase().startsWith("tel:")) {
				tryStartIntent(url, Intent.ACTION_DIAL);
			} else {
				openUrl(url);
			}
			break;
		}
	}

	/**
	 * Updates the hamburger icon according to the current layout direction.
	 */
	protected void updateHomeIcon() {
		if (drawerToggle != null) {
			// The mirrored icon is used in right-to-left layouts so the indicator points the
			// correct way.
			int resId = isRightToLeft() ? R.drawable.mirrored_home_icon : R.drawable.ic_home;
			Drawable homeIcon = loadIcon(resId, Color.WHITE);
			drawerToggle.setHomeAsUpIndicator(homeIcon);
		}
	}

	/**
	 * Populates the drawer menu with the menu links of the app config.
	 *
	 * @param menu    The menu object to add the items to.
	 * @param groupId The group id to assign to the added items.
	 */
	protected void populateDrawerMenu(Menu menu, int groupId) {
		AppConfig config = getAppConfig();
		if (config != null) {
			int counter = 0;
			for (MenuLink menuLink : config.getMenuLinks()) {
				String title = menuLink.getTitle(getLocaleSettings().getLanguageCode());
				// Link items get ids 1000, 1001, and so on in config order. The id also serves as
				// the sort order, so links keep their config order.
				int itemId = counter + 1000;
				MenuItem menuItem = menu.add(groupId, itemId, itemId, title);
				if (menuLink.hasIcon()) {
					// The icon is looked up as a 24dp square in pixels. When no size matches, the
					// default icon is used.
					int dimens = dpToPx(24);
					ImageRef imageRef = menuLink.getIcons().findBySize(dimens, dimens);
					if (imageRef == null) {
						imageRef = menuLink.getIcons().getDefault();
					}
					Bitmap bitmap = ResourceUtils.loadBitmap(getAssets(), imageRef.getPath());
					menuItem.setIcon(new BitmapDrawable(getResources(), bitmap));
				}
				counter++;
			}
		}
	}

	protected Drawable loadIcon(int id, int color) {
		return ResourceUtils.getTintedDrawable(this, id, color);
	}

	protected int getFragmentRequest() {
		return fragmentRequest;
	}

	protected void setFragmentRequest(int request) {
		fragmentRequest = request;
	}

	/**
	 * Returns whether fragment navigation is allowed for the current fragment request.
	 *
	 * @return False while the calculator or register screen is shown, true otherwise.
	 */
	protected boolean isNavigationAllowed() {
		// 5 is the calculator request set in showCalculatorFragment, and 24 is the register
		// request set in showRegisterFragment.
		return getFragmentRequest() != 5 && getFragmentRequest() != 24;
	}

	protected boolean isActionBarShowing() {
		boolean shown = false;
		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			shown = actionbar.isShowing();
		}
		return shown;
	}

	public boolean isActionBarShown() {
		return actionBarShown;
	}

	protected void showActionBar() {
		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			if (!actionbar.isShowing()) {
				actionbar.show();
				setActionBarShown(true);
			}
		}
	}

	public void hideActionBar() {
		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.hide();
		}
		setActionBarShown(false);
	}

	protected void setActionBarShown(boolean actionBarShown) {
		this.actionBarShown = actionBarShown;
	}

	protected boolean canTakeAction() {
		return !isDrawerOpen();
	}

	protected boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
	}

	protected void closeDrawer() {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(GravityCompat.START);
		}
	}

	protected void openDrawer() {
		if (drawerLayout != null) {
			drawerLayout.openDrawer(GravityCompat.START);
		}
	}

	protected void lockDrawer() {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	protected void unlockDrawer() {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	protected void refreshFragmentList() {
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(getContainerId());
		if (currentFragment instanceof UsersListFragment) {
			UsersListFragment usersFragment = (UsersListFragment) currentFragment;
			usersFragment.refresh();
		}
	}

	/**
	 * Initiates the pre-activity processing.
	 */
	protected void onPrepare() {
	}

	/**
	 * Initializes the ads if they are enabled in the app config.
	 */
	protected void initTracking() {
		AppConfig config = getAppConfig();
		if (config != null && config.areAdsEnabled()) {
			AdManager adManager = getAppComponent().getAdManager();
			adManager.init(this, getAppProvider());
			adManager.load();
		}
	}

	/**
	 * Passes the specified index to the message fragment currently being shown.
	 *
	 * @param index The index to set.
	 */
	public void setMessageIndex(int index) {
		MessageFragment messageFragment = findMessageFragment();
		if (messageFragment != null) {
			messageFragment.setIndex(index);
		}
	}

	/**
	 * Gets the content view to be loaded for this activity.
	 *
	 * @return The content view, or null if there is none.
	 */
	public View getContentView() {
		return null;
	}

	/**
	 * Ensures that the content view is loaded.
	 */
	protected void ensureContentView() {
		if (!contentSet) {
			setContentView(getContentView());
			contentSet = true;
		}
	}

	/**
	 * Hook that subclasses may override.
	 */
	public void onReadyForUse() {
	}

	/**
	 * Returns the current locale settings.
	 *
	 * @return The current settings kept in an object.
	 */
	protected TextStyle getLocaleSettings() {
		TextStyle localeSettings = null;
		AppConfig config = getAppConfig();
		if (config != null) {
			localeSettings = config.getLocaleSettings();
		}
		return localeSettings;
	}

	/**
	 * Applies the status bar color as set in the app config.
	 */
	protected void applyStatusBarColor() {
		AppConfig config = getAppConfig();
		if (config != null) {
			String statusColor = config.getStyleValue("ui.bar.status", "background-color");
			if (!StringUtils.hasText(statusColor)) {
				return;
			}
			ColorDrawable drawable = ResourceUtils.createColorDrawable(statusColor, Color.BLACK);
			// drawerLayout must already be set by setupDrawer. Black is the fallback passed in for
			// an unreadable color.
			drawerLayout.setStatusBarBackground(drawable);
		}
	}

	/**
	 * Show an float message fragment.
	 *
	 * @param title       The title of the dialog.
	 * @param message     The message to display.
	 * @param listener    The listener to notify when the user dismisses the message.
	 * @param dismissable True to display a close button, false otherwise.
	 */
	public void showMessage(String title, String message, MessageCallback listener, boolean dismissable) {
		MessageSpec spec = new MessageSpec(title, message);
		spec.setButtons(EnumSet.of(ButtonType.OK));
		// The listener fires for any button. OK is the only button offered.
		spec.setListener(new MessageListener() {
			@Override
			public void onButtonClicked(MessageFragment fragment, ButtonType button) {
				if (listener != null) {
					listener.onDismissed();
				}
			}
		});
		showMessageFragment(spec);
	}

	/**
	 * Show an float message dialog without a title area.
	 *
	 * @param message The message to display.
	 */
	public void showTitlelessMessage(String message) {
		showMessage("", message, null, false);
	}

	/**
	 * Show an float message dialog.
	 *
	 * @param title   The title of the dialog.
	 * @param message The message to display.
	 */
	public void showMessageQuiet(String title, String message) {
		showMessage(title, message, null, false);
	}

	/**
	 * Show an float message dialog that can be dismissed at any time.
	 *
	 * @param title   The title of the dialog.
	 * @param message The message to display.
	 */
	public void showMessageDismissable(String title, String message) {
		showMessage(title, message, null, true);
	}

	/**
	 * Presents a dialog message to the user.
	 *
	 * @param spec The message specs.
	 */
	public void presentMessage(MessageSpec spec) {
		showMessageFragment(spec);
	}

	/**
	 * Finds the message fragment currently being shown.
	 *
	 * @return The message fragment object, or null if it is not being show.
	 */
	protected MessageFragment findMessageFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Message");
		return (fragment != null) ? (MessageFragment) fragment : null;
	}

	/**
	 * Checks whether a message fragment is currently shown.
	 *
	 * @return True if a message fragment is shown, false otherwise.
	 */
	public boolean isMessageShowing() {
		return findMessageFragment() != null;
	}

	/**
	 * Dismisses the message fragment, if one is shown.
	 */
	public void dismissMessage() {
		if (!isActivityDestroyed()) {
			// Running pending transactions first lets a message whose show() has not executed yet
			// still be found and dismissed. dismissAllowingStateLoss keeps this working after the
			// state has been saved.
			getSupportFragmentManager().executePendingTransactions();
			DialogFragment fragment = findMessageFragment();
			if (fragment != null) {
				fragment.dismissAllowingStateLoss();
			}
		}
	}

	/**
	 * Displays the specified message in a MessageFragment.
	 *
	 * @param spec The specs of the message.
	 */
	public void showMessageFragment(MessageSpec spec) {

		// A message requested while the activity is not visible is dropped, not queued.
		if (!getAppComponent().isActivityVisible()) {
			return;
		}
		if (spec.isLogged()) {
			// Newlines are flattened so that each message logs as a single line.
			String message = spec.getMessage().replace('\n', ' ');
			message = spec.hasTitle() ? spec.getTitle() + ": " + message : message;
			Log.i("AB-Message", message);
		}
		// Any message already shown is removed in the same transaction as the new one is shown.
		// Exactly one fragment then carries the "Fragment-Message" tag that findMessageFragment
		// looks up.
		MessageFragment messageFragment = findMessageFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (messageFragment != null) {
			transaction.remove(messageFragment);
		}
		messageFragment = MessageFragment.newInstance(spec);
		messageFragment.show(transaction, "Fragment-Message");
	}

	/**
	 * Returns the font provider for this app.
	 *
	 * @return The app's font provider.
	 */
	protected FontProvider getFontProvider() {
		return FontProvider.INSTANCE;
	}

	/**
	 * Loads the specified entry in the AppConfig as a typeface.
	 *
	 * @param key The name of the entry.
	 * @return The typeface loaded from the font provider.
	 */
	protected Typeface loadTypeface(String key) {
		return getFontProvider().getTypeface(getAppProvider(), key, this);
	}

	/**
	 * Returns the action bar height in pixels.
	 *
	 * @return The total height of the action bar. If the action bar reports no height, then the size of a
	 * typical action bar is returned.
	 */
	public int getActionBarHeightPx() {
		// The bar reports 0 before layout or while hidden. In that case the theme's actionBarSize
		// is used, and the result can still be 0 if the theme lacks it.
		int height = getSupportActionBar().getHeight();
		if (height == 0) {
			TypedValue tv = new TypedValue();
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
			}
		}
		return height;
	}

	/**
	 * Returns the height of the device's status bar.
	 *
	 * @return The height, in pixels.
	 */
	public int getStatusBarHeight() {
		Rect rectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		// The visible frame's top is 0 before layout or when fullscreen. The system
		// status_bar_height dimension is then used, and 0 is returned if it is absent.
		int statusBarHeight = Math.max(rectangle.top, 0);
		if (statusBarHeight == 0) {
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			}
		}
		return statusBarHeight;
	}

	/**
	 * Returns the height of this device's toolbar.
	 *
	 * @return The toolbar height in pixels.
	 */
	protected int getToolbarHeight() {
		return dpToPx(56);
	}

	/**
	 * Returns the height of the tab bar.
	 *
	 * @return The height in pixels.
	 */
	protected int getTabBarHeight() {
		return dpToPx(60);
	}

	/**
	 * Returns the height of the screen in pixels.
	 *
	 * @return The height of the screen in pixels.
	 */
	public int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * Returns the width of the screen in pixels.
	 *
	 * @return The width of the screen in pixels.
	 */
	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Returns the width of the device screen.
	 *
	 * @return The device screen width in pixels.
	 */
	public int getRealScreenWidth() {
		Display display = getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getRealSize(point);
		return point.x;
	}

	/**
	 * Returns true if the orientation of screen is landscape.
	 *
	 * @return True if screen is in landscape orientation, false otherwise.
	 */
	public boolean isLandscape() {
		return getScreenHeight() < getScreenWidth();
	}

	/**
	 * Returns true if the orientation of screen is portrait.
	 *
	 * @return True if screen is in portrait orientation, false otherwise.
	 */
	public boolean isPortrait() {
		// A square screen counts as portrait, so isLandscape and isPortrait are always opposites.
		return getScreenHeight() >= getScreenWidth();
	}

	/**
	 * Checks whether the window is not in fullscreen mode.
	 *
	 * @return True if the fullscreen flag is not set, false otherwise.
	 */
	public boolean isStatusBarShown() {
		return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
	}

	/**
	 * Updates the fragment request from the fragment currently in the container.
	 *
	 * @return The request id of the current fragment, or 0 if there is none.
	 */
	protected int refreshCurrentFragmentId() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(getContainerId());
		// An empty container or a fragment that is not a screen resets the request to 0.
		int requestId = 0;
		if (fragment != null && fragment instanceof ScreenFragment) {
			ScreenFragment screenFragment = (ScreenFragment)fragment;
			requestId = screenFragment.getScreenId();
		}
		setFragmentRequest(requestId);
		return requestId;
	}

	/**
	 * Shows the settings list as a dialog with the items specified in the provided settings object.
	 *
	 * @param settings The settings object to show.
	 * @param listener The listener to notify when a setting changes.
	 */
	public void showSettingsList(Setting settings, AccessListener listener) {
		// Any list dialog still open is removed first. The setting is passed by its position in
		// the provider's settings list, which is -1 if it is not there.
		clearSettingsFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		SettingsListFragment listFragment =
			SettingsListFragment.newInstance(getAppProvider().getSettings().indexOf(settings));
		listFragment.setListener(listener);
		listFragment.show(transaction, "Fragment-Settings-List");
	}

	/**
	 * Shows the time setting as a dialog.
	 *
	 * @param setting  The object to show.
	 * @param listener The listener to notify when a setting changes.
	 */
	public void showSettingsTime(Setting setting, AccessListener listener) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		SettingsTimeFragment timeFragment =
			SettingsTimeFragment.newInstance(getAppProvider().getSettings().indexOf(setting));
		timeFragment.setListener(listener);
		timeFragment.show(transaction, "Fragment-Settings-Time");
	}

	protected AppConfig getAppConfig() {
		return appProvider != null ? appProvider.getAppConfig() : null;
	}

	protected boolean hasAppConfig() {
		return getAppConfig() != null;
	}

	/**
	 * Returns the app provider for this app.
	 *
	 * @return The app-wide app provider.
	 */
	protected AppProvider getAppProvider() {
		return appProvider;
	}

	/**
	 * Returns the service provider of the application.
	 *
	 * @return The service provider.
	 */
	protected ServiceProvider getServiceProvider() {
		return getAppComponent().getServiceProvider();
	}

	/**
	 * Returns the task runner of the application.
	 *
	 * @return The task runner.
	 */
	protected TaskRunner getTaskRunner() {
		return getAppComponent().getTaskRunner();
	}

	/**
	 * Returns the handler to notify when the trial period has expired.
	 *
	 * @return The trial handler, or null if there is none.
	 */
	protected TrialHandler getTrialHandler() {
		return null;
	}

	/**
	 * Returns the preferences used by this activity.
	 *
	 * @return The shared preferences, or null if there are none.
	 */
	protected SharedPreferences getPreferences() {
		return null;
	}

	/**
	 * Translates a value provided in dp to pixels.
	 *
	 * @param dp The value, in dp.
	 * @return The value, in pixels.
	 */
	protected int dpToPx(int dp) {
		return ResourceUtils.dpToPx(this, dp);
	}

	/**
	 * Hides the drawer icon from the top navigation bar.
	 */
	protected void hideDrawerIndicator() {
		if (drawerToggle != null) {
			drawerToggle.setDrawerIndicatorEnabled(false);
		}
	}

	/**
	 * Displays the provided URL in a browser.
	 *
	 * @param url The URL of the page to show.
	 */
	protected void openUrl(String url) {
		if (StringUtils.hasText(url)) {
			if (!url.contains(":")) {
				url = "http://" + url;
			}
			openUri(url);
		}
	}

	private void openFacebookPage(MenuLink menuLink) {
		String fallbackUrl = menuLink.getUrl(getLocaleSettings().getLanguageCode());
		String id = menuLink.getPageId(getLocaleSettings().getLanguageCode());
		if (StringUtils.hasText(id)) {
			// The page id is tried through the app's URI scheme first. If the id is empty or
			// nothing handles that scheme, the web URL is opened instead.
			String pageUrl = "fb://page/" + id;
			if (openUri(pageUrl)) {
				return;
			}
		}
		openUrl(fallbackUrl);
	}

	/**
	 * Opens the app's store listing.
	 */
	private void openStoreListing() {
		Uri uri = Uri.parse("market://details?id=" + getAppProvider().getAppId());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
			Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		// If no store app handles the market URI, the web listing is opened. That second start is
		// not guarded.
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=" +
					getAppProvider().getAppId())));
		}
	}

	/**
	 * Opens the specified URN.
	 *
	 * @param url The URN to open.
	 * @return True if a handler for the intent was found, false otherwise.
	 */
	protected boolean openUri(String url) {
		return tryStartIntent(url, Intent.ACTION_VIEW);
	}

	/**
	 * Tries to start the activity indicated in the intent type.
	 *
	 * @param url    The URI to apply to the item.
	 * @param intent The string representation of the intent type to start.
	 * @return True if a handler for the intent was found, false otherwise.
	 */
	private boolean tryStartIntent(String url, String intent) {
		// Only ActivityNotFoundException counts as failure. Any other exception from startActivity
		// propagates.
		boolean goodIntent = true;
		try {
			Intent actionIntent = new Intent(intent);
			actionIntent.setData(Uri.parse(url));
			startActivity(actionIntent);
		} catch (ActivityNotFoundException e) {
			goodIntent = false;
		}
		return goodIntent;
	}

	/**
	 * Shows the fragment to which the receiver has become active.
	 *
	 * @param fragment The fragment to show.
	 * @param tag      The tag to string to identify the fragment.
	 */
	protected void showFragment(Fragment fragment, String tag) {
		// Every replace goes on the back stack under a unique "tr-N" tag from nextTransactionTag.
		// showPinEntry relies on this to remember which entry holds the PIN screen.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		int containerId = getContainerId();
		transaction.replace(containerId, fragment, tag);
		transaction.addToBackStack(nextTransactionTag());
		transaction.commit();
		applyFragmentRequest(fragment);
	}

	/**
	 * Checks the request id of the specified fragment and applies it to the current fragment id.
	 *
	 * @param fragment The fragment being shown.
	 */
	protected void applyFragmentRequest(Fragment fragment) {
		// A screen id of 0, or a fragment that is not a ScreenFragment, leaves the previous
		// request in place. refreshCurrentFragmentId, by contrast, resets it to 0.
		if (fragment instanceof ScreenFragment) {
			ScreenFragment screenFragment = (ScreenFragment)fragment;
			int screenRequest = screenFragment.getScreenId();
			if (screenRequest != 0) {
				setFragmentRequest(screenRequest);
			}
		}
	}

	/**
	 * Returns the label that will be used on the next transaction.
	 *
	 * @return The tag used to identify the transaction on the history stack.
	 */
	private String nextTransactionTag() {
		// The counter is incremented before the tag is built, so tags start at "tr-1". After this
		// call, getTransactionTag() names the transaction just added.
		transactionCounter++;
		return getTransactionTag();
	}

	/**
	 * Obtains the name for the current transaction.
	 *
	 * @return The tag used to identify the transaction on the history stack.
	 */
	private String getTransactionTag() {
		return "tr-" + transactionCounter;
	}

	protected Class getIntroClass() {
		return loadActivityClass("Intro");
	}

	/**
	 * Empties the settings fragment.
	 */
	protected void clearSettingsFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("Fragment-Settings-List");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.commit();
	}

	/**
	 * Returns the fragment which shows the default settings view.
	 *
	 * @return The fragment's object, or null if the fragment is not currently loaded.
	 */
	private SettingsFragment findSettingsFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Settings");
		return (fragment != null) ? (SettingsFragment)fragment : null;
	}

	@Override
	public void onSettingChanged(Setting setting) {
		// A change of "interface-language" runs onFragmentChanged so the hook can redo
		// language-dependent text.
		clearSettingsFragment();
		SettingsFragment settingsFragment = findSettingsFragment();
		if (settingsFragment != null) {
			settingsFragment.updateSetting(setting);
			String key = setting.getKey();
			if (key != null && key.equals("interface-language")) {
				onFragmentChanged();
			}
		}
	}

	/**
	 * This hook is called whenever the shown fragment changes.
	 */
	protected void onFragmentChanged() {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first entry of grantResults is checked, and a denial is ignored. A grant that
		// arrives while the activity is not visible is stored on the component and replayed in
		// onResume.
		boolean granted = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
		if (granted) {
			AppComponent component = getAppComponent();
			if (component.isActivityVisible()) {
				handlePermissionResult(requestCode);
			} else {
				component.setPendingPermissionRequest(requestCode);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppComponent component = getAppComponent();
		component.onActivityResumed();
		boolean gotPermission = component.hasPendingPermissionRequest();
		if (gotPermission) {
			// The pending code is cleared before it is handled. A new request stored during
			// handling is therefore not wiped, and the same code is not replayed twice.
			int requestCode = component.getPendingPermissionRequest();
			component.clearPendingPermissionRequest();
			handlePermissionResult(requestCode);
		}
	}

	/**
	 * Handles the callback for a request after permission has been granted.
	 *
	 * @param requestCode The request code provided in the request.
	 */
	protected void handlePermissionResult(int requestCode) {
		// Code 200 reruns the access check with the callback saved by runPermissionCheck. Code 203
		// goes to the share screen if it is still shown. Other codes are ignored.
		switch (requestCode) {
		case 200:
			runPermissionCheck(pendingCallback);
			break;
		case 203:
			Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Share");
			if (fragment != null) {
				((ShareFragment) fragment).onPermissionGranted();
			}
			break;
		}
	}

	@Override
	public void onAddUserOption(int action) {
		// Action 1 opens the add-user screen and action 2 the users list. Any other value is
		// ignored.
		switch (action) {
		case 1:
			showAddUserFlow();
			break;
		case 2:
			showUsersList();
			break;
		}
	}

	/**
	 * Shows the list of users.
	 */
	protected void showUsersList() {
		if (requiresAccessCode()) {
			showFragment(UsersListFragment.newInstance(), "Fragment-Users-List");
			onFragmentChanged();
		}
	}

	/**
	 * Shows the screen for adding a user.
	 */
	private void showAddUserFlow() {
		if (requiresAccessCode()) {
			UserFragment fragment = UserFragment.newInstance(22);
			fragment.setListener(new UserFragment.Listener() {
				@Override
				public void onSaved() {

				}

				@Override
				public String computeCode(String code) {
					return computeAccessCode(code);
				}

				@Override
				public void onSkipped() {

				}
			});
			showFragment(fragment, "Fragment-Users-Add");
			// Request 22 matches the screen id given to the fragment.
			setFragmentRequest(22);
			onFragmentChanged();
		}
	}

	@Override
	public void onChangePasswordRequested() {
		showChangePasswordScreen();
	}

	@Override
	public void onDeleteAccountRequested() {
		showFragment(DeleteAccountFragment.newInstance(), "Fragment-Account-Delete");
		onFragmentChanged();
	}

	@Override
	public void onSignUpRequested() {
		showSignUpScreen();
	}

	@Override
	public void onProfileChangeRequested() {
		showFragment(ChangeProfileFragment.newInstance(), "Fragment-Account-Change-Profile");
		onFragmentChanged();
	}

	@Override
	public void onSignInRequested() {
		showSignInScreen();
	}

	@Override
	public void onPasswordRequested(String username, String userId) {
		showFragment(EnterPasswordFragment.newInstance(1, username, userId),
			"Fragment-Account-Enter-Password");
		onFragmentChanged();
	}

	/**
	 * Shows the sign-in interface.
	 */
	protected void showSignInScreen() {
		showFragment(SignInFragment.newInstance(), "Fragment-Account-Sign-In");
		onFragmentChanged();
	}

	/**
	 * Shows the sign-up interface.
	 */
	protected void showSignUpScreen() {
		showFragment(SignUpFragment.newInstance(), "Fragment-Account-Sign-Up");
		onFragmentChanged();
	}

	/**
	 * Shows the change password interface.
	 */
	protected void showChangePasswordScreen() {
		showFragment(ChangePasswordFragment.newInstance(), "Fragment-Account-Change-Password");
		onFragmentChanged();
	}

	/**
	 * Called after the fragment was dismissed.
	 *
	 * @param result The result of the dismissal.
	 */
	@Override
	public void onClosed(int result) {
		onDialogClosed(result);
	}

	/**
	 * Hook called after a dialog was closed.
	 *
	 * @param result The result of the dismissal.
	 */
	protected void onDialogClosed(int result) {
	}

	/**
	 * Shows the login screen.
	 */
	protected void showLoginScreen() {
		showFragment(LoginFragment.newInstance(), "Fragment-Account-Login");
		onFragmentChanged();
	}

	/**
	 * Shows the register screen.
	 */
	private void showRegisterFragment() {
		// The gate screen is added without a back-stack entry, so back cannot pop it. It leaves
		// only through resetAllFragments. Any earlier copy is removed in the same transaction so
		// that only one "Fragment-Users-Register" exists.
		ensureContentView();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment registerFragment = getSupportFragmentManager().findFragmentByTag("Fragment-Users-Register");
		if (registerFragment != null) {
			transaction.remove(registerFragment);
		}
		dismissDialog();
		UserFragment userFragment = UserFragment.newInstance(24);
		userFragment.setListener(new UserFragment.Listener() {
			@Override
			public void onSaved() {
				resetAllFragments();
			}

			@Override
			public String computeCode(String code) {
				return null;
			}

			@Override
			public void onSkipped() {
				resetAllFragments();
			}
		});
		transaction.add(getContainerId(), userFragment, "Fragment-Users-Register");
		// commitAllowingStateLoss lets this run even after the activity state has been saved,
		// without throwing.
		transaction.commitAllowingStateLoss();
		setFragmentRequest(24);
		onFragmentsReady();
		hideActionBar();
		lockDrawer();
	}

	/**
	 * Hides the soft keyboard.
	 */
	protected void hideKeyboard() {
		// The keyboard is hidden using the window token of the fragment in the container. Nothing
		// happens when no fragment or view is present.
		Fragment fragment = getSupportFragmentManager().findFragmentById(getContainerId());
		if (fragment != null) {
			InputMethodManager imm =
				(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = fragment.getView();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Hook called after a gate fragment has been added.
	 */
	protected void onFragmentsReady() {
	}

	/**
	 * Displays the PIN entry screen.
	 */
	protected void showPinEntryFlow() {
		showPinEntry(2);
		onFragmentChanged();
	}

	/**
	 * Displays a PIN screen to the user.
	 *
	 * @param action The PIN action to perform.
	 */
	protected void showPinEntry(int action) {
		showFragment(PinFragment.newInstance(action), "Fragment-PIN-Entry");
		// Records the back-stack tag of the PIN screen just committed. Read back through
		// getTransactionPin, which returns "" when none is stored. getAppConfig() must not be null
		// here.
		getAppConfig().getStore().putString("transaction-pin", getTransactionTag());
	}

	@Override
	public void onPinRequested() {
		onPrepare();
	}

	protected void clearTransactionPin() {
		AppConfig config = getAppConfig();
		if (config != null) {
			config.getStore().remove("transaction-pin");
		}
	}

	protected boolean hasTransactionPin() {
		return StringUtils.hasText(getTransactionPin());
	}

	protected String getTransactionPin() {
		return getAppConfig().getStore().getString("transaction-pin", "");
	}

	/**
	 * Same pattern as the register screen, under the "Fragment-Calculator" tag and request 5. The
	 * action bar stays visible here.
	 */
	private void showCalculatorFragment() {
		ensureContentView();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment calculatorFragment = getSupportFragmentManager().findFragmentByTag("Fragment-Calculator");
		if (calculatorFragment != null) {
			transaction.remove(calculatorFragment);
		}
		dismissDialog();
		CalculatorFragment fragment = CalculatorFragment.newInstance();
		fragment.setListener(this);
		transaction.add(getContainerId(), fragment, "Fragment-Calculator");
		transaction.commitAllowingStateLoss();
		setFragmentRequest(5);
		onFragmentsReady();
		lockDrawer();
	}

	protected void showPinIfNeeded() {
		if (requiresAccessCode()) {
			// Display the PIN entry screen.
			showPinEntry(1);
			onFragmentChanged();
		}
	}

	/**
	 * Displays the share text to the user.
	 */
	protected void showShareScreen() {
		Fragment fragment = new ShareFragment();
		showFragment(fragment, "Fragment-Share");
		// The share screen always sets request 4, overriding whatever screen id the fragment
		// reports.
		setFragmentRequest(4);
		onFragmentChanged();
	}

	/**
	 * Checks whether the trial period that started on the stored start date has expired.
	 */
	protected void checkStartDate() {
		// The first run with the trial enabled stores today's date as "start-date" in yyyy-MM-dd
		// form. Later runs measure the trial from that stored date.
		AppConfig config = getAppConfig();
		TrialInfo trialInfo;
		if (config != null) {
			trialInfo = config.getTrialInfo();
		} else {
			trialInfo = null;
		}
		if (trialInfo != null && trialInfo.isEnabled()) {
			Calendar startDate = Calendar.getInstance();
			startDate.set(Calendar.HOUR, 0);
			SharedPreferences preferences = getPreferences();
			// getPreferences() returns null here. Subclasses that run the trial, register or
			// access-code checks must override it, since those paths dereference the result.
			String savedDate = preferences.getString("start-date", "");
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			if (StringUtils.hasText(savedDate)) {
				try {
					Date date = format.parse(savedDate);
					if (date != null) {
						startDate.setTime(date);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("start-date", format.format(startDate.getTime()));
				editor.apply();
			}
			Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR, 0);
			if (trialInfo.hasExpired(startDate, today)) {
				getTrialHandler().onTrialExpired();
				MessageCallback callback = new MessageCallback() {
					@Override
					public void onDismissed() {
						if (getAppConfig().getTrialInfo().isClosingApp()) {
							finish();
						}
					}
				};
				// The expiry notice is shown once per config, and the app closes when it is
				// dismissed. After that, an expired trial with isClosingApp finishes the activity
				// straight away, without a message.
				if (!config.isTrialNoticeShown()) {
					config.setTrialNoticeShown(true);
					showMessage("", trialInfo.getMessage(), callback, false);
				} else if (trialInfo.isClosingApp()) {
					finish();
				}
			}
		}
	}

	/**
	 * A listener for font picker events, which is called when an item is selected.
	 *
	 * @param fontItem The item that was selected.
	 */
	@Override
	public void onFontSelected(FontItem fontItem) {
		showFontChooser(fontItem);
	}

	/**
	 * Show font dialog.
	 *
	 * @param fontItem The font to choose.
	 */
	public void showFontChooser(FontItem fontItem) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		FontChooserDialog fontDialog = FontChooserDialog.newInstance(fontItem);
		fontDialog.setListener(this);
		fontDialog.show(transaction, "Fragment-Font-Chooser");
	}

	/**
	 * Retrieve the translated version of the text.
	 *
	 * @param text The text to translate.
	 * @return The translated text.
	 */
	protected String translateText(String text) {
		Translator translator = Translator.INSTANCE;
		return translator.translate(text);
	}

	/**
	 * Sets the action bar menu item title for the specified state.
	 *
	 * @param menuItem The menu item object to set the title for.
	 * @param key      The text key.
	 * @param font     The typeface to apply to the key.
	 */
	protected void setMenuItemTitle(MenuItem menuItem, String key, Typeface font) {
		if (menuItem != null) {
			String string = translateText(key);
			String condensed = string;
			// The condensed title keeps the unstyled text, and only the full title carries the
			// typeface span.
			if (font != null) {
				string = (string != null) ? string : "";
				if (condensed != null) {
					SpannableString spannableString = new SpannableString(string);
					spannableString.setSpan(new TypefaceSpan(font),
						0, spannableString.length(), 0);
					menuItem.setTitle(spannableString);
					menuItem.setTitleCondensed(condensed);
					return;
				}
			}
			menuItem.setTitle(string);
		}
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getAppComponent().onActivityPaused();
	}

	/**
	 * Returns the object that provides access to the Application's components.
	 *
	 * @return The Application object.
	 */
	protected AppComponent getAppComponent() {
		// The Application object must implement AppComponent, or this cast throws
		// ClassCastException.
		return (AppComponent)getApplicationContext();
	}

	/**
	 * Applies the specified typeface to the drawer text.
	 */
	protected void applyDrawerFonts() {
		AppConfig config = getAppConfig();
		if (config == null) {
			return;
		}
		Typeface textFont = loadTypeface("ui.drawer.item.text");
		TextStyle localeSettings = config.getLocaleSettings();
		float density = 0;
		// The font scale is a percentage applied to a base of 14. For example, 120 gives 16.8. A
		// scale of 100, or no locale settings, leaves density at 0, which means no size override.
		if (localeSettings != null && localeSettings.getFontScale() != 100) {
			density = (float)(localeSettings.getFontScale() * 14 / 100.0);
		}
		Menu menu = getNavigationView().getMenu();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			Menu subMenu = item.getSubMenu();
			// Submenu items are styled as well as their parent item.
			if (subMenu != null && subMenu.size() > 0) {
				for (int j = 0; j < subMenu.size(); j++) {
					applyMenuFont(subMenu.getItem(j), textFont, density);
				}
			}
			applyMenuFont(item, textFont, density);
		}
	}

	private void applyMenuFont(MenuItem item, Typeface typeface, float density) {
		// Without a typeface and a size there is nothing to span, so the plain title is kept.
		if (typeface != null || density > 0) {
			SpannableString spannableString = new SpannableString(item.getTitle());
			spannableString.setSpan(new TypefaceSpan(typeface, this, density),
				0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			item.setTitle(spannableString);
		} else {
			item.setTitle(item.getTitle());
		}
	}

	/**
	 * Applies the current background and text colors to the menu drawer.
	 */
	protected void applyDrawerColors() {
		AppConfig config = getAppConfig();
		if (config == null) {
			return;
		}
		String colorValue = config.getStyleValue("ui.drawer", "background-color");
		int color = ResourceUtils.parseColor(colorValue, Color.WHITE);
		getNavigationView().setBackgroundColor(color);
		// ColorStateList picks the first matching state set. The empty set matches everything, so
		// it must stay last. All three states get the same color, so checked and unchecked items
		// look the same.
		int[][] states = new int[][]{
			new int[]{-android.R.attr.state_checked},
			new int[]{android.R.attr.state_checked},
			new int[]{}
		};
		colorValue = config.getStyleValue("ui.drawer.item.text", "color");
		color = ResourceUtils.parseColor(colorValue, Color.BLACK);
		int[] textColor = new int[]{color, color, color};
		colorValue = config.getStyleValue("ui.drawer.item.icon", "color");
		color = ResourceUtils.parseColor(colorValue, Color.BLACK);
		int[] iconColor = new int[]{color, color, color};
		ColorStateList colorStateList = new ColorStateList(states, textColor);
		getNavigationView().setItemTextColor(colorStateList);
		colorStateList = new ColorStateList(states, iconColor);
		getNavigationView().setItemIconTintList(colorStateList);
		applyDrawerFonts();
	}

	/**
	 * Returns the current navigation view.
	 *
	 * @return The view object for this activity's main menu.
	 */
	protected NavigationView getNavigationView() {
		return navigationView;
	}

	/**
	 * Returns the drawer toggle event manager object.
	 *
	 * @return The drawer toggle listener.
	 */
	protected ActionBarDrawerToggle getDrawerToggle() {
		return drawerToggle;
	}

	public boolean isActivityDestroyed() {
		return isDestroyed();
	}

	/**
	 * Dismisses the loading dialog, if it is shown.
	 */
	protected void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	protected AccessConfig getAccessConfig() {
		return getAppConfig().getAccessConfig();
	}

	private PermissionChecker newPermissionChecker() {
		return new PermissionChecker(this);
	}

	/**
	 * Prevents the window content from being captured.
	 */
	protected void enableSecureWindow() {
		Window window = getWindow();
		if (window != null) {
			// FLAG_SECURE keeps the window out of screenshots and non-secure displays.
			window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	/**
	 * Puts the window in fullscreen mode.
	 */
	public void enterFullscreen() {
		Window window = getWindow();
		// FORCE_NOT_FULLSCREEN is cleared so that FULLSCREEN takes effect. exitFullscreen sets it
		// again. isStatusBarShown checks only FULLSCREEN.
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * Takes the window out of fullscreen mode.
	 */
	public void exitFullscreen() {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Hides the system navigation bar in immersive mode.
	 */
	public void hideSystemNavigation() {
		View decorView = getWindow().getDecorView();
		// IMMERSIVE keeps the navigation bar hidden while the user interacts. Without it, any
		// touch would bring the bar back.
		decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
			View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	/**
	 * Shows the system navigation bar again.
	 */
	public void showSystemNavigation() {
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION &
			~View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	/**
	 * Keeps the screen on if this is enabled in the app config.
	 */
	protected void applyKeepScreenOn() {
		// The flag is cleared when the setting is off, so switching it takes effect without
		// recreating the activity.
		if (getAppProvider().getAppConfig().getStore().getBoolean("keep-screen-on", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	protected boolean isRightToLeft() {

		return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

	}

	/**
	 * Determines the layout direction from the app config and stores it.
	 *
	 * @return View.LAYOUT_DIRECTION_RTL for right to left, View.LAYOUT_DIRECTION_LTR otherwise.
	 */
	protected int getLayoutDirection() {
		AppConfig config = getAppConfig();
		// Every call stores the result under "layout-direction", including each isRightToLeft
		// check. Without a config, LTR is returned and nothing is stored.
		int direction = View.LAYOUT_DIRECTION_LTR;
		if (config != null) {
			LayoutDirectionMode mode = config.getLayoutDirectionMode();
			if (mode != null) {
				switch (mode) {
				case RIGHT_TO_LEFT:
					direction = View.LAYOUT_DIRECTION_RTL;
					break;
				case FROM_INTERFACE_LANGUAGE:
					TextStyle localeSettings = config.getLocaleSettings();
					if (localeSettings != null && localeSettings.getLanguage().isRightToLeft()) {
						direction = View.LAYOUT_DIRECTION_RTL;
					}
					break;
				case FROM_TEXT:
					// FROM_TEXT uses the getTextLayoutDirection hook, which defaults to LTR.
					direction = getTextLayoutDirection();
					break;
				default:
					break;
				}
			}
			config.getStore().putInt("layout-direction", direction);
		}
		return direction;
	}

	/**
	 * Returns the layout direction derived from the shown text.
	 *
	 * @return View.LAYOUT_DIRECTION_RTL for right to left, View.LAYOUT_DIRECTION_LTR otherwise.
	 */
	protected int getTextLayoutDirection() {
		return View.LAYOUT_DIRECTION_LTR;
	}

	/**
	 * Checks whether the device may access the app according to the access mode of the app config.
	 *
	 * @param callback Listener to notify with the result of the check.
	 */
	protected void runPermissionCheck(final ResultCallback callback) {
		// The callback is kept in pendingCallback so that permission request 200, once granted,
		// can rerun this whole check with the same callback (see handlePermissionResult). With no
		// app config nothing happens and the callback is never called.
		AppConfig config = getAppConfig();
		pendingCallback = callback;
		if (config != null) {
			final AccessConfig accessConfig = config.getAccessConfig();
			AccessMode accessMode = accessConfig.getAccessMode();
			final AccessInfo appInfo = getAccessInfo();
			final PermissionChecker permissionChecker = newPermissionChecker();
			// While the permission is missing, the callback is not called here. The explanation
			// message asks for the permission when dismissed, and a grant leads back into this
			// method.
			if (accessConfig.isPermissionCheckEnabled() && appInfo.isPermissionRequired() &&
				!appInfo.hasPermission(permissionChecker)) {
				MessageCallback messageCallback = new MessageCallback() {
					@Override
					public void onDismissed() {
						getAccessInfo().requestPermission(newPermissionChecker());
					}
				};
				String message = accessConfig.getMessages().getMessage("Access_Explain_Permission");
				showMessage(getAppProvider().getAppName(), message, messageCallback, false);
			} else {
				boolean accessGranted = false;
				switch (accessMode) {
				case ANY_DEVICE:
					accessGranted = true;
					break;
				case RESTRICTED_DEVICES:
					accessGranted = matchRestrictedDevice(accessConfig);
					if (!accessGranted) {
						showAccessDenied();
					}
					break;
				case CODE_REQUIRED:
					// A device in the configured list gets in without a code. Otherwise a stored
					// code is checked, and the code dialog appears only when that fails.
					accessGranted = requiresAccessCode();
					if (!accessGranted) {
						if (!appInfo.hasDeviceId()) {
							showBlockingMessage("Device ID not found");
						} else {
							String accessCode = loadAccessCode();
							accessGranted = isAccessCodeValid(accessCode);
							if (!accessGranted) {
								showAccessCodeDialog();
							}
						}
					}
					break;
				case REGISTER:
					boolean carryOn = shouldShowRegisterPrompt();
					// Showing the register screen reports false now. Access is granted later
					// through resetAllFragments, after the user saves or skips.
					if (carryOn) {
						showRegisterFragment();
					} else {
						accessGranted = true;
					}
					break;
				case CALCULATOR:
					// The calculator mode always reports false here. Access follows only from
					// resetAllFragments, which is reached via onRegistered.
					showCalculatorFragment();
					break;
				default:
					break;
				}
				if (callback != null) {
					callback.onResult(accessGranted);
				}
			}
		}
	}

	protected boolean requiresAccessCode() {
		// Returns true only in CODE_REQUIRED mode and only when one of this device's ids is in the
		// configured device list. Every other mode gives false. The users list, add-user and PIN
		// screens are gated on this.
		AppConfig appConfig = getAppConfig();
		if (appConfig != null) {
			AccessConfig accessConfig = appConfig.getAccessConfig();
			if (accessConfig.getAccessMode() == AccessMode.CODE_REQUIRED) {
				return matchRestrictedDevice(accessConfig);
			}
		}
		return false;
	}

	/**
	 * Checks whether the stored device ids match the restricted settings defined in the AppConfig.
	 *
	 * @param accessConfig An object containing the restricted access specs.
	 */
	private boolean matchRestrictedDevice(AccessConfig accessConfig) {
		// Walks the device ids in order and stops at the first one listed in the config's devices.
		// A null or empty id list never matches.
		AccessInfo appInfo = getAccessInfo();
		boolean accessGranted = false;
		String deviceId;
		List<String> deviceIds = appInfo.getDeviceIds();
		if (deviceIds != null && !deviceIds.isEmpty()) {
			AccessEntry accessEntry = null;
			for (String id : deviceIds) {
				deviceId = id;
				accessEntry = accessConfig.getDevices().find(deviceId);
				if (accessEntry != null) {
					accessGranted = true;
					break;
				}
			}
			// Remember the matched entry
			if (accessEntry != null) {
				// Only a matching entry reaches here, because the loop breaks on the first hit and
				// otherwise ends with the last lookup, which was null. The session name therefore
				// always belongs to the granted device.
				getAppComponent().getSession().setAccessName(accessEntry.getName());
			}
		}
		return accessGranted;
	}

	/**
	 * Any non-empty "registered-user-id" counts as registered. Its value is never checked.
	 */
	private boolean isRegisteredUser() {
		boolean registered;
		if (StringUtils.hasText(getPreferences().getString("registered-user-id", ""))) {
			Log.i("AB-Register", "User already registered");
			registered = true;
		} else {
			registered = false;
		}
		return registered;
	}

	/**
	 * Returns true when the register screen should be shown. It stays hidden for a registered
	 * user, and after a skip when the action is NEVER_AGAIN or the AFTER_DAYS window is still
	 * open. EVERY_TIME, an unknown action or an unparseable skip date all lead to the prompt.
	 */
	private boolean shouldShowRegisterPrompt() {
		boolean alerted = isRegisteredUser();
		if (!alerted) {
			SharedPreferences preferences = getPreferences();
			String skipDate = preferences.getString("registration-skip-date", "");
			if (StringUtils.hasText(skipDate)) {
				String skipAction = getAccessConfig().getSettings()
					.getString("register-skip-action", SkipAction.EVERY_TIME.getValue());
				if (StringUtils.hasText(skipAction)) {
					SkipAction action = SkipAction.fromValue(skipAction);
					if (action != null) {
						switch (action) {
						case NEVER_AGAIN:
							alerted = true;
							break;
						case AFTER_DAYS:
							try {
								Date savedDate = new SimpleDateFormat("yyyy-MM-dd").parse(skipDate);
								if (savedDate != null) {
									// Whole days since the skip are compared with
									// "register-skip-days", which defaults to 3. For a skip on the
									// 10th, the prompt stays hidden on the 12th (difference 2) and
									// returns on the 13th (difference 3).
									long difference = DateUtils
										.difference(savedDate, DateUtils.today(), TimeUnit.DAYS);
									int limit = getAccessConfig().getSettings().getInt("register-skip-days", 3);
									if (difference < limit) {
										alerted = true;
									}
								}
							} catch (ParseException e1) {
								e1.printStackTrace();
							}
							break;
						default:
							break;
						}
					}
				}
			}
		}
		return !alerted;
	}

	/**
	 * Removes the gate fragments, unlocks the drawer and grants access.
	 */
	private void resetAllFragments() {

		// Display progress
		createLoadingDialog();

		// Both gate fragments are removed by tag in one transaction. A tag that is not present is
		// simply skipped.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment calculatorFragment = getSupportFragmentManager().findFragmentByTag("Fragment-Calculator");
		if (calculatorFragment != null) {
			transaction.remove(calculatorFragment);
		}
		Fragment registerFragment = getSupportFragmentManager().findFragmentByTag("Fragment-Users-Register");
		if (registerFragment != null) {
			transaction.remove(registerFragment);
		}
		transaction.commitAllowingStateLoss();
		unlockDrawer();
		onAccessGranted();
	}

	protected void onAccessGranted() {

	}

	private String getDeviceIdShort() {
		AccessInfo info = getAccessInfo();
		List<String> appIds = info.getDeviceIds();
		if (appIds != null && !appIds.isEmpty()) {
			// Only the first device id is shown, grouped in pairs. The result is "" when the
			// device has no ids.
			String deviceId = appIds.get(0);
			return StringUtils.group(deviceId, 2);
		}
		return "";
	}

	/**
	 * Displays the reason access was not granted.
	 */
	private void showAccessDenied() {
		AccessConfig accessConfig = getAccessConfig();
		MessageTemplate messageTemplate = accessConfig.getMessages();
		messageTemplate = messageTemplate.get("Access_Permission_Denied");
		String message = (messageTemplate != null) ? messageTemplate.getText(getLocaleSettings().getLanguageCode()) :
			"Error: message missing for access denied";
		message = message.replaceAll("%device-id%", getDeviceIdShort());
		showBlockingMessage(message);
	}

	/**
	 * Shows a message that closes the activity when dismissed.
	 *
	 * @param message The message to display.
	 */
	private void showBlockingMessage(String message) {
		MessageCallback callback = new MessageCallback() {
			@Override
			public void onDismissed() {
				finish();
			}
		};
		showMessage(getAppProvider().getAppName(), message, callback, false);
	}

	private void showAccessCodeDialog() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code");
		if (prev != null) {
			transaction.remove(prev);
		}
		// Any earlier code dialog is removed in the same transaction. Cancelling finishes the
		// activity, and a code accepted by the dialog is stored and grants access.
		AccessCodeDialog accessCodeDialog = AccessCodeDialog.newInstance(getStatusBarHeight());
		AccessCodeDialog.Listener listener = new AccessCodeDialog.Listener() {
			@Override
			public String getDeviceCode() {
				List<String> appIds = getAccessInfo().getDeviceIds();
				if (appIds != null && !appIds.isEmpty()) {
					return appIds.get(0);
				}
				return "";
			}

			@Override
			public void onAccessSaved(String code) {
				saveAccessCode(code);
				onAccessGranted();
			}

			@Override
			public boolean isAccessCodeValid(String code) {
				return AccessGateActivity.this.isAccessCodeValid(code);
			}

			@Override
			public void onCancelled() {
				finish();
			}
		};
		accessCodeDialog.setListener(listener);
		accessCodeDialog.show(transaction, "Fragment-Users-Input-Access-Code");
	}

	/**
	 * Saves the access code to the device's shared preferences.
	 *
	 * @param accessCode The code to save.
	 */
	private void saveAccessCode(String accessCode) {
		SharedPreferences preferences = getPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("access-code", accessCode);
		editor.apply();
	}

	/**
	 * Loads the access code from the device's shared preferences.
	 *
	 * @return The saved access code, or an empty text if one was not previously stored.
	 */
	private String loadAccessCode() {
		SharedPreferences preferences = getPreferences();
		return preferences.getString("access-code", "");
	}

	/**
	 * Checks whether the code provided for granting access is correct.
	 *
	 * @param code The code that was provided by the user.
	 * @return True if the code is correct, false otherwise.
	 */
	private boolean isAccessCodeValid(String code) {
		// Access is granted if the code matches the computed code of any of the device's ids. An
		// empty code, or a device without an id, always fails.
		AccessInfo info = getAccessInfo();
		boolean accessGranted = false;
		if (StringUtils.hasText(code) && info.hasDeviceId()) {
			List<String> appIds = info.getDeviceIds();
			for (String deviceId : appIds) {
				String crypt = computeAccessCode(deviceId);
				// Spaces are stripped from the entered code only, so a code typed in groups such
				// as "12 34 56" still matches "123456".
				accessGranted = code.replace(" ", "").equals(crypt);
				if (accessGranted) {
					break;
				}
			}
		}
		return accessGranted;
	}

	/**
	 * The device id is trimmed before encoding, so surrounding whitespace in stored ids does not
	 * change the code. The setting "A" selects encodeAlgorithmA and "BB" selects
	 * encodeAlgorithmBB. Any other value uses the default algorithm, which builds on BB and
	 * therefore also on A.
	 */
	protected String computeAccessCode(String deviceId) {
		deviceId = deviceId.trim();
		AccessConfig config = getAccessConfig();
		// When no key is configured, a key is written into the shared AccessConfig. Every later
		// call then sees hasEncodingKey() as true.
		if (!config.hasEncodingKey()) {
			// Falls back to a default encoding key
			config.setEncodingKey("YOUR_ACCESS_KEY");
		}
		String algorithmIndex = config.getSettings().getString("access-code-algorithm");
		return algorithmIndex.equals("A") ? encodeAlgorithmA(deviceId, config) :
			algorithmIndex.equals("BB") ? encodeAlgorithmBB(deviceId, config) :
				encodeAlgorithmDefault(deviceId, config);
	}

	/**
	 * Derives the default code from the reordered digits of encodeAlgorithmBB. The number parsed
	 * from those digits is raised by 12347 times the sum of the hex digit values of the device id.
	 * For example, id "1a" sums to 1 + 10 = 11 and adds 11 * 12347 = 135817. The id must contain
	 * only hex digits, or Integer.parseInt throws NumberFormatException.
	 */
	private String encodeAlgorithmDefault(String code, AccessConfig accessConfig) {
		String encoded = encodeAlgorithmBB(code, accessConfig);
		int hexValue = StringUtils.parseNumber(encoded);
		int length = code.length();
		int total = 0;
		for (int i = 0; i < length; i++) {
			total += Integer.parseInt(code.substring(i, i + 1), 16);
		}
		hexValue += total * 12347;
		encoded = StringUtils.toCode(hexValue, accessConfig.getCodeLength());
		// The sum can carry the number past the configured length, so the code is cut back to
		// exactly getCodeLength() characters.
		if (encoded.length() > accessConfig.getCodeLength()) {
			encoded = encoded.substring(0, accessConfig.getCodeLength());
		}
		return encoded;
	}

	/**
	 * Reorders and shifts the digits from encodeAlgorithmA when the code length is over 4. Shorter
	 * codes are returned as they are. The input must be all decimal digits, because every
	 * character goes through Integer.parseInt.
	 */
	private String encodeAlgorithmBB(String code, AccessConfig config) {
		String encoded = encodeAlgorithmA(code, config);
		StringBuilder builder = new StringBuilder();
		if (config.getCodeLength() > 4) {
			// The new order is: last digit, third from last, the run from index 2 up to n - 4,
			// index 1, second from last, index 0. For "123456" that gives "643251", and the length
			// stays n. For n = 5 the middle run is empty.
			builder.append(encoded.charAt(encoded.length() - 1)); // 0
			builder.append(encoded.charAt(encoded.length() - 3)); // 1
			builder.append(encoded.substring(2, encoded.length() - 3)); // 2 - (n - 4)
			builder.append(encoded.charAt(1));
			builder.append(encoded.charAt(encoded.length() - 2));
			builder.append(encoded.charAt(0));
			encoded = builder.toString();
			// The first two reordered digits multiplied give a single offset. Each digit at
			// position i becomes (d + offset + i) % 10. For "643251" the offset is 6 * 4 = 24 and
			// the result is "099930".
			int firstDigit = Integer.parseInt(encoded.substring(0, 1));
			int secondDigit = Integer.parseInt(encoded.substring(1, 2));
			int offset = firstDigit * secondDigit;
			builder.setLength(0);
			int length = encoded.length();
			for (int i = 0; i < length; i++) {
				builder.append(Integer.toString((Integer.parseInt(encoded.substring(i, i + 1)) + offset + i) % 10));
			}
		} else {
			builder.append(encoded);
		}
		return builder.toString();
	}

	/**
	 * Turns the Encoder output into getCodeLength() decimal digits. Characters are read from last
	 * to first, and each contributes its code point mod 10. For "AB" that gives 6 then 5, so "65".
	 */
	private String encodeAlgorithmA(String code, AccessConfig config) {
		Encoder encoder = new Encoder(config.getEncodingKey());
		String encoded = encoder.encode(code);
		StringBuilder builder = new StringBuilder();
		int codeValue = 0;
		for (int i = encoded.length() - 1; i >= 0; i--) {
			builder.append(encoded.codePointAt(i) % 10);
			// The loop runs down to index 0, so after it codeValue holds the code point of the
			// first character, not the last.
			codeValue = encoded.codePointAt(i);
		}
		encoded = StringUtils.stretch(builder.toString(), config.getCodeLength()).substring(0, config.getCodeLength());
		builder.setLength(0);
		// Every digit is shifted by that first code point. With 'A' (65), each digit d becomes (d
		// + 65) % 10, so "65" turns into "10".
		for (int i = 0; i < encoded.length(); i++) {
			builder.append(Integer.toString((Integer.parseInt(encoded.substring(i, i + 1)) + codeValue) % 10));
		}
		return builder.toString();
	}

	/**
	 * Returns the object holding the device ids and permission state of this device.
	 *
	 * @return The object holding the access information.
	 */
	private AccessInfo getAccessInfo() {
		return getAppComponent().getAccessInfo();
	}

	/**
	 * Shows the loading dialog.
	 */
	protected void createLoadingDialog() {

		dialog = LoadingDialogs.show(this);

	}

	@Override
	public void onFinishRequested() {
		finish();
	}

	@Override
	public void onMessageAction(String actionName, String title) {
	}

	@Override
	public void onBackRequested() {
		onBackPressed();
	}

	@Override
	public void onFragmentReady(int fragmentIndex) {
		onFragmentShown(fragmentIndex);
	}

	/**
	 * Performs post-fragment-load actions.
	 *
	 * @param fragmentIndex The index of the shown fragment.
	 */
	protected void onFragmentShown(int fragmentIndex) {
	}

	@Override
	public void onRegistered(String id) {
		AccessConfig config = getAccessConfig();
		// Only a registration whose id matches the access config's id ends the gate. The reset is
		// posted to the main looper 400 ms later.
		if (config != null && config.getId().equals(id)) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					resetAllFragments();
				}
			}, 400L);
		}
	}
}
