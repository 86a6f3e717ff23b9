/*
 * Three touch callbacks that take x and y and return a boolean.
 */
package game.ui;

public interface TouchListener {
	boolean onTouchDown(float x, float y);

	boolean onTouchMove(float x, float y);

	boolean onTouchUp(float x, float y);
}
