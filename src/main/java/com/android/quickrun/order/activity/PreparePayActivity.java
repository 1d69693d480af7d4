package com.android.quickrun.order.activity;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class PreparePayActivity extends BaseAcitivty {

	@Override
	public int getContentView() {
		return R.layout.fragment_prepare_pay;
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
