/*
 * Builds a loading dialog with its own style and layout through createDialog; setMessage replaces
 * the label and returns the dialog so the call can chain before show().
 */
package com.android.quickrun.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.quickrunss.R;

/**
 * A modal spinner with a message (加载中... unless set).
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		return dialog;
	}

	/**
	 * Looks up the label in the layout that createDialog sets, so the dialog has to be built
	 * through createDialog first.
	 */
	public CustomProgressDialog setMessage(String message) {
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
		return this;
	}
}
