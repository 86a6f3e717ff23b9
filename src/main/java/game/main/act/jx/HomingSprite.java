/*
 * Moves a sprite that wanders near the player and rushes to the first entry of gameView.targets
 * when there is one, mirroring its image to face the direction it moves.
 */
package game.main.act.jx;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

import game.common.GameUtils;
import jjx.game.sprite.Sprite;

public final class HomingSprite extends Sprite {
	public float targetX;
	public float targetY;
	public HomingSprite(String imgName, ArrayList shapes,
			 GameView view) {
		super(imgName, shapes, view);
		super.setSpeed(5);
		super.x = view.player.x;
		// The sprite starts at the player's x, 100 px above the player's y minus the player's
		// height.
		super.y = view.player.y-view.player.getHeight()-100;
	}
	@Override
	public final void draw(Canvas canvas, Paint paint){
		super.draw(canvas, paint);
	}
	@Override
	public final void update() {
		super.playAnimation(0, true);
		
		// Each time isTimerDone(20) is true, a new wander point is picked within 150 px of the
		// player horizontally, inside the 100 px band above the player's height.
		if(super.isTimerDone(20)){
			targetX=GameUtils.random((int)gameView.player.x-150,(int)gameView.player.x+150);
			targetY=GameUtils.random((int)(gameView.player.y-gameView.player.getHeight()-100),(int)(gameView.player.y-gameView.player.getHeight()));
			super.setSpeed(5.5f);
		}
		
		// A target replaces the wander point on every update, at speed 20 instead of 5.5.
		if(gameView.targets.size() > 0){
			super.setSpeed(20);
			targetX=gameView.targets.get(0).x;
			targetY=gameView.targets.get(0).y;
		}
		if(Math.abs(super.x-targetX)<10&&Math.abs(super.y-targetY)<10){
			// 已接近目标，不再移动
		}
		else{
			setDirection(super.x<targetX?0:1);
			double[] result=GameUtils.stepToward(super.getSpeed(),super.x,super.y,targetX,targetY);
			super.x-=result[0];
			super.y-=result[1];
		}
		// x and y are world coordinates; the drawn and hit positions subtract the view offset.
		setPosition(new PointF(super.x-gameView.offsetX,super.y-gameView.offsetY));
		setHitPosition(new PointF(super.x-gameView.offsetX,super.y-gameView.offsetY));
	}
	@Override
	public final void setDirection(int d) {
		super.setDirection(d);
		if (super.getDirection() == 1)
		{
			super.setScaleX(-1);
		}
		if (super.getDirection() == 0)
		{
			super.setScaleX(1);
		}
	}
	
	@Override
	public final Rect getBounds() {
		return adjustBounds(new Rect((int)(x - getWidth() / 2.0F), (int)(y - getHeight() / 2.0F), 
				(int)(x + getWidth() / 2.0F), (int)(y + getHeight() / 2.0F)));
	}
}
