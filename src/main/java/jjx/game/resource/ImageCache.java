/*
 * Holds one static bitmap slot, and nothing in this class loads or clears it.
 */
package jjx.game.resource;

import android.graphics.Bitmap;

public final class ImageCache {
	public static Bitmap menuBitmap; // 游戏菜单打开时才载入
}
