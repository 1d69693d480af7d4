/*
 * Pages through three service choices in a ViewPager; each page is a fragment given its page index
 * as flag. The choose button opens HelpActivity with the index of the page on screen, which is the
 * only link between the page shown and the help opened.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.fragment.ChoosecCustomServiceFragment;
import com.android.quickrunss.R;

public class ChooseCustomeServiceActivity extends BaseAcitivty {

	private ImageView back;
	private ViewPager viewPager;
	private Button choose;

	@Override
	public int getContentView() {
		return R.layout.choosecustomeserviceactivity;
	}

	@Override
	protected void initViews() {
		back = getView(R.id.back_bt_choosecustomeserviceactivity);
		viewPager = getView(R.id.vp_choosecustomservice);
		choose = getView(R.id.bt_choosecustomservice);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		choose.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when it has no fragment for a position,
				// so each page gets its flag when its fragment is created.
				ChoosecCustomServiceFragment fragment = new ChoosecCustomServiceFragment();
				fragment.setflag(position);
				return fragment;
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_bt_choosecustomeserviceactivity:
			finish();
			break;
		case R.id.bt_choosecustomservice:
			Intent intent = new Intent(this, HelpActivity.class);
			// Example: on the second page HelpActivity receives flag 1.
			intent.putExtra("flag", viewPager.getCurrentItem());
			startActivity(intent);
			break;
		}
	}
}
