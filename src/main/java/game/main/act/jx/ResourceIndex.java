/*
 * Preloads frame lists for the listed names in the same order, so indexOf(name) gives the matching
 * entry in frames. load clears the list first, so calling it again does not append duplicates.
 */
package game.main.act.jx;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jjx.game.loader.ImageLoader;

//预先载入的按钮帧，按名字查找
public final class ResourceIndex {
	private static final List<String> names = Arrays.asList("choice_set", "button_zfanhui", "button_jinbi",
			"button_game_mianfjb", "button_menu", "button_action", "button_item");
	public static final ArrayList<ArrayList> frames = new ArrayList<ArrayList>();
	public static int[] slotItems = { 0, 1, -1, -1 }; // 四个物品格里的物品，-1 为空

	public static void load(Context context) {
		frames.clear();
		for (String name : names) {
			frames.add(ImageLoader.load(context, name));
		}
	}

	public static int indexOf(String name) {
		return names.indexOf(name);
	}
}
