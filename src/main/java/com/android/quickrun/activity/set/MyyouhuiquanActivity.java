/*
 * Shows the user's coupons on two pager pages, each a MyyouhuiquanFragment tagged through sendTag
 * with its own page index. Two tab labels switch pages, and a third label opens the usage rules. A
 * label click calls setCurrentItem, and the page-change listener then recolours both labels so
 * that the selected one takes title_bg. The rules label starts ShiYongGuiZeActivity with the extra
 * "flag" set to 2.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.fragment.MyyouhuiquanFragment;
import com.android.quickrunss.R;

/**
 * 我的优惠券：可用 / 过期；点选一张可用的时把它返回给调用者 (MyyouhuiquanFragment)
 */
public class MyyouhuiquanActivity extends BaseAcitivty {

	private ImageView back;
	private TextView keyong, guoqi, guize;
	private ViewPager vp;
	/**
	 * Fixed at two entries, and getCount returns the array length, so page index and tag value
	 * always agree: page 0 holds tag 0 and page 1 holds tag 1.
	 */
	private MyyouhuiquanFragment[] fragments = new MyyouhuiquanFragment[2];

	@Override
	public int getContentView() {
		return R.layout.myyouhuiquan;
	}

	@Override
	protected void initViews() {
		back = getView(R.id.back_bt_myyouhuiquan);
		keyong = getView(R.id.keyong_tv);
		guoqi = getView(R.id.guoqi_tv);
		guize = getView(R.id.guize_tv_myyouhuiquan);
		vp = getView(R.id.vp_myyouhuiquan);
		// 0表示可用优惠券，1表示过期优惠券
		for (int i = 0; i < 2; i++) {
			fragments[i] = new MyyouhuiquanFragment();
			fragments[i].sendTag(i);
		}
		vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}
		});
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		keyong.setOnClickListener(this);
		guoqi.setOnClickListener(this);
		guize.setOnClickListener(this);
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each label is coloured by its own index test. Example: position 1 gives keyong
				// tab_bottom and guoqi title_bg.
				keyong.setTextColor(getResources().getColor(position == 0 ? R.color.title_bg : R.color.tab_bottom));
				guoqi.setTextColor(getResources().getColor(position == 1 ? R.color.title_bg : R.color.tab_bottom));
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back, keyong, guoqi and rules ids are acted on; any other clicked view falls
		// through to default and does nothing here.
		switch (v.getId()) {
		case R.id.back_bt_myyouhuiquan:
			finish();
			break;
		case R.id.keyong_tv:
			vp.setCurrentItem(0);
			break;
		case R.id.guoqi_tv:
			vp.setCurrentItem(1);
			break;
		case R.id.guize_tv_myyouhuiquan:
			Intent intent = new Intent(this, ShiYongGuiZeActivity.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
