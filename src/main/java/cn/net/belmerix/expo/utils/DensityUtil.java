package cn.net.belmerix.expo.utils;

import android.content.Context;

/**
 * Converts dip to pixels with the screen density that the constructor records.
 */
public class DensityUtil {

	/**
	 * Shared by all instances, and 1.0 until the first one is built. For example, at density 2.0,
	 * 10dp gives 20px, and the 0.5 rounds to the nearest pixel.
	 */
	private static float scale = 1.0f;

	public DensityUtil(Context context) {
		scale = context.getResources().getDisplayMetrics().density;
	}

	public static int dip2px(float dpValue) {
		return (int) (dpValue * scale + 0.5f);
	}
}
