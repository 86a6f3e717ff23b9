/*
 * Wraps a new anti-aliased Paint sized for text, leaving the colour to the caller.
 */
package game.common;

import android.graphics.Paint;

//文字笔刷
public final class TextStyle {
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextStyle(float size) {
		paint.setTextSize(size);
	}
}
