/*
 * Base for the overlay panels that GameView draws and feeds touches to. Subclasses override only
 * the hooks they need, and each touch hook reports false unless overridden.
 */
package game.common;

import android.graphics.Canvas;
import android.graphics.Paint;

import game.ui.ButtonListener;

//所有面板的基类：只有 draw 必须实现，其余默认不做事
public abstract class Panel {
	public abstract void draw(Canvas canvas, Paint paint);

	public void setListener(ButtonListener listener) {
	}

	public boolean onTouchDown(float x, float y) {
		return false;
	}

	public boolean onTouchMove(float x, float y) {
		return false;
	}

	public boolean onTouchUp(float x, float y) {
		return false;
	}

	public void update() {
	}

	public void dispose() {
	}
}
