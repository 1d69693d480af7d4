/*
 * Feeds a five-tab order pager whose titles come from the Title array and whose pages are new
 * fragments built for each position in the same order. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager discard and rebuild its pages rather than keep the existing
 * ones.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.android.quickrun.fragment.AccessOrderFragment;
import com.android.quickrun.fragment.ArriveOrderFragment;
import com.android.quickrun.fragment.ChargeOrderFragment;
import com.android.quickrun.fragment.RunningOrderFragment;
import com.android.quickrun.fragment.UnOrderFragment;

public class OrderListSeeAdapter extends FragmentStatePagerAdapter {
	protected Context mContext;
	/**
	 * Its length sets the page count, so a title added here also needs a matching branch in
	 * getItem.
	 */
	private String[] Title = { "待抢单", "待接货", "待送达", "待支付", "待评价" };
	UnOrderFragment frgment1;
	RunningOrderFragment frgment2;
	ArriveOrderFragment frgment3;
	ChargeOrderFragment frgment4;
	AccessOrderFragment frgment5;

	public OrderListSeeAdapter(FragmentManager fm, Context mContext) {
		super(fm);
		this.mContext = mContext;
	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0 matches the first title and 4 the last; each call builds a new fragment, and
		// positions past 4 return null.
		if (position == 0) {
			return new UnOrderFragment();
		} else if (position == 1) {
			return new RunningOrderFragment();
		} else if (position == 2) {
			return new ArriveOrderFragment();
		} else if (position == 3) {
			return new ChargeOrderFragment();
		} else if (position == 4) {
			return new AccessOrderFragment();
		}
		return null;
	}

	@Override
	public int getCount() {
		return Title.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return Title[position];
	}

}
