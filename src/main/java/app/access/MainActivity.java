package app.access;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import fragments.SettingsFragment;
import settings.Setting;

/**
 * The launcher activity: sets up the drawer and the window from the app's configuration, then runs the trial and
 * access checks each time an instance first resumes.
 */
public class MainActivity extends AccessGateActivity {

	private View content;
	private boolean gateRun;
	private boolean accessGranted;

	@Override
	protected int getContainerId() {
		return R.id.container;
	}

	@Override
	public View getContentView() {
		if (content == null) {
			// Inflated once and reused by every later call.
			content = getLayoutInflater().inflate(R.layout.activity_main, null);
		}
		return content;
	}

	/** Returns this activity's own preferences, where the register and users screens also read and write. */
	@Override
	public SharedPreferences getPreferences() {
		return getPreferences(MODE_PRIVATE);
	}

	@Override
	protected TrialHandler getTrialHandler() {
		return () -> Log.i("AB-Trial", "Trial expired");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppProvider(App.of(this).getAppProvider());
		ensureContentView();
		setupDrawer(R.id.drawer_layout, R.id.nav_view);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		populateDrawerMenu(getNavigationView().getMenu(), Menu.NONE);
		getNavigationView().setNavigationItemSelectedListener(item -> {
			// The selected item's id minus 1000 is used as the index into the configured menu
			// links.
			handleMenuLink(getAppConfig().getMenuLinks().get(item.getItemId() - 1000));
			closeDrawer();
			return true;
		});
		applyDrawerColors();
		applyStatusBarColor();
		applyLayoutDirection();
		applyKeepScreenOn();
		initTracking();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer toggle with the drawer's restored open or closed state.
		getDrawerToggle().syncState();
	}

	/** Offers the settings, share, account and PIN screens and, on an admin device, the users list, once access is granted. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Until access is granted the menu stays empty; onAccessGranted sets the flag and rebuilds
		// it.
		if (accessGranted) {
			menu.add(Menu.NONE, 1, Menu.NONE, "Settings");
			menu.add(Menu.NONE, 2, Menu.NONE, "Share");
			menu.add(Menu.NONE, 11, Menu.NONE, "Account");
			menu.add(Menu.NONE, 12, Menu.NONE, "PIN");
			// "Users" is added only when the device requires an access code.
			if (requiresAccessCode()) {
				menu.add(Menu.NONE, 13, Menu.NONE, "Users");
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			showFragment(new SettingsFragment(), "Fragment-Settings");
			return true;
		case 2:
			showShareScreen();
			return true;
		case 11:
			showLoginScreen();
			return true;
		case 12:
			showPinEntryFlow();
			return true;
		case 13:
			onAddUserOption(2);
			return true;
		}
		// Other items, such as the home button, go to the drawer toggle first.
		return getDrawerToggle().onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	/** After a right PIN: closes the PIN screen, back to the transaction kept when it opened. */
	@Override
	protected void onPrepare() {
		if (hasTransactionPin()) {
			// The pop is inclusive, so the kept entry itself is removed too before the pin is
			// cleared.
			getSupportFragmentManager().popBackStack(getTransactionPin(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			clearTransactionPin();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The checks run once per activity instance; a recreated activity runs them again.
		if (!gateRun) {
			gateRun = true;
			checkStartDate();
			// The start-date check may have finished the activity, in which case the permission
			// check is skipped.
			if (!isFinishing()) {
				runPermissionCheck(granted -> {
					if (granted) {
						onAccessGranted();
					}
				});
			}
		}
	}

	@Override
	protected void onAccessGranted() {
		dismissDialog();
		showActionBar();
		accessGranted = true;
		// Rebuilds the options menu, now with the items that require granted access.
		invalidateOptionsMenu();
	}

	/** Applies a changed keep-screen-on setting to the window. */
	@Override
	public void onSettingChanged(Setting setting) {
		super.onSettingChanged(setting);
		// The flag is applied again after every setting change, not only when keep-screen-on
		// changes.
		applyKeepScreenOn();
	}

	/** Rebuilds the drawer's links and fonts, e.g. after the interface language changed. */
	@Override
	protected void onFragmentChanged() {
		Menu menu = getNavigationView().getMenu();
		menu.clear();
		populateDrawerMenu(menu, Menu.NONE);
		applyDrawerColors();
	}

	/** Shows a newly chosen font in the drawer. */
	@Override
	protected void onDialogClosed(int result) {
		// A negative result means the dialog closed without a choice, so the drawer is left as it
		// is.
		if (result >= 0) {
			onFragmentChanged();
		}
	}
}
