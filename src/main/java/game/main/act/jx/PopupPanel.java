/*
 * flags is static, and GameScore persists entry 29 as the unlocked flag.
 */
package game.main.act.jx;

//剧情弹窗：flags 为剧情标记，29 号为游戏已开通
public final class PopupPanel {
	public static boolean[] flags = new boolean[30];
	private boolean visible;

	public boolean isVisible() {
		return visible;
	}
}
