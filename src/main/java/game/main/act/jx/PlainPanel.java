/*
 * When visible, fills the whole canvas with one colour and writes its title, if it has one, in
 * outlined white 40 px text at a fixed (340, 240). GameView uses instances as a dimming overlay, a
 * shop, a pack and the map's level panel.
 */
package game.main.act.jx;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.common.GameUtils;
import game.common.Panel;
import game.common.TextStyle;

//一层颜色加一个标题：半透明遮罩（无标题）、商店、包裹和大地图上的关卡面板
public final class PlainPanel extends Panel {
	private final int color;
	private final String title;
	private boolean visible;

	public PlainPanel(int color, String title) {
		this.color = color;
		this.title = title;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (visible) {
			canvas.drawColor(color);
			if (title != null) {
				GameUtils.drawOutlinedText(canvas, title, 340, 240, Color.WHITE, Color.BLACK, new TextStyle(40).paint);
			}
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public void setVisible(boolean v, int level) {
		setVisible(v);
	}
}
