package com.android.quickrun.activity.main;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class ShareActivity extends BaseAcitivty {

	@Override
	public int getContentView() {
		return R.layout.share_layout;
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
