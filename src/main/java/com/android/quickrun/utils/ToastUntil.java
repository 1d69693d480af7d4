/*
 * Shows a short-duration toast with the given text in the given context.
 */
package com.android.quickrun.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUntil {

	public static void show(Context mContext, String content) {
		Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
	}
}
