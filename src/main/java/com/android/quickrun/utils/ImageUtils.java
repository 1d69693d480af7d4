/*
 * Supports two-pass bitmap decoding: getOptions reads only the image size, then resetOptions picks
 * a power-of-two sample size and turns full decoding back on.
 */
package com.android.quickrun.utils;

import android.graphics.BitmapFactory.Options;

public class ImageUtils {

	/**
	 * 只读取图片尺寸的Options
	 */
	public static Options getOptions() {
		Options opts = new Options();
		opts.inJustDecodeBounds = true;
		return opts;
	}

	/**
	 * 按最大像素数设置缩放比例(2的幂)，之后解码返回图片
	 */
	public static void resetOptions(Options opts, int maxNumOfPixels) {
		int sample = 1;
		// Longs keep width times height from overflowing. For example, 4000x3000 with a 1,000,000
		// limit tries 1, then 2, then 4, and stops at 4 (750,000 pixels).
		while ((long) opts.outWidth * opts.outHeight / ((long) sample * sample) > maxNumOfPixels) {
			sample *= 2;
		}
		opts.inSampleSize = sample;
		opts.inJustDecodeBounds = false;
	}
}
