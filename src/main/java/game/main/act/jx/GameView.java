/*
 * Runs the whole game screen as one custom View. A self-reposting 50 ms loop updates and redraws
 * it, onDraw layers the background, sprites, HUD and panels, and onTouchEvent passes touches to
 * buttons and to the topmost panel. Buttons report clicks by name to onClick, which opens and
 * closes panels, starts payments and writes Settings. The static context and appContext are set
 * here and read by GameScore, Settings and GameUtils.showMessage, so a GameView must exist before
 * any of those run.
 */
package game.main.act.jx;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.uucun.adsdk.UUAppConnect;
import com.uucun.adsdk.UpdatePointListener;

import java.util.ArrayList;

import game.common.Panel;
import game.common.Settings;
import game.ui.ButtonListener;
import jjx.game.assets.GameAssets;
import jjx.game.entity.Target;
import jjx.game.loader.ImageLoader;
import jjx.game.sprite.Sprite;
import jjx.game.widget.ImageButton;

//游戏画面：标题(-1)、大地图(3)、关卡(1)。关卡里有 HUD、玩家、同伴和各个面板
public final class GameView extends View implements ButtonListener {
	/**
	 * The context must be an Activity. onClick also casts it to UpdatePointListener and
	 * GfanPayCallback, so the activity has to implement both interfaces.
	 */
	public static Activity context;
	public static Context appContext;
	/**
	 * Centres of the four item slots, spaced 70 px apart along y = 440.
	 */
	public static final float[][] itemPositions = { { 200, 440 }, { 270, 440 }, { 340, 440 }, { 410, 440 } };

	/**
	 * -1 is the title screen, 3 the world map and 1 a level. Only state 1 updates and draws the
	 * level.
	 */
	public int state = -1;
	public int screenWidth;
	public int screenHeight;
	public int screenMode; // 屏幕尺寸类别，3 为大屏
	/**
	 * Subtracted from the player's world x and y to get its screen centre.
	 */
	public float offsetX;
	public float offsetY;
	/**
	 * pay() stores 1, 2 or 3 here before it sends the order.
	 */
	public int purchaseType;
	public boolean paid;
	public Settings settings = new Settings();
	public GameScore gameScore;
	public PopupPanel popup;
	public final PlainPanel overlay = new PlainPanel(0x80000000, null);
	public final PlainPanel shopPanel = new PlainPanel(0xc0305080, "游戏商店");
	public final PlainPanel packPanel = new PlainPanel(0xc0508030, "游戏包裹");
	public final PlainPanel menuPanel = new PlainPanel(0xc0805030, "进入关卡");
	public GameMenu gameMenu;
	public AutoPanel settingsPanel;
	public CoinPanel coinPanel;
	public CoinButtonPanel coinButtonPanel;
	public final ImageButton[] itemButtons = new ImageButton[4];
	public ImageButton menuButton;
	public ImageButton actionButton;
	/**
	 * Holds every button made by hudButton. These buttons receive touches only while neither the
	 * coin panel nor the game menu is open.
	 */
	public final ArrayList<ImageButton> hudControls = new ArrayList<ImageButton>();
	/**
	 * In a level these buttons receive every touch, ahead of the HUD buttons.
	 */
	public final ArrayList<ImageButton> overlayControls = new ArrayList<ImageButton>();
	public Sprite player;
	public HomingSprite companion;
	public final ArrayList<Target> targets = new ArrayList<Target>();
	private final Paint paint = new Paint();
	/**
	 * Each run reposts itself for 50 ms later, about 20 updates a second, until pause removes it.
	 * resume removes any pending run first, so two chains never run at once.
	 */
	private final Runnable loop = new Runnable() {
		public void run() {
			update();
			invalidate();
			postDelayed(this, 50);
		}
	};

	/**
	 * The order of steps matters. The statics are set first, because GameScore's field initializer
	 * reads appContext. GameAssets and ResourceIndex load before hudButton, which looks up its
	 * frames by name.
	 */
	public GameView(Context c) {
		super(c);
		context = (Activity) c;
		appContext = c.getApplicationContext();
		readScreen();
		GameAssets.load(c);
		ResourceIndex.load(c);
		gameScore = new GameScore();
		menuButton = hudButton("button_menu", 750, 50, 80);
		actionButton = hudButton("button_action", 60, 420, 80);
		for (int i = 0; i < itemButtons.length; i++) {
			itemButtons[i] = hudButton("button_item", itemPositions[i][0], itemPositions[i][1], 60);
			// A slot holding -1 is empty, so its button is hidden; with {0, 1, -1, -1} only the
			// first two buttons show.
			itemButtons[i].setVisible(ResourceIndex.slotItems[i] >= 0);
		}
		coinButtonPanel = new CoinButtonPanel(this);
		gameMenu = new GameMenu(this);
		settingsPanel = new AutoPanel(this);
		coinPanel = new CoinPanel(this);
		player = new Sprite("player", ImageLoader.load(c, "player"), this);
		player.x = 400;
		player.y = 380;
		player.setPosition(player.x - offsetX, player.y - offsetY);
		companion = new HomingSprite("companion", ImageLoader.load(c, "companion"), this);
	}

	private ImageButton hudButton(String name, float x, float y, int size) {
		// The frame list is the one stored in ResourceIndex.frames, not a copy. A name missing
		// from the list gives index -1, and get then throws.
		ImageButton button = new ImageButton(name, ResourceIndex.frames.get(ResourceIndex.indexOf(name)), this);
		button.setSize(size, size);
		button.setPosition(x, y);
		hudControls.add(button);
		return button;
	}

	private void readScreen() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// The mask keeps only the size class, which CoinPanel compares with
		// SCREENLAYOUT_SIZE_LARGE.
		screenMode = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	//屏幕改变后重新排列面板
	public void onConfigChanged() {
		readScreen();
		coinButtonPanel.dispose();
		// Hiding and then showing the coin panel makes it rebuild its layout from the new screen
		// size. The game menu is cycled the same way.
		if (coinPanel.isVisible()) {
			coinPanel.setVisible(false);
			coinPanel.setVisible(true);
		}
		if (gameMenu.isVisible()) {
			gameMenu.setVisible(false);
			gameMenu.setVisible(true);
		}
	}

	public void setState(int s) {
		state = s;
		// Any state change closes the map's level panel.
		menuPanel.setVisible(false, 0);
	}

	public void pause() {
		removeCallbacks(loop);
	}

	public void resume() {
		removeCallbacks(loop);
		post(loop);
	}

	public void update() {
		if (state == 1) {
			player.playAnimation(0, true);
			companion.update();
			gameMenu.update();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each state has its own background colour; the last colour is used for a level and for
		// any other value.
		canvas.drawColor(state == -1 ? 0xff203040 : state == 3 ? 0xff306030 : 0xff605040);
		menuPanel.draw(canvas, paint);
		if (state != 1) {
			return;
		}
		// Later draws cover earlier ones, so the coin panel, drawn last, sits above everything
		// else.
		player.draw(canvas, paint);
		for (Target target : targets) {
			target.draw(canvas, paint);
		}
		companion.draw(canvas, paint);
		for (ImageButton button : hudControls) {
			button.render(canvas, paint);
		}
		coinButtonPanel.draw(canvas, paint);
		overlay.draw(canvas, paint);
		gameMenu.draw(canvas, paint);
		shopPanel.draw(canvas, paint);
		packPanel.draw(canvas, paint);
		settingsPanel.draw(canvas, paint);
		for (ImageButton button : overlayControls) {
			button.render(canvas, paint);
		}
		coinPanel.draw(canvas, paint);
	}

	//标题和大地图上点一下进入下一屏；关卡里触摸交给最上层的面板或按钮
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX(), y = event.getY();
		// Outside a level only a finger lift counts. On the title it moves to the map; on the map
		// the first tap opens the level panel and the second enters the level. Returning true
		// keeps the rest of the gesture's events coming.
		if (state != 1) {
			if (action == MotionEvent.ACTION_UP) {
				if (state == -1) {
					setState(3);
				} else if (menuPanel.isVisible()) {
					setState(1);
				} else {
					menuPanel.setVisible(true, 0);
				}
			}
			return true;
		}
		// 按钮的点击可能改动控件列表，所以先复制
		ArrayList<ImageButton> controls = new ArrayList<ImageButton>(overlayControls);
		if (!coinPanel.isVisible() && !gameMenu.isVisible()) {
			controls.addAll(hudControls);
		}
		// The coin panel receives touches while it is open, and an open shop or pack blocks panel
		// touches. Otherwise gameMenu receives them.
		Panel top = coinPanel.isVisible() ? coinPanel : shopPanel.isVisible() || packPanel.isVisible() ? null : gameMenu;
		// Buttons receive each event before the top panel does.
		for (ImageButton button : controls) {
			if (action == MotionEvent.ACTION_DOWN) {
				button.touchDown(x, y);
			} else if (action == MotionEvent.ACTION_MOVE) {
				button.touchMove(x, y);
			} else if (action == MotionEvent.ACTION_UP) {
				button.touchUp(x, y);
			}
		}
		if (top == null) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			top.onTouchDown(x, y);
		} else if (action == MotionEvent.ACTION_MOVE) {
			top.onTouchMove(x, y);
		} else if (action == MotionEvent.ACTION_UP) {
			top.onTouchUp(x, y);
		}
		return true;
	}

	public void onClick(String name) {
		switch (name) {
		case "button_returnmap":
			setState(3);
			// 回到大地图时也关闭所有面板
		case "button_restgame":
			gameMenu.setVisible(false);
			shopPanel.setVisible(false);
			packPanel.setVisible(false);
			coinPanel.setVisible(false);
			overlay.setVisible(false);
			break;
		case "button_menu":
			gameMenu.setVisible(true);
			overlay.setVisible(true);
			break;
		case "button_shangdian":
			shopPanel.setVisible(true);
			break;
		case "button_baoguo":
			packPanel.setVisible(true);
			break;
		case "button_gameset":
			gameMenu.setVisible(false);
			settingsPanel.setVisible(true);
			break;
		case "button_zfanhui":
			settingsPanel.setVisible(false);
			overlay.setVisible(false);
			break;
		case "button_jinbi":
			coinPanel.setVisible(true);
			break;
		case "button_game_mianfjb":
			// Requests the ad point balance, with the activity as the listener for the result.
			UUAppConnect.getInstance(context).getPoints((UpdatePointListener) context);
			break;
		case "yuan_1":
			// pay(type, price): types 1, 2 and 3 cost 1, 3 and 5 yuan.
			pay(1, 1);
			break;
		case "yuan_3":
			pay(2, 3);
			break;
		case "yuan_5":
			pay(3, 5);
			break;
		case "choice1":
			Settings.firstChoice = !settingsPanel.choice1Button.selected;
			break;
		case "choice2":
			Settings.secondChoice = settingsPanel.choice2Button.selected;
			break;
		case "hp":
			// Slider values lie between 0 and 1.
			Settings.hp = settingsPanel.hpSlider.value;
			break;
		case "mp":
			Settings.mp = settingsPanel.mpSlider.value;
			break;
		}
	}

	private void pay(int type, int yuan) {
		purchaseType = type;
		// The order carries a title and the price in yuan, and the activity receives the result as
		// a GfanPayCallback.
		GfanPay.getInstance(appContext).pay(new Order("金币", yuan), (GfanPayCallback) context);
	}
}
