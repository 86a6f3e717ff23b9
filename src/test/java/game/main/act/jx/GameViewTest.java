/*
 * Robolectric tests of GameView's touch hit areas, of settings that outlive the view, and of
 * companion movement. They build on GameActivityTest's helpers and the static gameView that
 * inLevel sets up. All coordinates are fixed screen points where the tests expect buttons to be,
 * so moving the layout breaks them.
 */
package game.main.act.jx;

import static game.main.act.jx.GameActivityTest.back;
import static game.main.act.jx.GameActivityTest.drawn;
import static game.main.act.jx.GameActivityTest.inLevel;
import static game.main.act.jx.GameActivityTest.tap;
import static game.main.act.jx.GameActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import game.common.Settings;
import jjx.game.entity.Target;
import jjx.game.loader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

	@Test
	public void menuButtonsWorkByTouch() {
		GameActivity activity = inLevel();
		GameView view = GameActivity.gameView;
		// 750,50 is the menu button. Entries at x 650 are stacked 85 pixels apart: y 100 closes
		// the menu, 185 opens the shop, 270 the pack, 355 the settings, and 440 leaves for the
		// map, state 3.
		tap(view, 750, 50);
		assertTrue(view.gameMenu.isVisible() && view.overlay.isVisible());
		tap(view, 650, 100);
		assertFalse(view.gameMenu.isVisible() || view.overlay.isVisible());

		tap(view, 750, 50);
		tap(view, 650, 185);
		assertTrue(view.shopPanel.isVisible());
		// Back closes the shop but leaves gameMenu up, so the next entry can be tapped without
		// reopening it.
		back(activity);
		tap(view, 650, 270);
		assertTrue(view.packPanel.isVisible());
		back(activity);
		tap(view, 650, 355);
		assertTrue(view.settingsPanel.isVisible() && view.overlay.isVisible());
		assertFalse(view.gameMenu.isVisible());

		// 777,457 closes the settings panel and its overlay together.
		tap(view, 777, 457);
		assertFalse(view.settingsPanel.isVisible() || view.overlay.isVisible());
		tap(view, 750, 50);
		tap(view, 650, 440);
		assertEquals(3, view.state);
		assertFalse(view.gameMenu.isVisible() || view.overlay.isVisible());
	}

	@Test
	public void settingsRoundTripThroughTouchesAndANewView() {
		GameActivity activity = inLevel();
		GameView view = GameActivity.gameView;
		tap(view, 750, 50);
		tap(view, 650, 355);
		AutoPanel panel = view.settingsPanel;
		assertEquals(0.3f, panel.hpSlider.value, 0);
		assertEquals(0.3f, panel.mpSlider.value, 0);
		assertTrue(panel.choice1Button.selected);
		assertFalse(panel.choice2Button.selected);
		// While settings are open, a tap on the menu button does not open gameMenu, because the
		// settings panel takes the touch.
		tap(view, 750, 50);
		assertFalse(view.gameMenu.isVisible());

		// A drag on the hp slider from x 320 to 500. Settings.hp already holds the new value
		// before the panel is closed.
		touch(view, MotionEvent.ACTION_DOWN, 320, 125);
		touch(view, MotionEvent.ACTION_MOVE, 500, 125);
		touch(view, MotionEvent.ACTION_UP, 500, 125);
		assertEquals(0.75f, Settings.hp, 0.001f);
		// 246,353 and 565,353 are the two choice buttons. The saved result is checked again below
		// through a fresh GameView.
		tap(view, 246, 353);
		tap(view, 565, 353);
		assertTrue(Settings.firstChoice && Settings.secondChoice);

		tap(view, 777, 457);
		assertFalse(panel.isVisible() || view.overlay.isVisible());
		// drawn records src and then dst, so get(1) is where item slot 0 is drawn: a 60-pixel
		// square whose corners are 170,410 and 230,470.
		assertEquals(new RectF(170, 410, 230, 470), drawn(c -> view.itemButtons[0].render(c, null)).get(1));
		assertTrue(drawn(c -> view.itemButtons[2].render(c, null)).isEmpty()); // slot 2 holds no item
		tap(view, 750, 50);
		assertTrue(view.gameMenu.isVisible());

		// A new GameView on the same activity reads the saved settings back. hp keeps the dragged
		// 0.75, and mp is still at its default of 0.3.
		AutoPanel next = new GameView(activity).settingsPanel;
		assertEquals(0.75f, next.hpSlider.value, 0.001f);
		assertEquals(0.3f, next.mpSlider.value, 0);
		assertFalse(next.choice1Button.selected);
		assertTrue(next.choice2Button.selected);
	}

	@Test
	public void companionKeepsNearThePlayerThenHomesInOnTheFirstTarget() {
		GameActivity activity = inLevel();
		GameView view = GameActivity.gameView;
		HomingSprite companion = view.companion;
		// top is 100 pixels above player.y minus the player's height. Without a target the
		// companion must stay within 150 pixels of the player horizontally and inside that
		// 100-pixel band.
		float top = view.player.y - view.player.getHeight() - 100;
		for (int i = 0; i < 200; i++) {
			view.update();
			assertTrue(Math.abs(companion.x - view.player.x) <= 150);
			assertTrue(companion.y >= top && companion.y <= top + 100);
		}

		Target target = new Target("companion", ImageLoader.load(activity, "companion"), view);
		target.x = 100;
		target.y = 100;
		view.targets.add(target);
		float x = companion.x, y = companion.y;
		view.update();
		// A single update moves the companion exactly 20 units along the straight line to the
		// target, whatever the distance.
		assertEquals(20, Math.hypot(companion.x - x, companion.y - y), 0.01);
		assertEquals(1, companion.getDirection());
		// Forty more steps of 20 can cover up to 800 units. After them the companion must be
		// within 10 units of 100,100 in both axes. The next update must then leave x unchanged, so
		// once it arrives it holds still.
		for (int i = 0; i < 40; i++) {
			view.update();
		}
		assertTrue(Math.abs(companion.x - 100) < 10 && Math.abs(companion.y - 100) < 10);
		x = companion.x;
		view.update();
		assertEquals(x, companion.x, 0);
	}
}
