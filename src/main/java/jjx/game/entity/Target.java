/*
 * A Sprite with no behaviour of its own; GameView draws every entry in its targets list.
 */
package jjx.game.entity;

import java.util.ArrayList;

import game.main.act.jx.GameView;
import jjx.game.sprite.Sprite;

//同伴追击的目标
public class Target extends Sprite {
	public Target(String imgName, ArrayList shapes, GameView view) {
		super(imgName, shapes, view);
	}
}
