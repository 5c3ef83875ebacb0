/*
 * Shared setup for the gate tests: each test takes the App's config, changes it, then starts
 * MainActivity through start. The helpers find added fragments by tag, read their dialogs and
 * press dialog buttons. Every helper that triggers work idles the main looper, so fragment
 * transactions posted by the activity have already run when the test checks.
 */
package app.access;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AccessConfig;
import config.MessageTemplate;
import provider.AppConfig;

/** Starts MainActivity through the real App, whose config each test sets first. */
@RunWith(RobolectricTestRunner.class)
public abstract class GateTestBase {
	/**
	 * Set as the Android ID before each test; the tests show it grouped and upper-cased.
	 */
	static final String ID = "9774d56d682e549c";
	App app;
	AppConfig config;
	AccessConfig access;

	@Before
	public void setUp() {
		app = (App) RuntimeEnvironment.getApplication();
		config = app.getAppProvider().getAppConfig();
		access = config.getAccessConfig();
		// Set again in each setUp, because some tests overwrite it.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ID);
	}

	MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs posted work so dialogs and fragments exist before the test looks for them.
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	SharedPreferences prefs() {
		// The same preferences file that the activity writes its saved codes and dates to.
		return app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
	}

	static Fragment find(MainActivity activity, String tag) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		// A fragment that was removed but can still be found by its tag counts as absent.
		return fragment != null && fragment.isAdded() ? fragment : null;
	}

	static AlertDialog dialog(MainActivity activity, String tag) {
		Fragment fragment = find(activity, tag);
		// Returns null when no fragment has the tag; a fragment that is not a DialogFragment fails
		// the cast.
		return fragment == null ? null : (AlertDialog) ((DialogFragment) fragment).getDialog();
	}

	static String message(MainActivity activity) {
		AlertDialog dialog = dialog(activity, "Fragment-Message");
		// Null means no message is showing, which several tests assert.
		return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	static MessageTemplate messages(String key, String text) {
		// A root template with one child under the key, whose text is set for English only.
		MessageTemplate child = new MessageTemplate();
		child.setText("en", text);
		MessageTemplate root = new MessageTemplate();
		root.put(key, child);
		return root;
	}
}
