package com.android.quickrun.activity.findcar;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class ContactListActivity extends BaseAcitivty {

	@Override
	public int getContentView() {
		return R.layout.contactadapter;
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
