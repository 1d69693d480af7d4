/*
 * Builds the app's storage paths under the external storage root: a base folder with temp-image
 * and voice subfolders.
 */
package com.android.quickrun.utils;

import android.os.Environment;

public class Const {

	public static final String ROOT = Environment.getExternalStorageDirectory() + "/quickrun/";

	public static final String IMAGE_TEMP = ROOT + "tempimage/";// 存放临时的照片
	
	public static final String VOICE_FOLDER = ROOT + "voice/";//存放录音的路径

}
