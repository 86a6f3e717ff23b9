/*
 * Each sprite draws its current frame centred on position, scaled by scaleX and scaleY around that
 * point. Hit tests use a separate box centred on hitPosition. setPosition moves both points, so
 * setHitPosition must be called after it to offset the hit box.
 */
package jjx.game.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import game.main.act.jx.GameView;

//带动画帧的精灵：x、y 是世界坐标，position 是屏幕上的中心点
public class Sprite {
	public float x;
	public float y;
	public GameView gameView;
	protected ArrayList<Bitmap> frames;
	protected int frame;
	private final PointF position = new PointF();
	private final PointF hitPosition = new PointF();
	private int width;
	private int height;
	private float scaleX = 1;
	private float scaleY = 1;
	private float speed;
	private int direction;
	private int ticks;

	public Sprite(String imgName, ArrayList shapes, GameView view) {
		frames = shapes;
		gameView = view;
		// The frame list must not be empty, because the size is taken from its first frame.
		width = frames.get(0).getWidth();
		height = frames.get(0).getHeight();
	}

	public void setPosition(PointF p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float px, float py) {
		position.set(px, py);
		hitPosition.set(px, py);
	}

	//碰撞框的中心，默认跟随 position
	public void setHitPosition(PointF p) {
		hitPosition.set(p);
	}

	public void setSize(int w, int h) {
		width = w;
		height = h;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public void setSpeed(float s) {
		speed = s;
	}

	public float getSpeed() {
		return speed;
	}

	public void setDirection(int d) {
		direction = d;
	}

	public int getDirection() {
		return direction;
	}

	//每调用一次前进一帧，从 start 开始；loop 为 false 时停在最后一帧
	public void playAnimation(int start, boolean loop) {
		// frame starts at 0, so the first call shows frame 1. With four frames and start 0, the
		// sequence runs 1, 2, 3, 0, 1 when looping, or stops at 3 otherwise.
		frame = frame < start ? start : frame + 1;
		if (frame >= frames.size()) {
			frame = loop ? start : frames.size() - 1;
		}
	}

	//第一次调用为 true，之后每 t 次调用为 true 一次
	public boolean isTimerDone(int t) {
		// t must be positive. With t = 3, successive calls return true, false, false, true.
		return ticks++ % t == 0;
	}

	public Rect getBounds() {
		return adjustBounds(new Rect((int) (hitPosition.x - width / 2f), (int) (hitPosition.y - height / 2f),
				(int) (hitPosition.x + width / 2f), (int) (hitPosition.y + height / 2f)));
	}

	//按缩放比例缩放框，中心不变
	public Rect adjustBounds(Rect r) {
		float w = r.width() * Math.abs(scaleX) / 2, h = r.height() * Math.abs(scaleY) / 2;
		// The absolute values keep a mirrored sprite's box positive; for example, width 80 with
		// scaleX -0.5 gives a box 40 wide.
		return new Rect((int) (r.exactCenterX() - w), (int) (r.exactCenterY() - h), (int) (r.exactCenterX() + w), (int) (r.exactCenterY() + h));
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.save();
		// Scaling around the centre mirrors or shrinks the sprite in place, and save and restore
		// keep the scale from affecting later draws.
		canvas.scale(scaleX, scaleY, position.x, position.y);
		canvas.drawBitmap(frames.get(frame), null, new RectF(position.x - width / 2f, position.y - height / 2f,
				position.x + width / 2f, position.y + height / 2f), paint);
		canvas.restore();
	}

	public void update() {
	}
}
