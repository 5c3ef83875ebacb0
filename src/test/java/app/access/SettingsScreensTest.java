/*
 * Drives MainActivity through its options menu under Robolectric, with item 1 opening the settings
 * screen and item 2 the share screen, each found afterwards as a fragment by its tag. The tests
 * click rows, buttons and list-dialog entries, then check row text, the drawer menu, window flags,
 * stored settings and the intents the activity starts. Each step that posts work is followed by
 * idle(), so fragment transactions and dialog dismissals have finished before anything is looked
 * up or asserted.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.passage.BibleSession;
import app.settings.defaults.Workspace;
import common.TypefaceSpan;
import config.AccessMode;
import localization.LocaleEntry;
import menu.MenuLink;
import menu.MenuLinkType;

/** The settings, share and font screens, through MainActivity's options menu. */
public class SettingsScreensTest extends GateTestBase {

	/**
	 * Registers one URL menu link with an English and a French title, so drawer item 1000 shows
	 * "Site" once French is chosen, and it has a title whose spans the font test can read.
	 */
	private MainActivity startWithLink() {
		MenuLink link = new MenuLink();
		link.setType(MenuLinkType.URL);
		link.setTitle("en", "Website");
		link.setTitle("fr", "Site");
		link.setUrl("en", "example.org");
		config.setMenuLinks(Collections.singletonList(link));
		return start();
	}

	/**
	 * Asserts that the menu handled the item, then idles so the fragment has been added before it
	 * is looked up by tag; returns that fragment's root view, whose children are the rows or
	 * buttons.
	 */
	private ViewGroup open(MainActivity activity, int item, String tag) {
		assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(item, 0));
		idle();
		return (ViewGroup) find(activity, tag).getView();
	}

	private static void choose(MainActivity activity, String tag, int index) {
		ListView list = dialog(activity, tag).getListView();
		// The item click takes a null view and passes the index as both position and id; the idle
		// that follows lets the dialog dismiss and its choice reach the screen.
		list.performItemClick(null, index, index);
		idle();
	}

	@Test
	public void settingsDialogsChangeTheirRows() {
		Workspace workspace = ((BibleSession) app.getSession()).getWorkspace();
		// A second locale makes the language dialog offer French at position 1, as the row text
		// asserted below shows.
		workspace.getLocales().add(new LocaleEntry("fr"));
		MainActivity activity = startWithLink();
		ViewGroup rows = open(activity, 1, "Fragment-Settings");
		rows.getChildAt(0).performClick();
		idle();
		choose(activity, "Fragment-Settings-List", 1);
		assertNull(find(activity, "Fragment-Settings-List"));
		assertEquals("Interface language\nfr", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("Site", activity.getNavigationView().getMenu().findItem(1000).getTitle().toString());

		rows.getChildAt(1).performClick();
		// Clicking row 1 sets FLAG_KEEP_SCREEN_ON on the activity window.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		assertEquals("Daily reminder time\n07:30", ((TextView) rows.getChildAt(2)).getText().toString());
		rows.getChildAt(2).performClick();
		idle();
		TimePickerDialog time = (TimePickerDialog) ((DialogFragment) find(activity, "Fragment-Settings-Time")).getDialog();
		// The dialog's time is changed before the positive button is pressed; the chosen value is
		// then saved as "21:05" under daily-reminder-time and written into the row.
		time.updateTime(21, 5);
		time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(find(activity, "Fragment-Settings-Time"));
		assertEquals("21:05", workspace.getSettings().getString("daily-reminder-time"));
		assertEquals("Daily reminder time\n21:05", ((TextView) rows.getChildAt(2)).getText().toString());
	}

	@Test
	public void listDialogRestoredAfterRotationChangesItsRow() {
		((BibleSession) app.getSession()).getWorkspace().getLocales().add(new LocaleEntry("fr"));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		open(controller.get(), 1, "Fragment-Settings").getChildAt(0).performClick();
		idle();
		// recreate() rebuilds the activity as on rotation; the restored list dialog must still
		// update the row, so the row is read again from the new settings fragment rather than from
		// the old view.
		MainActivity activity = controller.recreate().get();
		idle();
		choose(activity, "Fragment-Settings-List", 1);
		assertNull(find(activity, "Fragment-Settings-List"));
		ViewGroup rows = (ViewGroup) find(activity, "Fragment-Settings").getView();
		assertEquals("Interface language\nfr", ((TextView) rows.getChildAt(0)).getText().toString());
	}

	@Test
	public void screensWaitForAccess() {
		access.setAccessMode(AccessMode.CODE_REQUIRED);
		MainActivity activity = start();
		// In CODE_REQUIRED mode the menu action reports false and no settings fragment is added.
		assertFalse(shadowOf(activity).getOptionsMenu().performIdentifierAction(1, 0));
		assertNull(find(activity, "Fragment-Settings"));
	}

	@Test
	public void fontChoiceSetsTheDrawerFontOnce() {
		MainActivity activity = startWithLink();
		// Child 3 of the settings screen is itself a group whose first child opens the font
		// chooser; choice 2 gives the serif family checked below.
		ViewGroup picker = (ViewGroup) open(activity, 1, "Fragment-Settings").getChildAt(3);
		picker.getChildAt(0).performClick();
		idle();
		choose(activity, "Fragment-Font-Chooser", 2);
		assertNull(find(activity, "Fragment-Font-Chooser"));
		Spanned title = (Spanned) activity.getNavigationView().getMenu().findItem(1000).getTitle();
		TextPaint paint = new TextPaint();
		// updateMeasureState applies the span's typeface to the paint, and the Robolectric shadow
		// then reports that typeface's family name.
		title.getSpans(0, title.length(), TypefaceSpan.class)[0].updateMeasureState(paint);
		assertEquals("serif", shadowOf(paint.getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void shareSendsTheLinkAndWaitsForStorage() {
		app.getSession().getSession().getSettings().setValue("share-app-link", "true");
		MainActivity activity = start();
		ViewGroup buttons = open(activity, 2, "Fragment-Share");
		// Opening the share screen records fragment request 4 on the activity.
		assertEquals(4, activity.getFragmentRequest());
		buttons.getChildAt(0).performClick();
		// The started intent is a chooser whose EXTRA_INTENT carries the actual ACTION_SEND with
		// the store link as its text.
		Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " https://play.google.com/store/apps/details?id=app.access",
			sent.getAction() + " " + sent.getStringExtra(Intent.EXTRA_TEXT));

		int sdk = Build.VERSION.SDK_INT;
		// With SDK_INT forced to P, the second button asks for storage permission (request 203)
		// and starts no chooser; the finally block puts the real level back.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
		try {
			buttons.getChildAt(1).performClick();
			assertEquals(203, shadowOf(activity).getLastRequestedPermission().requestCode);
			assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
			shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// Granting the permission and delivering the result resumes sharing, and this time the
			// sent intent carries an EXTRA_STREAM.
			activity.onRequestPermissionsResult(203, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_GRANTED});
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
