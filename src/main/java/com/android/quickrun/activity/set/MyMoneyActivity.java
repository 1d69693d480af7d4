/*
 * Hosts the wallet pages supplied by MyMoneyAdapter in a ViewPager, with PagerSlidingTabStrip tabs
 * shown above it.
 */
package com.android.quickrun.activity.set;

import android.support.v4.view.ViewPager;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.MyMoneyAdapter;
import com.android.quickrun.view.PagerSlidingTabStrip;
import com.android.quickrunss.R;

/**
 * 我的钱包：余额 / 优惠券
 */
public class MyMoneyActivity extends BaseAcitivty {

	private PagerSlidingTabStrip tabs;
	private ViewPager viewpager;

	@Override
	public int getContentView() {
		return R.layout.mymoneyactivity;
	}

	@Override
	protected void initViews() {
		tabs = getView(R.id.tabs);
		viewpager = getView(R.id.viewpager);
		// The adapter is set before the strip is attached, so the strip can find the pager's pages
		// when it attaches.
		viewpager.setAdapter(new MyMoneyAdapter(getSupportFragmentManager(), this));
		tabs.setViewPager(viewpager);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		mTitle = "我的钱包";
	}
}
