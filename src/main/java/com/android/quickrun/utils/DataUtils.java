/*
 * Reads the screen width in pixels from the context's current display metrics.
 */
package com.android.quickrun.utils;

import android.content.Context;

public class DataUtils {

	/**
	 * 获取屏幕宽度(像素)
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
