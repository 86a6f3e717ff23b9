/*
 * Holds the auto-potion settings as static fields: two proportions and two toggles. load and save
 * use three separate preference files and need GameView.appContext to be set first. load falls
 * back to 0.3 and false, and save commits each file synchronously.
 */
package game.common;

import android.content.Context;
import android.content.SharedPreferences;

import game.main.act.jx.GameView;

//自动喝水设置：血瓶、魔法的比例和两个位置的选择
public final class Settings {
	public static boolean firstChoice;
	public static boolean secondChoice;
	public static float hp;
	public static float mp;

	private static SharedPreferences prefs(String name) {
		return GameView.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void load() {
		hp = prefs("HSlider").getFloat("HSlider", 0.3F);
		mp = prefs("MSlider").getFloat("MSlider", 0.3F);
		firstChoice = prefs("Choice").getBoolean("firstChoice", false);
		secondChoice = prefs("Choice").getBoolean("secondChoice", false);
	}

	public static void save() {
		prefs("HSlider").edit().putFloat("HSlider", hp).commit();
		prefs("MSlider").edit().putFloat("MSlider", mp).commit();
		prefs("Choice").edit().putBoolean("firstChoice", firstChoice).putBoolean("secondChoice", secondChoice).commit();
	}
}
