/*
 * GameView implements this interface and switches on the name.
 */
package game.ui;

//按钮被点击时收到按钮的名字
public interface ButtonListener {
	void onClick(String name);
}
