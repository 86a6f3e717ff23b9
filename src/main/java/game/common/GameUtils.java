/*
 * Static helpers shared by panels and sprites: toasts on the UI thread, outlined text, numbers
 * drawn from a digit strip, bitmap sub-regions, an inclusive random integer and a step vector
 * toward a target. Every bitmap helper ends in drawRegion, which copies a source rectangle onto a
 * destination of the same size.
 */
package game.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.Toast;

import game.main.act.jx.GameView;

//绘图、提示和数学的静态工具
public final class GameUtils {

	//在主线程上弹出提示
	public static void showMessage(final String msg) {
		// GameView.context must already be set by the GameView constructor. runOnUiThread runs the
		// task at once when called on the UI thread, and posts it from any other thread.
		GameView.context.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(GameView.context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	//先画描边，再画文字
	public static void drawOutlinedText(Canvas canvas, String text, int x, int y, int color, int outlineColor, Paint paint) {
		// The stroke is drawn first so the fill covers its inner half. The paint is left in FILL
		// style with the fill colour and a stroke width of 3, and a caller that reuses it keeps
		// those settings.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(outlineColor);
		canvas.drawText(text, x, y, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawText(text, x, y, paint);
	}

	//digits 是从左到右 0-9 的数字条，每格 cellW×cellH；每位数字向右移 cellW+gap，最多 maxDigits 位
	public static void drawNumber(Canvas canvas, Bitmap digits, int number, int gap, int x, int y, int cellW, int cellH, int maxDigits, Paint paint) {
		// The number is capped at the largest value with maxDigits digits, so maxDigits 3 turns
		// 12345 into 999. Digit d is read from source x d*cellW, so a 4 with cellW 41 comes from x
		// 164.
		String text = String.valueOf(Math.min(number, (long) Math.pow(10, maxDigits) - 1));
		for (int i = 0; i < text.length(); i++) {
			drawRegion(canvas, digits, x + i * (cellW + gap), y, (text.charAt(i) - '0') * cellW, 0, cellW, cellH, paint);
		}
	}

	//把图片中 (srcX, srcY) 起 w×h 的一块画到 (x, y)
	public static void drawRegion(Canvas canvas, Bitmap bmp, float x, float y, int srcX, int srcY, int w, int h, Paint paint) {
		canvas.drawBitmap(bmp, new Rect(srcX, srcY, srcX + w, srcY + h), new RectF(x, y, x + w, y + h), paint);
	}

	//画图片从 srcY 行到底部的一条
	public static void drawStrip(Canvas canvas, Bitmap bmp, int srcY, int w, float x, float y, Paint paint) {
		drawRegion(canvas, bmp, x, y, 0, srcY, w, bmp.getHeight() - srcY, paint);
	}

	//min 到 max 之间的随机整数，含两端
	public static int random(int min, int max) {
		// Math.random lies in [0,1). For the range 1..6 the product stays below 6 and truncates to
		// 0..5, so the result covers 1..6.
		return min + (int) (Math.random() * (max - min + 1));
	}

	//从 (x, y) 朝 (tx, ty) 走 speed 的一步；调用者把结果减去
	public static double[] stepToward(double speed, double x, double y, double tx, double ty) {
		// The vector points from the target back to (x, y), which is why the caller subtracts it.
		// From (3,4) toward (0,0) at speed 5 it is (3,4). If the two points coincide, the distance
		// is 0 and both parts are NaN.
		double distance = Math.hypot(x - tx, y - ty);
		return new double[] { (x - tx) / distance * speed, (y - ty) / distance * speed };
	}
}
