package com.android.quickrun.activity.set;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class ChongzhiActivity extends BaseAcitivty {

	@Override
	public int getContentView() {
		return R.layout.chongzhiactivity;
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
