/*
 * Only an IOException ends the loop, so a gap in the numbering stops loading and a missing first
 * file returns an empty list. Frame numbers take three digits, so player becomes player001.png.
 */
package jjx.game.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

//读入 assets 中的 name001.png、name002.png……直到缺少下一张
public final class ImageLoader {
	public static ArrayList<Bitmap> load(Context context, String name) {
		ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
		for (int i = 1;; i++) {
			try (InputStream in = context.getAssets().open(String.format("%s%03d.png", name, i))) {
				frames.add(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				return frames;
			}
		}
	}
}
