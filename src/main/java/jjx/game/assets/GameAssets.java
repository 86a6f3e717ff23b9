/*
 * load sets each static bitmap to the first frame of its sequence, so get(0) throws if that name's
 * 001 file is missing. CoinPanel sets and recycles menuBackground.
 */
package jjx.game.assets;

import android.content.Context;
import android.graphics.Bitmap;

import jjx.game.loader.ImageLoader;

//全局共用的图片
public final class GameAssets {
	public static Bitmap sliderTrack;
	public static Bitmap sliderThumb;
	public static Bitmap coinBar;
	public static Bitmap digitFont; // 0-9 的数字条
	public static Bitmap menuBackground; // 金币商店打开时才载入

	public static void load(Context context) {
		sliderTrack = ImageLoader.load(context, "slider_track").get(0);
		sliderThumb = ImageLoader.load(context, "slider_thumb").get(0);
		coinBar = ImageLoader.load(context, "coin_bar").get(0);
		digitFont = ImageLoader.load(context, "digit_font").get(0);
	}
}
