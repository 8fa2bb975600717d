/*
 * Static fields outlive each screen, so one screen sets them and another reads them. MainActivity
 * puts the plain frame in CUSTOMFRAME, and the customiser leaves its edited picture in BITMAP.
 * WorkplaceOfBeach shows BITMAP when isCustom is set, and it also saves BITMAP. getFont3 loads one
 * Typeface and returns it on every later call.
 */
package prisano.frame.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * State that the screens hand on to each other, and small helpers they share.
 */
public class Util {
	public static Bitmap CUSTOMFRAME, BITMAP;
	public static boolean isCustom, isShow, isdeleted;
	// One icon for each entry of R.array.shape, in the same order.
	public static int[] icons = { R.drawable.icon_heart, R.drawable.icon_hexagon, R.drawable.icon_octagon,
			R.drawable.icon_circle, R.drawable.icon_round_rectangle, R.drawable.icon_star5, R.drawable.icon_star6,
			R.drawable.icon_star10, R.drawable.icon_rectangle, R.drawable.icon_sector, R.drawable.icon_combined };
	private static Typeface font3;

	public static Typeface getFont3(Context context) {
		if (font3 == null) {
			// Created on the first call only, so every caller gets the same Typeface object.
			font3 = Typeface.createFromAsset(context.getAssets(), "fonts/font3.ttf");
		}
		return font3;
	}

	public static long megabytesFree() {
		Runtime runtime = Runtime.getRuntime();
		// Heap still available, in whole megabytes rounded down. It is the heap cap, minus the
		// heap already taken, plus the free part of that. For example, a cap of 64 MB, 40 MB taken
		// and 10 MB free give 34.
		return (runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / (1024 * 1024);
	}
}
