/*
 * Shows three bill lists on swipeable pager pages, with a clickable tab label above each page.
 * initViews builds one MybillsFragment per list, and page i is tied to label tvs[i]. Tapping a
 * label moves the pager to that page. Each page change recolours the labels so that only the
 * current one uses title_bg. initListener relies on the views and fragments that initViews has
 * already assigned.
 */
package com.android.quickrun.activity.set;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.fragment.MybillsFragment;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单：充值 / 消费 / 收入
 */
public class MybillsActivity extends BaseAcitivty {

	private ImageView back;
	/**
	 * Labels in page order: index i is both the label recoloured for page i and the label whose
	 * click selects page i.
	 */
	private TextView[] tvs = new TextView[3];
	private ViewPager vp;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public int getContentView() {
		return R.layout.mybillsactivity;
	}

	@Override
	protected void initViews() {
		back = getView(R.id.back_bt_mybills);
		tvs[0] = getView(R.id.chongzhi_tv_mybills);
		tvs[1] = getView(R.id.spending_tv_mybills);
		tvs[2] = getView(R.id.shouru_tv_mybills);
		vp = getView(R.id.vp_mybills);
		// 1表示充值记录，2表示消费记录，3表示收入记录
		for (int i = 1; i <= 3; i++) {
			MybillsFragment fragment = new MybillsFragment();
			// The values passed start at 1 while pages start at 0, so page 0 holds the fragment
			// given 1 and page 2 the fragment given 3.
			fragment.send(i);
			fragments.add(fragment);
		}
		// getItem hands back the prebuilt instance for each position instead of creating a new
		// fragment.
		vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		for (TextView tv : tvs) {
			tv.setOnClickListener(this);
		}
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < tvs.length; i++) {
					// Example: selecting page 1 gives tvs[1] title_bg and gives tvs[0] and tvs[2]
					// tab_bottom.
					tvs[i].setTextColor(getResources().getColor(i == position ? R.color.title_bg : R.color.tab_bottom));
				}
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.back_bt_mybills) {
			finish();
		}
		// The match is by reference against the tapped view, so tapping tvs[2] shows page 2; a tap
		// on the back button matches no label.
		for (int i = 0; i < tvs.length; i++) {
			if (tvs[i] == v) {
				vp.setCurrentItem(i);
			}
		}
	}
}
