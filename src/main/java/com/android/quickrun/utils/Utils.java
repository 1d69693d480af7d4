/*
 * Static helpers for the app version name, SharedPreferences string and int storage, hiding the
 * soft keyboard and one shared progress dialog. String values live in a caller-named preferences
 * file, int values always in the file "data". The storage helpers do nothing, or return the
 * default, when context is null.
 */
package com.android.quickrun.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class Utils {
	private static ProgressDialog dialog;

	/**
	 * 获取当前客户端版本信息
	 */
	public static String obtainCurrentVersion(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		String version = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Null when the package lookup fails.
		return version;
	}

	/**
	 * 获取本地存储的数据
	 */
	public static String obtainData(Context context, String key,
			String defValue, String fileName) {
		// defValue is returned both when context is null and when the key is absent.
		String value = defValue;
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(fileName,
					Context.MODE_PRIVATE);
			value = sp.getString(key, defValue);
		}
		return value;
	}

	/**
	 * 保存数据到本地
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveData(Context context, String key, String value,
			String fileName) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(fileName,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			// commit writes synchronously, so the value is stored when this returns.
			editor.commit();
		}
	}

	public static void clear(Context context, String fileName) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(fileName,
					Context.MODE_PRIVATE);
			android.content.SharedPreferences.Editor edit = sp.edit();
			// Removes every key in that file, including ones written by other callers.
			edit.clear();
			edit.commit();
		}
	}

	/**
	 * 获取本地存储的数据
	 */
	public static int obtainIntData(Context context, String key, int defValue) {
		int value = defValue;
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("data",
					Context.MODE_PRIVATE);
			value = sp.getInt(key, defValue);
		}
		return value;
	}
	
	/**
	 * 保存数据到本地
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveIntData(Context context, String key, int value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("data",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Context mContext, EditText edit) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	/**
	 * Replaces the static reference, so an earlier dialog can no longer be reached through
	 * progressDialogdismiss. The dialog is user-cancelable and not indeterminate.
	 */
	public static void progressDialogshow(Context context, String message) {
		dialog = ProgressDialog.show(context, "提示", message, false, true);
		dialog.show();
	}

	public static void progressDialogdismiss() {
		// progressDialogshow must have run first, since dialog is null until then.
		dialog.dismiss();
	}

}
