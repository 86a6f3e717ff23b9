/*
 * selected flips before super.click, so GameView.onClick reads the new value. setState(-2) sets
 * the second frame as the resting frame, and any other value sets the first.
 */
package jjx.game.widget;

import java.util.ArrayList;

import game.main.act.jx.GameView;

//选择按钮：每次点击在平常(-1)和选中(-2)之间切换
public class ChoiceButton extends ImageButton {
	public boolean selected;

	public ChoiceButton(String imgName, ArrayList shapes, GameView view) {
		super(imgName, shapes, view);
	}

	public void setState(int state) {
		restFrame = state == -2 ? 1 : 0;
		frame = restFrame;
	}

	@Override
	protected void click() {
		selected = !selected;
		setState(selected ? -2 : -1);
		super.click();
	}
}
