package com.android.quickrun.activity.findcar;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class SelectCityActivity extends BaseAcitivty {

	@Override
	public int getContentView() {
		return R.layout.selectcityactivity;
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
