/*
 * The constructor loads the coin balance and the unlocked flag (PopupPanel.flags[29]) into static
 * fields, so each new instance overwrites both. save writes them in one commit, and unlock sets
 * the flag and then saves.
 */
package game.main.act.jx;

import android.content.Context;
import android.content.SharedPreferences;

//金币和游戏是否已开通，存在 SharedPreferences 中
public final class GameScore {
	public int points; // 广告积分
	private final SharedPreferences prefs = GameView.appContext.getSharedPreferences("score", Context.MODE_PRIVATE);

	public GameScore() {
		CoinPanel.coins = prefs.getInt("coins", 0);
		PopupPanel.flags[29] = prefs.getBoolean("unlocked", false);
	}

	public void save() {
		prefs.edit().putInt("coins", CoinPanel.coins).putBoolean("unlocked", PopupPanel.flags[29]).commit();
	}

	public void unlock() {
		PopupPanel.flags[29] = true;
		save();
	}
}
