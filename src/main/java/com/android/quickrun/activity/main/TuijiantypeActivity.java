package com.android.quickrun.activity.main;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class TuijiantypeActivity extends BaseAcitivty {

	@Override
	public int getContentView() {
		return R.layout.tuijiantypeactivity;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
	}
}
