package com.android.quickrun.activity.set;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class InviteActivity extends BaseAcitivty {

	@Override
	public int getContentView() {
		return R.layout.inviteactivity;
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
