/*
 * Draws the in-game menu as a background bitmap set against the right screen edge, with five
 * identical buttons and their outlined labels stacked on it. setVisible(true) loads the bitmap
 * into ImageCache.menuBitmap and builds the buttons from its size, and setVisible(false) recycles
 * that bitmap. draw, update and the touch handlers therefore act only between those two calls.
 * Touch events go to every button and are never reported as consumed.
 */
package game.main.act.jx;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.common.GameUtils;
import game.common.Panel;
import game.common.TextStyle;
import game.ui.ButtonListener;
import game.ui.TouchListener;
import jjx.game.resource.ImageCache;
import jjx.game.loader.ImageLoader;
import jjx.game.widget.ImageButton;

import java.io.InputStream;

//游戏中的菜单
public final class GameMenu extends Panel implements TouchListener {
	private ImageButton resumeButton; //返回游戏按钮
	private ImageButton returnMapButton; //返回大地图按钮
	private ImageButton shopButton; //游戏商店按钮
	private ImageButton packButton; //游戏包裹按钮
	private ImageButton settingsButton; //游戏设置按钮

	private GameView gameView;
	private boolean visible;

	private float originX;
	private float originY;
	private float imageWidth;
	private float imageHeight;

	/**
	 * Labels are drawn top to bottom 85 px apart, so this order must match the button offsets in
	 * setVisible: resume 0, shop 85, pack 170, settings 255, return map 340.
	 */
	private static final String[] menuLabels = { "返回游戏", "游戏商店", "游戏包裹", "游戏设置", "返回地图"};

	public GameMenu(GameView gameView) {
		this.gameView = gameView;
		visible=false;
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		// originX stays 0 until the first successful setVisible(true). It is also 0 when the
		// bitmap is exactly as wide as the screen, and in both cases nothing is drawn.
		if (visible && (originX != 0) && (ImageCache.menuBitmap != null)) {
			//画背景图
			canvas.drawBitmap(ImageCache.menuBitmap, originX, originY, paint);

			// returnMapButton is assigned last in setVisible, so once it is set the other four
			// have been assigned too.
			if (returnMapButton != null) {
				//画返回游戏按钮
				resumeButton.render(canvas, paint);
				//画返回大地图按钮
				returnMapButton.render(canvas, paint);
				//画游戏商店按钮
				shopButton.render(canvas, paint);
				//画游戏包裹按钮
				packButton.render(canvas, paint);
				//画游戏设置按钮
				settingsButton.render(canvas, paint);

				//选项标题的 标题笔刷
				TextStyle titleStyle = new TextStyle(28);

				for (int i = 0; i < menuLabels.length; i++) {
					// Each label starts 100 px right of the menu edge and 10 px below its button's
					// offset; with originY 40, the third label is drawn at y = 40 + 110 + 170 =
					// 320.
					GameUtils.drawOutlinedText(canvas, menuLabels[i], (int)originX + 100, (int)originY + 110 + i * 85, Color.WHITE, Color.BLACK, titleStyle.paint);
				}
			}
		}
	}

	@Override
	public final void setListener(ButtonListener listener) {
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
		
		if (this.visible) {
			
			try {
				// The bitmap is decoded again each time the menu is shown, because hiding recycles
				// it; try-with-resources closes the stream before the size is read.
				try (InputStream in = this.gameView.getContext().getAssets().open("xitongcaidandf001.png")) {
					ImageCache.menuBitmap = BitmapFactory.decodeStream(in);
				}
				imageWidth = ImageCache.menuBitmap.getWidth();
				imageHeight = ImageCache.menuBitmap.getHeight();

				// The menu is right-aligned and vertically centred: on an 800 by 480 screen with a
				// 300 by 400 image, originX is 500 and originY is 40.
				this.originX = gameView.screenWidth - imageWidth;
				this.originY = (gameView.screenHeight - imageHeight) / 2;
				
				//返回游戏按钮
				resumeButton = new ImageButton("button_level_select", ImageLoader.load(this.gameView.getContext(), "button_level_select"), this.gameView);
				resumeButton.setName("button_restgame");
				resumeButton.setSize(160, 49);
				resumeButton.setPosition(originX + imageWidth / 2, originY + 100 + 0);
				//游戏商店按钮
				shopButton = new ImageButton("button_level_select", ImageLoader.load(this.gameView.getContext(), "button_level_select"), this.gameView);
				shopButton.setName("button_shangdian");
				shopButton.setSize(160, 49);
				shopButton.setPosition(originX + imageWidth / 2, originY + 100 + 85);
				//游戏包裹按钮
				packButton = new ImageButton("button_level_select", ImageLoader.load(this.gameView.getContext(), "button_level_select"), this.gameView);
				packButton.setName("button_baoguo");
				packButton.setSize(160, 49);
				packButton.setPosition(originX + imageWidth / 2, originY + 100 + 170);
				//游戏设置按钮
				settingsButton = new ImageButton("button_level_select", ImageLoader.load(this.gameView.getContext(), "button_level_select"), this.gameView);
				settingsButton.setName("button_gameset");
				settingsButton.setSize(160, 49);
				settingsButton.setPosition(originX + imageWidth / 2, originY + 100 + 255);
				//返回地图按钮
				returnMapButton = new ImageButton("button_level_select", ImageLoader.load(this.gameView.getContext(), "button_level_select"), this.gameView);
				returnMapButton.setName("button_returnmap");
				returnMapButton.setSize(160, 49);
				returnMapButton.setPosition(originX + imageWidth / 2, originY + 100 + 340);
				
				
			} catch (Exception exception) {
				// A failed load is only logged, and visible has already been set to true by then.
				exception.printStackTrace();
			}
		}
		else {
			// Recycling frees the shared bitmap's pixels, and setting the field to null is what
			// makes draw skip it afterwards.
			if (ImageCache.menuBitmap != null) {
				ImageCache.menuBitmap.recycle();
				ImageCache.menuBitmap = null;
			}
		}
	}

	@Override
	public final boolean onTouchDown(float x, float y) {
		// Every button receives the point whatever its position, and the method returns false in
		// all cases.
		if (visible) {
			//返回游戏
			resumeButton.touchDown(x, y);
			//返回地图按钮
			returnMapButton.touchDown(x, y);
			//游戏商店按钮
			shopButton.touchDown(x, y);
			//游戏包裹按钮
			packButton.touchDown(x, y);
			//游戏设置按钮
			settingsButton.touchDown(x, y);
		}
		return false;
	}

	@Override
	public final boolean onTouchMove(float x, float y) {
		if (visible) {
			//返回游戏
			resumeButton.touchMove(x, y);
			//返回地图按钮
			returnMapButton.touchMove(x, y);
			//游戏商店按钮
			shopButton.touchMove(x, y);
			//游戏包裹按钮
			packButton.touchMove(x, y);
			//游戏设置按钮
			settingsButton.touchMove(x, y);
		}
		return false;
	}

	@Override
	public final boolean onTouchUp(float x, float y) {
		if (visible) {
			//返回游戏
			resumeButton.touchUp(x, y);
			//返回地图按钮
			returnMapButton.touchUp(x, y);
			//游戏商店按钮
			shopButton.touchUp(x, y);
			//游戏包裹按钮
			packButton.touchUp(x, y);
			//游戏设置按钮
			settingsButton.touchUp(x, y);
		}
		return false;
	}

	@Override
	public final void update() {
		if (visible) {
			// Unlike the touch handlers, update checks each button for null.
			if (resumeButton != null) {
				resumeButton.update();
			}
			if (returnMapButton != null) {
				returnMapButton.update();
			}
			if (shopButton != null) {
				shopButton.update();
			}
			if (packButton != null) {
				packButton.update();
			}
			if (settingsButton != null) {
				settingsButton.update();
			}
		}
	}

	public final boolean isVisible() {
		return visible;
	}
}
