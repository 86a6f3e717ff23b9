/*
 * The track is centred across the screen at left. Once setY has placed the slider, its bounds
 * cover the track's full width at the thumb's height, so a press anywhere on the track starts a
 * drag.
 */
package jjx.game.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;

import game.main.act.jx.GameView;

//滑动条：横向居中，value 从 0 到 1；拖动滑块改变 value，松开时发出名字
public class Slider extends ImageButton {
	public float value;
	private final Bitmap track;
	private final float left;

	public Slider(GameView host, Bitmap track, Bitmap thumb) {
		super("slider", new ArrayList<Bitmap>(Collections.singletonList(thumb)), host);
		this.track = track;
		left = (host.screenWidth - track.getWidth()) / 2f;
		setSize(track.getWidth(), thumb.getHeight());
	}

	public void setY(float y) {
		setPosition(left + track.getWidth() / 2f, y);
	}

	public void setValue(float v) {
		value = Math.max(0, Math.min(1, v));
	}

	@Override
	public void touchMove(float x, float y) {
		if (pressed) {
			// x maps linearly to value: with left 300 and a 200 px track, x 350 gives 0.25.
			// setValue clamps positions outside the track.
			setValue((x - left) / track.getWidth());
		}
	}

	@Override
	public void touchUp(float x, float y) {
		if (pressed) {
			// Unlike ImageButton, a release outside the bounds still commits the last position and
			// sends the click.
			touchMove(x, y);
			click();
		}
		pressed = false;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float top = getBounds().exactCenterY();
		canvas.drawBitmap(track, left, top - track.getHeight() / 2f, paint);
		Bitmap thumb = frames.get(0);
		canvas.drawBitmap(thumb, left + value * track.getWidth() - thumb.getWidth() / 2f, top - thumb.getHeight() / 2f, paint);
	}
}
