/*
 * Drives the account, users and PIN screens through the activity's menu. Each test finds fields
 * and buttons by their visible text or hint, fills them, clicks the named button and reads the
 * form's last line as its report. A form keeps its field values between fills, so a later fill can
 * set only the fields that change.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import config.AccessEntry;
import config.AccessMode;
import signin.SignInService;

/** The account screens, the users list with add user, and the PIN screen, opened from the menu. */
public class AccountScreensTest extends GateTestBase {

	/** The view of the screen under a tag whose text or hint is the label. */
	private static TextView view(MainActivity activity, String tag, String label) {
		// Looks only at direct children of the fragment's root view. When no label matches it
		// returns null, and callers then fail on the null.
		ViewGroup form = (ViewGroup) find(activity, tag).getView();
		for (int i = 0; i < form.getChildCount(); i++) {
			View child = form.getChildAt(i);
			if (child instanceof TextView && (label.equals(((TextView) child).getText().toString())
				|| label.equals(String.valueOf(((TextView) child).getHint())))) {
				return (TextView) child;
			}
		}
		return null;
	}

	/** The last line of the form, where it reports its result or error. */
	private static String report(MainActivity activity, String tag) {
		ViewGroup form = (ViewGroup) find(activity, tag).getView();
		// Assumes the report is always the form's last child.
		return ((TextView) form.getChildAt(form.getChildCount() - 1)).getText().toString();
	}

	/**
	 * The arguments are label and value pairs followed by one button label. With a single argument
	 * the loop does nothing and only the button is clicked; the idle lets the resulting fragment
	 * change run.
	 */
	private static void fill(MainActivity activity, String tag, String... labelsAndValues) {
		for (int i = 0; i < labelsAndValues.length - 1; i += 2) {
			view(activity, tag, labelsAndValues[i]).setText(labelsAndValues[i + 1]);
		}
		view(activity, tag, labelsAndValues[labelsAndValues.length - 1]).performClick();
		idle();
	}

	private MainActivity menu(int item) {
		MainActivity activity = start();
		// clickMenuItem returns true only if the activity handled the item, so a wrong id fails
		// here.
		assertTrue(shadowOf(activity).clickMenuItem(item));
		idle();
		return activity;
	}

	@Test
	public void signInAsksForTheNameThenThePassword() {
		SignInService service = app.getSignInService();
		service.signUp("ann", "secret");
		service.signUp("bob", "other");
		MainActivity activity = menu(11);
		fill(activity, "Fragment-Account-Login", "Sign in");
		// An unknown name is reported on the name screen, and the flow stays there.
		fill(activity, "Fragment-Account-Sign-In", "User name", "cy", "Next");
		assertEquals("No user with this name", report(activity, "Fragment-Account-Sign-In"));
		fill(activity, "Fragment-Account-Sign-In", "User name", "ann", "Next");
		fill(activity, "Fragment-Account-Enter-Password", "Password", "wrong", "Sign in");
		assertEquals("Wrong password", report(activity, "Fragment-Account-Enter-Password"));
		// A wrong password leaves the current user in place, which is bob from the second signUp.
		assertEquals("bob", service.getUsername());
		fill(activity, "Fragment-Account-Enter-Password", "Password", "secret", "Sign in");
		assertEquals("ann", service.getUsername());
		// A correct password signs ann in and opens the profile screen.
		assertNotNull(find(activity, "Fragment-Account-Change-Profile"));
	}

	@Test
	public void signedInUserChangesThePasswordAndDeletesTheAccount() {
		MainActivity activity = menu(11);
		fill(activity, "Fragment-Account-Login", "Sign up");
		fill(activity, "Fragment-Account-Sign-Up", "User name", "ann", "Password", "", "Create account");
		assertEquals("Enter a password", report(activity, "Fragment-Account-Sign-Up"));
		// Only the password is set here; the name "ann" is still in its field from the previous
		// fill.
		fill(activity, "Fragment-Account-Sign-Up", "Password", "one", "Create account");
		fill(activity, "Fragment-Account-Change-Profile", "Change password");
		fill(activity, "Fragment-Account-Change-Password", "Current password", "two", "New password", "three", "Save");
		assertEquals("Wrong password", report(activity, "Fragment-Account-Change-Password"));
		// The new password "three" is kept from the previous fill, so only the current password
		// changes.
		fill(activity, "Fragment-Account-Change-Password", "Current password", "one", "Save");
		assertNull(find(activity, "Fragment-Account-Change-Password"));
		fill(activity, "Fragment-Account-Change-Profile", "Delete account");
		// Deleting needs the new password; it removes the user and finishes the activity.
		fill(activity, "Fragment-Account-Delete", "Password", "three", "Delete");
		assertNull(app.getSignInService().findUserId("ann"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adminAddsAUserWithTheCodeOfItsDevice() {
		access.setAccessMode(AccessMode.CODE_REQUIRED);
		AccessEntry entry = new AccessEntry();
		entry.setDeviceId(ID);
		entry.setName("Admin");
		// This device is listed so that the code gate lets the admin through without a dialog.
		access.getDevices().add(entry);
		MainActivity activity = menu(13);
		fill(activity, "Fragment-Users-List", "Add user");
		// Opening "Add user" sets the activity's fragment request to 22.
		assertEquals(22, activity.getFragmentRequest());
		fill(activity, "Fragment-Users-Add", "Name", "bob", "Device id of the other device", "97 74 d5", "Save");
		// The id was typed with spaces but the code is computed from it without them, so both
		// forms must give the same code.
		String code = activity.computeAccessCode("9774d5");
		assertEquals("Access code: " + code, report(activity, "Fragment-Users-Add"));
		activity.onBackPressed();
		idle();
		activity.refreshFragmentList();
		ViewGroup rows = (ViewGroup) ((ViewGroup) find(activity, "Fragment-Users-List").getView()).getChildAt(1);
		// After going back and refreshing, the first row shows the name, the id without spaces and
		// its code.
		assertEquals("bob: 9774d5, code " + code, ((TextView) rows.getChildAt(0)).getText().toString());
	}

	@Test
	public void pinScreenLetsTheRightPinThrough() {
		access.setPin("1234");
		MainActivity activity = menu(12);
		// Opening the PIN screen sets a pending transaction PIN, and the right PIN clears it and
		// closes the screen.
		assertTrue(activity.hasTransactionPin());
		fill(activity, "Fragment-PIN-Entry", "PIN", "0000", "OK");
		assertEquals("Wrong PIN", report(activity, "Fragment-PIN-Entry"));
		fill(activity, "Fragment-PIN-Entry", "PIN", "1234", "OK");
		assertNull(find(activity, "Fragment-PIN-Entry"));
		assertFalse(activity.hasTransactionPin());
	}
}
