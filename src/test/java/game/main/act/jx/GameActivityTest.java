/*
 * Robolectric tests that start GameActivity through its launcher intent and check how the static
 * GameActivity.gameView reacts to the lifecycle, to taps and to the back key. launch() runs the
 * full setup. inLevel() then puts the view straight into state 1. The touch, tap, drawn and back
 * helpers are shared with GameViewTest through static imports. Every test reads the static
 * gameView after a launch, so it depends on that launch having replaced the view. The states used
 * are -1 for the title right after launch, 3 after the first tap, and 1 inside a level.
 */
package game.main.act.jx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import jjx.game.entity.Target;
import jjx.game.loader.ImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Asks the package manager for this package's launcher entry and asserts that it is
	 * GameActivity, so the manifest declaration is tested as well. It then builds the activity
	 * with that same intent and runs setup, which takes it through create, start and resume.
	 * get(0) throws if no launcher activity is declared.
	 */
	static ActivityController<GameActivity> launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)
				.get(0).activityInfo.name;
		assertEquals(GameActivity.class.getName(), name);
		return Robolectric.buildActivity(GameActivity.class, intent.setClassName(RuntimeEnvironment.getApplication(), name)).setup();
	}

	/**
	 * Setting state 1 directly skips the title and map taps, so a test begins inside a level.
	 */
	static GameActivity inLevel() {
		GameActivity activity = launch().get();
		GameActivity.gameView.setState(1);
		return activity;
	}

	/**
	 * The event is obtained with down time, event time and meta state all 0. It goes through the
	 * view's normal dispatch path, not straight to a handler.
	 */
	static void touch(GameView view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * A down and an up at the same point with no move between them; the view has to treat this as
	 * a tap.
	 */
	static void tap(GameView view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Records drawing instead of painting. The two-float drawBitmap adds the top-left corner as a
	 * PointF. The Rect/RectF overload adds src and then dst, so for a single such call index 1 is
	 * the destination rectangle. No other Canvas call is recorded, so a render that uses other
	 * calls gives an empty list.
	 */
	static List<Object> drawn(Consumer<Canvas> painter) {
		List<Object> calls = new ArrayList<Object>();
		painter.accept(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				calls.add(new PointF(left, top));
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
				calls.add(src);
				calls.add(dst);
			}
		});
		return calls;
	}

	/**
	 * Returns what onKeyDown returns. The tests expect true only where the back key brings up a
	 * quit dialog, and false everywhere else, even when the key closed a panel.
	 */
	static boolean back(GameActivity activity) {
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startsFromLauncherOnTheTitleScreen() throws Exception {
		// The file that launch is expected to unpack. It is deleted first, so this launch has to
		// write it afresh.
		File unpacked = new File("/data/data/game.main.act.jx/save/readme.txt");
		unpacked.delete();
		ActivityController<GameActivity> controller = launch();
		GameActivity activity = controller.get();

		assertEquals(GameActivity.gameView, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(-1, GameActivity.gameView.state);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The start-up toast has to appear during setup, before any user input.
		assertTrue(ShadowToast.showedToast("样例网独家发布，请登录portal.example"));
		assertEquals("game data\n", new String(Files.readAllBytes(unpacked.toPath()), "UTF-8"));
		// ShadowPowerManager keeps the last wake lock created. The activity must hold it while
		// running and release it by the time it is destroyed.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());

		// The loop moves the companion towards a target only while the activity is resumed.
		GameView view = GameActivity.gameView;
		// Once in state 1 with a target present, the companion heads for it. Its position then
		// changes only while the update loop actually runs.
		view.setState(1);
		view.targets.add(new Target("companion", ImageLoader.load(activity, "companion"), view));
		controller.pause();
		float x = view.companion.x, y = view.companion.y;
		// Advances the main looper's clock by one second and runs whatever frames were posted in
		// that time. While paused, none of them may move the companion.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(x, view.companion.x, 0);
		assertEquals(y, view.companion.y, 0);
		controller.resume();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		// The coordinates are compared as one string, so a change in either x or y passes.
		assertNotEquals(x + "," + y, view.companion.x + "," + view.companion.y);

		controller.pause().stop().destroy();
		assertFalse(lock.isHeld());

		// A file already there is left as it was.
		Files.write(unpacked.toPath(), "kept".getBytes("UTF-8"));
		// A second launch finds the file already there and must not overwrite it.
		launch();
		assertEquals("kept", new String(Files.readAllBytes(unpacked.toPath()), "UTF-8"));
	}

	@Test
	public void tapsLeadFromTitleToMapToLevel() {
		GameView view = launch().get().gameView;
		// The same point 400,240 does three things in turn. On the title it leads to the map,
		// state 3, with the menu panel hidden. On the map it opens the menu panel. With the panel
		// open it enters the level, state 1.
		tap(view, 400, 240);
		assertEquals(3, view.state);
		assertFalse(view.menuPanel.isVisible());
		tap(view, 400, 240);
		assertTrue(view.menuPanel.isVisible());
		tap(view, 400, 240);
		assertEquals(1, view.state);
		assertFalse(view.menuPanel.isVisible());
	}

	@Test
	public void backInTheLevelClosesOnePanelAtATime() {
		GameActivity activity = inLevel();
		GameView view = GameActivity.gameView;

		// With nothing open in the level, back opens gameMenu together with the overlay. A second
		// back closes both.
		assertFalse(back(activity));
		assertTrue(view.gameMenu.isVisible());
		assertTrue(view.overlay.isVisible());
		assertFalse(back(activity));
		assertFalse(view.gameMenu.isVisible());
		assertFalse(view.overlay.isVisible());

		// onClick takes button names directly, which skips the touch hit tests.
		view.onClick("button_menu");
		view.onClick("button_gameset");
		assertTrue(view.settingsPanel.isVisible());
		assertFalse(back(activity));
		assertFalse(view.settingsPanel.isVisible());
		assertFalse(view.overlay.isVisible());

		view.onClick("button_menu");
		// Each of these three panels is opened from gameMenu and closed by a single back. That
		// back returns to gameMenu, so the menu is already open for the next loop pass.
		for (String open : new String[] { "button_shangdian", "button_jinbi", "button_baoguo" }) {
			view.onClick(open);
			assertFalse(back(activity));
			assertFalse(view.shopPanel.isVisible() || view.coinPanel.isVisible() || view.packPanel.isVisible());
			assertTrue(view.gameMenu.isVisible());
		}
		// None of the back presses in a level may show a quit dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backOnTheTitleAsksBeforeQuittingAndOtherStatesGoBack() {
		GameActivity activity = launch().get();
		GameView view = GameActivity.gameView;

		// On the title, back is consumed and shows the quit dialog.
		assertTrue(back(activity));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏", shadowOf(dialog).getMessage().toString());
		boolean[] cancelled = { false };
		// The negative button must cancel the dialog and not finish the activity. idle() lets the
		// posted cancel callback run before the asserts.
		dialog.setOnCancelListener(d -> cancelled[0] = true);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled[0]);
		assertFalse(activity.isFinishing());

		// State 0 shows its own quit message, and there the positive button finishes the activity.
		view.setState(0);
		assertTrue(back(activity));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// On the map with the menu panel open, the first back closes only the panel. The second
		// back returns to the title, state -1.
		view.setState(3);
		view.menuPanel.setVisible(true, 0);
		assertFalse(back(activity));
		assertFalse(view.menuPanel.isVisible());
		assertEquals(3, view.state);
		assertFalse(back(activity));
		assertEquals(-1, view.state);
		// Each of these states goes back to the title in one press.
		for (int state : new int[] { 4, 5, 6, 7, -2 }) {
			view.setState(state);
			assertFalse(back(activity));
			assertEquals(-1, view.state);
		}
		// State 2 ignores the back key and stays where it is.
		view.setState(2);
		assertFalse(back(activity));
		assertEquals(2, view.state);
	}
}
