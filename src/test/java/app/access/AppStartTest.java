/*
 * Starts MainActivity once with the default setup and a single menu link, checks the action bar,
 * the drawer toggle and that link's drawer item, then draws the window into a PNG file.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import menu.MenuLink;

/** The app starts with its action bar, drawer toggle and menu links; saves its first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

	@Test
	public void startsAndSavesFirstScreen() throws Exception {
		// Does not extend GateTestBase, so no Android ID is set and the default access settings
		// apply.
		App app = (App) RuntimeEnvironment.getApplication();
		MenuLink web = new MenuLink();
		web.setTitle("en", "Website");
		web.setUrl("en", "example.org");
		app.getAppProvider().getAppConfig().setMenuLinks(Arrays.asList(web));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(activity.isActionBarShowing());
		assertTrue(activity.getDrawerToggle().isDrawerIndicatorEnabled());
		Menu menu = activity.getNavigationView().getMenu();
		// The first menu link gets item id 1000.
		assertEquals("Website", menu.findItem(1000).getTitle().toString());

		View decor = activity.getWindow().getDecorView();
		// The decor view's size follows the qualifiers: 360 × 640 dp at xhdpi (2 px per dp) gives
		// a 720 × 1280 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory of the test run, and mkdirs creates the
		// folder if it is missing.
		File file = new File("target/screenshots/first-screen.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
