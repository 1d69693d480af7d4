package com.android.quickrun.activity.set;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class GywmActivity extends BaseAcitivty {

	@Override
	public int getContentView() {
		return R.layout.gywmactivity;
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
