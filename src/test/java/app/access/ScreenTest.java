/*
 * Checks the drawer, messages, window modes and ads on a started MainActivity, mostly by setting
 * the App's config before start and then reading the views. Drawer items get ids 1000 upward in
 * the order of the menu links, and the intents they start are read from the shadow activity. Probe
 * overrides onMessageAction to record which action a message reports.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import common.TypefaceSpan;
import config.ImageRef;
import config.LayoutDirectionMode;
import fragments.MessageFragment;
import menu.MenuLink;
import menu.MenuLinkType;

/** The drawer, messages, window modes and ads, and the rules they rest on. */
public class ScreenTest extends GateTestBase {

	/**
	 * Sets both title and URL in English only.
	 */
	private static MenuLink link(MenuLinkType type, String title, String url) {
		MenuLink link = new MenuLink();
		link.setType(type);
		link.setTitle("en", title);
		link.setUrl("en", url);
		return link;
	}

	@Test
	public void drawerLinksOpenTheirIntents() {
		MenuLink page = link(MenuLinkType.FACEBOOK, "Page", "facebook.com/x");
		page.setPageId("en", "123");
		MenuLink web = link(MenuLinkType.URL, "Website", "example.org");
		ImageRef missing = new ImageRef();
		missing.setPath("icons/web.png");
		ImageRef sized = new ImageRef();
		sized.setPath("images/clock_font.png"); // a framework asset, 24 dp at the test's density
		sized.setWidth(24);
		sized.setHeight(24);
		// The first icon's path does not resolve, so the item has to fall back to the second,
		// which gives item 1002 a bitmap.
		web.getIcons().addAll(Arrays.asList(missing, sized));
		config.setMenuLinks(Arrays.asList(link(MenuLinkType.APP_RATING, "Rate us", ""), page, web,
			link(MenuLinkType.URL, "Call", "tel:+123")));
		MainActivity activity = start();
		Menu menu = activity.getNavigationView().getMenu();
		assertNotNull(((BitmapDrawable) menu.findItem(1002).getIcon()).getBitmap());
		String[] expected = {"android.intent.action.VIEW market://details?id=app.access",
			"android.intent.action.VIEW fb://page/123", "android.intent.action.VIEW http://example.org",
			"android.intent.action.DIAL tel:+123"};
		for (int i = 0; i < expected.length; i++) {
			menu.performIdentifierAction(1000 + i, 0);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(expected[i], intent.getAction() + " " + intent.getData());
		}
		// With this set, starting an intent that no activity resolves throws, so the Facebook link
		// falls back to its http page, which is the only intent registered as resolvable.
		shadowOf(app).checkActivities(true);
		Uri fallback = Uri.parse("http://facebook.com/x");
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, fallback), new ResolveInfo());
		menu.performIdentifierAction(1001, 0);
		assertEquals(fallback, shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void drawerColoursFontsAndRightToLeft() {
		config.setStyleValue("ui.drawer", "background-color", "#336699");
		config.setStyleValue("ui.drawer.item.text", "color", "#80FF0000");
		config.setStyleValue("ui.drawer.item.icon", "color", "PrimaryColor");
		config.setStyleValue("ui.bar.status", "background-color", "#000088");
		config.getLocaleSettings().setFontScale(120);
		config.setLayoutDirectionMode(LayoutDirectionMode.RIGHT_TO_LEFT);
		config.setMenuLinks(Arrays.asList(link(MenuLinkType.URL, "Website", "example.org")));
		MainActivity activity = start();
		NavigationView navigation = activity.getNavigationView();
		// A six-digit colour becomes fully opaque, while the eight-digit one keeps its 0x80 alpha.
		assertEquals(0xFF336699, ((ColorDrawable) navigation.getBackground()).getColor());
		assertEquals(0x80FF0000, navigation.getItemTextColor().getDefaultColor());
		assertEquals(Color.BLACK, navigation.getItemIconTintList().getDefaultColor());
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		assertEquals(0xFF000088, ((ColorDrawable) drawer.getStatusBarBackgroundDrawable()).getColor());
		Spanned title = (Spanned) navigation.getMenu().findItem(1000).getTitle();
		TextPaint paint = new TextPaint();
		title.getSpans(0, title.length(), TypefaceSpan.class)[0].updateMeasureState(paint);
		// A font scale of 120 turns a 14 sp title into 16.8 sp, converted to pixels by
		// scaledDensity.
		assertEquals(16.8f * activity.getResources().getDisplayMetrics().scaledDensity, paint.getTextSize(), 0.01f);

		assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
		activity.hideDrawerIndicator();
		Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
		// With right-to-left layout, the home icon shown after hideDrawerIndicator is the mirrored
		// drawable.
		assertEquals(R.drawable.mirrored_home_icon, shadowOf(bar.getNavigationIcon()).getCreatedFromResId());
	}

	@Test
	public void layoutDirectionFollowsItsMode() {
		MainActivity activity = start();
		// 0 is left to right and 1 right to left, and the value is computed again on each call, so
		// config changes count without a restart.
		assertEquals(0, activity.getLayoutDirection());
		config.setLayoutDirectionMode(LayoutDirectionMode.FROM_INTERFACE_LANGUAGE);
		assertEquals(0, activity.getLayoutDirection());
		config.getLocaleSettings().setLanguageCode("ar");
		assertEquals(1, activity.getLayoutDirection());
		config.setLayoutDirectionMode(LayoutDirectionMode.FROM_TEXT);
		// FROM_TEXT gives 0 here even with Arabic as the interface language, and a null mode gives
		// 0 as well.
		assertEquals(0, activity.getLayoutDirection());
		config.setLayoutDirectionMode(null);
		assertEquals(0, activity.getLayoutDirection());
	}

	/** Records the action that a message reports. */
	public static class Probe extends MainActivity {
		String action;

		@Override
		public void onMessageAction(String actionName, String title) {
			action = actionName + " " + title;
		}
	}

	@Test
	public void messagesShowReplaceAndDismiss() {
		ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
		Probe activity = controller.get();
		boolean[] dismissed = {false};
		activity.showMessageQuiet("Hi", "First");
		idle();
		activity.showMessage("Hi", "Body", () -> dismissed[0] = true, false);
		idle();
		assertEquals("Body", message(activity));
		// The second message replaces the first, so only one fragment is present.
		assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
		activity.setMessageIndex(2);
		// setMessageIndex updates the index of the fragment already showing.
		assertEquals(2, ((MessageFragment) find(activity, "Fragment-Message")).getIndex());
		press(dialog(activity, "Fragment-Message"), AlertDialog.BUTTON_POSITIVE);
		// Pressing OK runs the dismiss callback and reports the action name with the message
		// title.
		assertTrue(dismissed[0]);
		assertEquals("OK Hi", activity.action);
		assertFalse(activity.isMessageShowing());

		activity.showTitlelessMessage("Plain");
		idle();
		assertEquals(View.GONE, dialog(activity, "Fragment-Message")
			.findViewById(androidx.appcompat.R.id.title_template).getVisibility());
		activity.dismissMessage();
		idle();
		assertFalse(activity.isMessageShowing());
		// Once the activity is paused, showMessageDismissable shows nothing.
		controller.pause();
		activity.showMessageDismissable("Hi", "Hidden");
		idle();
		assertFalse(activity.isMessageShowing());
	}

	@Test
	public void windowModes() {
		// Read from the store when the activity starts, so it must be set before start.
		config.getStore().putBoolean("keep-screen-on", true);
		MainActivity activity = start();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		activity.enterFullscreen();
		assertFalse(activity.isStatusBarShown());
		activity.exitFullscreen();
		assertTrue(activity.isStatusBarShown());
		activity.enableSecureWindow();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
		View decor = activity.getWindow().getDecorView();
		activity.hideSystemNavigation();
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
		activity.showSystemNavigation();
		assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		activity.hideActionBar();
		assertFalse(activity.isActionBarShowing());
		activity.showActionBar();
		// Showing the action bar takes effect only after the looper runs.
		idle();
		assertTrue(activity.isActionBarShowing());
	}

	@Test
	public void adsStartOnlyWhenEnabled() {
		start();
		// The ad manager records its calls, and the first start with ads disabled records none.
		assertTrue(app.getAdManager().getCalls().isEmpty());
		config.setAdsEnabled(true);
		start();
		// Starting again with ads enabled records initialisation before loading.
		assertEquals(Arrays.asList("init", "load"), app.getAdManager().getCalls());
	}
}
