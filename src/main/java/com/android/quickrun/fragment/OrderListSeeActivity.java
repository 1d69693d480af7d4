/*
 * A Fragment, despite its name, that shows order lists as swipeable pages under a tab strip.
 * initViews builds the pager adapter on the child fragment manager, binds the strip to the pager
 * and opens the page given by the "position" argument. Each page selection tells the adapter its
 * data changed. The fragment must be created with an arguments Bundle; without a "position" key
 * the first page opens.
 */
package com.android.quickrun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.quickrun.adapter.OrderListSeeAdapter;
import com.android.quickrun.view.PagerSlidingTabStrip;
import com.android.quickrunss.R;

public class OrderListSeeActivity extends Fragment {
	private OrderListSeeAdapter carListAdapter;
	private PagerSlidingTabStrip tabs;
	private ViewPager mPager;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View listLayout = inflater.inflate(R.layout.orderlistactivity, container, false);
		initViews(listLayout);
		return listLayout;
	}
	protected void initViews(View listLayout) {
		mPager = (ViewPager) listLayout.findViewById(R.id.viewpager);
		tabs = (PagerSlidingTabStrip) listLayout.findViewById(R.id.tabs);
		// The child fragment manager keeps the page fragments nested in this fragment rather than
		// in the activity.
		carListAdapter = new OrderListSeeAdapter(getChildFragmentManager(), getActivity());
		mPager.setAdapter(carListAdapter);
		tabs.setViewPager(mPager);
		tabs.setIndicatorHeight(1);
		mPager.setCurrentItem(getArguments().getInt("position"));
		// The listener is set on the strip, which is bound to the pager above.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				carListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	public PagerSlidingTabStrip getTabs() {
		return tabs;
	}
	public void setTabs(PagerSlidingTabStrip tabs) {
		this.tabs = tabs;
	}
	public OrderListSeeAdapter getCarListAdapter() {
		return carListAdapter;
	}
	public void setCarListAdapter(OrderListSeeAdapter carListAdapter) {
		this.carListAdapter = carListAdapter;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
