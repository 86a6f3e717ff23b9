/*
 * Robolectric tests that drive GameView with taps through helpers from GameActivityTest. They
 * check coin purchases, ad point credit, persistence, and the coin panel layout across a screen
 * change. GfanPay.approved and UUAppConnect.balance are static switches the tests set, and unpaid
 * resets both after each test.
 */
package game.main.act.jx;

import static game.main.act.jx.GameActivityTest.drawn;
import static game.main.act.jx.GameActivityTest.inLevel;
import static game.main.act.jx.GameActivityTest.launch;
import static game.main.act.jx.GameActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.model.Order;
import com.uucun.adsdk.UUAppConnect;

import jjx.game.assets.GameAssets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

	@After
	public void unpaid() {
		GfanPay.approved = false;
		UUAppConnect.balance = 0;
	}

	@Test
	public void coinShopPaysByTouchOnlyWhenApproved() {
		GameActivity activity = inLevel();
		GameView view = GameActivity.gameView;
		tap(view, 150, 35);
		assertTrue(view.coinPanel.isVisible());
		Bitmap background = GameAssets.menuBackground;

		// Taps at y 125, 210, 295 and 380 hit the four button rows: originY 25 plus 100, 185, 270
		// and 355.
		tap(view, 650, 125);
		// Without approval the payment fails and no coins are added.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, CoinPanel.coins);
		GfanPay.approved = true;
		tap(view, 650, 125);
		// The three packs add 100000, 450000 and 800000 coins, a running total of 1350000.
		assertEquals(100000, CoinPanel.coins);
		tap(view, 650, 210);
		assertEquals(550000, CoinPanel.coins);
		tap(view, 650, 295);
		assertEquals("支付成功获得800000金币", ShadowToast.getTextOfLatestToast());
		assertEquals(1350000, CoinPanel.coins);
		tap(view, 650, 380);
		assertFalse(view.coinPanel.isVisible());
		// The back button closes the panel, which recycles the background captured above.
		assertTrue(background.isRecycled());

		CoinPanel.coins = 0;
		// Constructing a GameView creates a GameScore, which reloads the saved balance into the
		// static field.
		new GameView(activity);
		assertEquals(1350000, CoinPanel.coins);

		view.setState(3);
		view.purchaseType = 0;
		// An order made with purchaseType 0 is expected to enter the level and set flag 29, which
		// a fresh GameView then reloads from preferences.
		GfanPay.getInstance(activity).pay(new Order("游戏", 1), activity);
		assertEquals(1, view.state);
		PopupPanel.flags[29] = false;
		new GameView(activity);
		assertTrue(PopupPanel.flags[29]);
	}

	@Test
	public void adPointsBecomeCoinsOnlyOnce() {
		GameActivity activity = inLevel();
		GameView view = GameActivity.gameView;
		UUAppConnect.balance = 50;
		tap(view, 65, 35);
		assertEquals("增加50金币", ShadowToast.getTextOfLatestToast());
		assertEquals(50, CoinPanel.coins);
		assertEquals(50, activity.getSharedPreferences("jifen", Context.MODE_PRIVATE).getInt("jifen", 0));
		// A second request credits nothing, so points already turned into coins are not counted
		// again.
		tap(view, 65, 35);
		assertEquals("增加0金币", ShadowToast.getTextOfLatestToast());
		assertEquals(50, CoinPanel.coins);
	}

	@Test
	public void layoutFollowsTheScreenModeAndItsChange() {
		ActivityController<GameActivity> controller = launch();
		GameView view = GameActivity.gameView;
		view.setState(1);
		CoinPanel.coins = 450000;
		assertEquals(Configuration.SCREENLAYOUT_SIZE_LARGE, view.screenMode);
		java.util.List<Object> calls = drawn(c -> view.coinButtonPanel.draw(c, null));
		assertEquals(new PointF(200, 5), calls.get(0));
		// The first digit, 4, comes from source x 164 = 4 × 41, so each digit cell is 41 px wide
		// and 40 px tall.
		assertEquals(new Rect(164, 0, 205, 40), calls.get(1)); // the first digit, 4
		view.onClick("button_jinbi");

		RuntimeEnvironment.setQualifiers("w800dp-h480dp-normal-land-mdpi");
		controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
		assertEquals(Configuration.SCREENLAYOUT_SIZE_NORMAL, view.screenMode);
		assertEquals(new PointF(460, 15), drawn(c -> view.coinButtonPanel.draw(c, null)).get(0));
		// After the change the coin panel sits at x 0, so its back button row is tapped at x 150
		// instead of the 650 used in large mode.
		tap(view, 150, 380);
		assertFalse(view.coinPanel.isVisible());
	}
}
