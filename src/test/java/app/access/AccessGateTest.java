/*
 * Starts MainActivity under each access setting and checks what the user sees: who is granted,
 * which dialog appears, what is saved to preferences, and when the activity finishes. A separate
 * test checks the codes computeAccessCode gives for several lengths, keys and algorithm names. The
 * last test drives TrialInfo.hasExpired directly, in a fixed time zone.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

import config.AccessEntry;
import config.AccessMode;
import config.TrialInfo;

/** Access by mode, access code, registration, calculator, permission and trial, and the rules they rest on. */
public class AccessGateTest extends GateTestBase {

	/**
	 * Adds a device to the allowed list of the shared access config; the name is what the session
	 * reports as the access name once access is granted.
	 */
	private void allow(String deviceId, String name) {
		AccessEntry entry = new AccessEntry();
		entry.setDeviceId(deviceId);
		entry.setName(name);
		access.getDevices().add(entry);
	}

	@Test
	public void restrictedDevicesGrantListedAndDenyOthers() {
		access.setAccessMode(AccessMode.RESTRICTED_DEVICES);
		// The entry is upper-cased while the Android ID set in setUp is lower-case, so the grant
		// shows that device matching does not depend on case.
		allow(ID.toUpperCase(), "Tablet 1");
		MainActivity listed = start();
		assertEquals("Tablet 1", app.getSession().getAccessName());
		assertNull(message(listed));

		access.getDevices().clear();
		// With the list empty the device is refused, and %device-id% is replaced by the ID split
		// into pairs, as the next assertion shows.
		access.setMessages(messages("Access_Permission_Denied", "Device %device-id% is not allowed"));
		MainActivity other = start();
		assertEquals("Device 97 74 d5 6d 68 2e 54 9c is not allowed", message(other));
		// Confirming the refusal message finishes the activity.
		press(dialog(other, "Fragment-Message"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(other.isFinishing());
	}

	@Test
	public void accessCodeIsAskedCheckedSavedAndReused() {
		access.setAccessMode(AccessMode.CODE_REQUIRED);
		access.setEncodingKey("K");
		MainActivity activity = start();
		AlertDialog dialog = dialog(activity, "Fragment-Users-Input-Access-Code");
		// Here the same ID is shown in groups of four characters.
		assertEquals("Device code: 9774 d56d 682e 549c",
			((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		EditText input = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
		// A wrong code puts an error on the field and leaves the dialog open.
		input.setText("123456");
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertNotNull(input.getError());
		// Accepted in lower case and with a space, and saved upper-cased with the space kept. It
		// matches the "1B7749" that codeAlgorithms gets with key K and an empty algorithm name.
		input.setText("1b7 749");
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertNull(find(activity, "Fragment-Users-Input-Access-Code"));
		assertEquals("1B7 749", prefs().getString("access-code", ""));

		// A saved code lets the next start pass without asking again.
		assertNull(find(start(), "Fragment-Users-Input-Access-Code"));

		// Clearing the preferences removes the saved code, so the dialog comes back; cancelling it
		// finishes the activity.
		prefs().edit().clear().commit();
		MainActivity cancelled = start();
		press(dialog(cancelled, "Fragment-Users-Input-Access-Code"), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(cancelled.isFinishing());

		// An empty Android ID cannot produce a code, so a message is shown instead of the dialog.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		assertEquals("Device ID not found", message(start()));
	}

	@Test
	public void codeAlgorithms() {
		access.setCodeLength(4);
		MainActivity activity = start();
		assertEquals("1770", activity.computeAccessCode(ID));
		// Until a key is set, the encoding key is this placeholder text.
		assertEquals("YOUR_ACCESS_KEY", access.getEncodingKey());
		access.setEncodingKey("K");
		// Both the key and the spaces around the ID change here, so this one case covers both.
		assertEquals("1776", activity.computeAccessCode(" " + ID + " "));
		access.getSettings().setString("access-code-algorithm", "A");
		assertEquals("6665", activity.computeAccessCode(ID));
		// At four digits "BB" gives the same code as "A", but at six digits they differ (268981
		// against 666542).
		access.getSettings().setString("access-code-algorithm", "BB");
		assertEquals("6665", activity.computeAccessCode(ID));
		access.setCodeLength(6);
		assertEquals("268981", activity.computeAccessCode(ID));
		access.getSettings().setString("access-code-algorithm", "A");
		assertEquals("666542", activity.computeAccessCode(ID));
		access.getSettings().setString("access-code-algorithm", "");
		assertEquals("1B7749", activity.computeAccessCode(ID));
	}

	@Test
	public void registerScreenSavesOrSkipsThenGrants() {
		// The register form hides the action bar. Its child 3 skips registration, child 1 takes
		// the user id and child 2 submits it.
		access.setAccessMode(AccessMode.REGISTER);
		MainActivity activity = start();
		assertFalse(activity.isActionBarShown());
		ViewGroup form = (ViewGroup) find(activity, "Fragment-Users-Register").getView();
		form.getChildAt(3).performClick();
		idle();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Skipping stores today's date, which skipRules then reads to decide whether the form
		// returns.
		assertEquals(today, prefs().getString("registration-skip-date", ""));
		assertNull(find(activity, "Fragment-Users-Register"));
		assertTrue(activity.isActionBarShown());

		// Without a skip action set, the form is shown again on the very next start, even on the
		// same day.
		activity = start();
		form = (ViewGroup) find(activity, "Fragment-Users-Register").getView();
		((EditText) form.getChildAt(1)).setText("ann");
		form.getChildAt(2).performClick();
		idle();
		assertEquals("ann", prefs().getString("registered-user-id", ""));
		assertNull(find(activity, "Fragment-Users-Register"));
		// Once a user id is saved, later starts no longer show the form.
		assertNull(find(start(), "Fragment-Users-Register"));
	}

	@Test
	public void skipRules() {
		access.setAccessMode(AccessMode.REGISTER);
		// Each row is a skip action, the number of days since the skip, and whether the form
		// should show. "after-days" hides it after one day and shows it after three.
		String[][] cases = {{"never-again", "1", "false"}, {"after-days", "1", "false"}, {"after-days", "3", "true"},
			{"every-time", "1", "true"}, {"sometimes", "1", "true"}};
		for (String[] c : cases) {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(c[1]));
			prefs().edit().putString("registration-skip-date",
				new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())).commit();
			access.getSettings().setString("register-skip-action", c[0]);
			// The case name is the assertion message, so a failure says which action and day count
			// broke.
			assertEquals(c[0] + c[1], Boolean.parseBoolean(c[2]), find(start(), "Fragment-Users-Register") != null);
		}
	}

	@Test
	public void calculatorComputesAndOpensOnTheId() {
		access.setAccessMode(AccessMode.CALCULATOR);
		access.setId("1234");
		MainActivity activity = start();
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		// In calculator mode the drawer stays locked closed until the right result is entered.
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
		ViewGroup calculator = (ViewGroup) find(activity, "Fragment-Calculator").getView();
		for (String key : new String[]{"7", "×", "6", "-", "2", "="}) {
			calculator.findViewWithTag(key).performClick();
		}
		// 7 × 6 − 2 gives 40 both left to right and with multiplication first, so this checks only
		// the result shown in child 0.
		assertEquals("40", ((TextView) calculator.getChildAt(0)).getText().toString());
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(400));
		// After 400 ms the calculator is still open, because 40 is not the configured id 1234.
		assertNotNull(find(activity, "Fragment-Calculator"));
		for (String key : new String[]{"1", "2", "3", "4", "="}) {
			calculator.findViewWithTag(key).performClick();
		}
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(400));
		// Entering the id 1234 and pressing "=" closes the calculator after the delay and unlocks
		// the drawer.
		assertNull(find(activity, "Fragment-Calculator"));
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
	}

	@Test
	public void permissionIsExplainedRequestedAndRechecked() {
		// The telephony feature and a phone device ID make the gate read the ID through
		// READ_PHONE_STATE, which needs permission first.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");
		access.setPermissionCheckEnabled(true);
		access.setAccessMode(AccessMode.RESTRICTED_DEVICES);
		allow("490154203237518", "Phone");
		access.setMessages(messages("Access_Explain_Permission", "We need the device id"));
		MainActivity activity = start();
		assertEquals("We need the device id", message(activity));
		press(dialog(activity, "Fragment-Message"), AlertDialog.BUTTON_POSITIVE);
		// Confirming the explanation requests the permission with request code 200, which the
		// result call below has to repeat.
		assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);

		// Granted on the shadow first, so the recheck after the callback finds the permission and
		// matches the "Phone" entry.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE},
			new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals("Phone", app.getSession().getAccessName());
	}

	@Test
	public void trialNoticeOnceThenClosing() {
		TrialInfo trial = new TrialInfo();
		trial.setEnabled(true);
		trial.setDays(30);
		trial.setMessage("Trial over");
		trial.setClosingApp(true);
		config.setTrialInfo(trial);
		MainActivity running = start();
		assertFalse(running.isFinishing());
		assertNull(message(running));
		// The first start records today as the trial start and shows no notice.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs().getString("start-date", ""));

		// A start date far in the past is more than 30 days ago, so the next start shows the
		// expiry message.
		prefs().edit().putString("start-date", "2000-01-01").commit();
		MainActivity expired = start();
		assertEquals("Trial over", message(expired));
		press(dialog(expired, "Fragment-Message"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(expired.isFinishing());
		// After the notice has been confirmed once, a later start closes at once and shows no
		// message.
		MainActivity again = start();
		assertTrue(again.isFinishing());
		assertNull(message(again));
	}

	@Test
	public void trialCountsCalendarDays() {
		TimeZone zone = TimeZone.getDefault();
		// Fixing the default zone fixes the calendar day each time falls on; the finally block
		// restores it so other tests keep their zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			TrialInfo trial = new TrialInfo();
			trial.setDays(1);
			// Months count from 0, so 2 is March. One minute apart across midnight is a new
			// calendar day, so a one-day trial has expired.
			assertTrue(trial.hasExpired(new GregorianCalendar(2024, 2, 30, 23, 59), new GregorianCalendar(2024, 2, 31)));
			// The same calendar day from 00:00 to 23:59 is almost 24 hours, but the trial has not
			// expired.
			assertFalse(trial.hasExpired(new GregorianCalendar(2024, 2, 31, 0, 0), new GregorianCalendar(2024, 2, 31, 23, 59)));
			trial.setDays(30);
			// From the first of the month at 23:00 to the 31st at 01:00 is 30 calendar days but
			// less than 30 × 24 hours, and it counts as expired.
			assertTrue(trial.hasExpired(new GregorianCalendar(2024, 2, 1, 23, 0), new GregorianCalendar(2024, 2, 31, 1, 0)));
			// From the 2nd to the 31st is 29 calendar days, so the trial has not expired even
			// though the span is close to 30 days.
			assertFalse(trial.hasExpired(new GregorianCalendar(2024, 2, 2, 1, 0), new GregorianCalendar(2024, 2, 31, 23, 0)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
