/*
 * Shows either the about text (app name plus current version) or the user agreement, chosen by the
 * boolean extra isabout. Both branches set mTitle in initData, so the base class shows it.
 */
package com.android.quickrun.activity.set;

import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;

public class GywmActivity extends BaseAcitivty {

	private TextView tv;

	@Override
	public int getContentView() {
		return R.layout.gywmactivity;
	}

	@Override
	protected void initViews() {
		tv = getView(R.id.tv);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		if (getIntent().getBooleanExtra("isabout", false)) {
			mTitle = "关于我们";
			tv.setText(getString(R.string.app_name) + "\n版本号：" + Utils.obtainCurrentVersion(this));
		} else {
			mTitle = "用户协议";
			tv.setText(R.string.user_agreement);
		}
	}
}
