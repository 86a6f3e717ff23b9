/*
 * Hit tests use Sprite.getBounds. A click needs both the press and the release inside the bounds,
 * and the button must be visible and active when pressed.
 */
package jjx.game.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import game.main.act.jx.GameView;
import jjx.game.sprite.Sprite;

//图片按钮：第 1 帧为平常，第 2 帧为按下；松开时把名字交给 GameView.onClick
public class ImageButton extends Sprite {
	protected String name;
	protected boolean pressed;
	protected int restFrame;
	private boolean visible = true;
	private boolean active = true;

	public ImageButton(String imgName, ArrayList shapes, GameView view) {
		super(imgName, shapes, view);
		name = imgName;
	}

	public void setName(String n) {
		name = n;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public void setActive(boolean a) {
		active = a;
	}

	public void render(Canvas canvas, Paint paint) {
		if (visible) {
			draw(canvas, paint);
		}
	}

	public void touchDown(float x, float y) {
		pressed = visible && active && getBounds().contains((int) x, (int) y);
		if (pressed) {
			frame = 1;
		}
	}

	public void touchMove(float x, float y) {
	}

	public void touchUp(float x, float y) {
		// The resting frame is restored on every release, whether or not the button was pressed.
		// pressed is cleared even when the release lands outside the bounds.
		frame = restFrame;
		if (pressed && getBounds().contains((int) x, (int) y)) {
			click();
		}
		pressed = false;
	}

	protected void click() {
		gameView.onClick(name);
	}

	public void release() {
		// Recycles every frame, so any other holder of the same list loses its bitmaps too.
		for (Bitmap b : frames) {
			b.recycle();
		}
	}
}
