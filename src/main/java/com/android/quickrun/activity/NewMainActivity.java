/*
 * Five-tab host where a tab button's position in tab_bottom is also its index into tabs, ICONS and
 * ICONS_ON. The three arrays and the layout's children must therefore match in order and count.
 * Clicks go through onClick to showTab. showTab hides every fragment made so far, then adds or
 * shows the chosen one in a single transaction, and finally recolours all the tab buttons.
 */
package com.android.quickrun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quickrun.fragment.CarMapDetailFragment;
import com.android.quickrun.fragment.FindFragment;
import com.android.quickrun.fragment.MainFragment;
import com.android.quickrun.fragment.OrderListSeeActivity;
import com.android.quickrun.fragment.SettingFragment;
import com.android.quickrunss.R;

/**
 * 主界面: one fragment at a time in fragment_container, chosen by the five tabs of tab_bottom
 * (首页, 订单, 附近, 发现, 我的); a tab's fragment is made when first shown and then kept (hidden
 * while another tab shows). Extra "type" 2 opens 订单; "ispush" opens its 待接货 page.
 */
public class NewMainActivity extends BaseAcitivty {

	/**
	 * Normal icons in the same order as the children of tab_bottom; ICONS_ON holds the selected
	 * icons in that same order.
	 */
	private static final int[] ICONS = { R.drawable.icon_home_normal, R.drawable.icon_list_normal,
			R.drawable.icon_nearly_normal, R.drawable.icon_find_normal, R.drawable.icon_my_normal };
	private static final int[] ICONS_ON = { R.drawable.icon_home_on, R.drawable.icon_list_on,
			R.drawable.icon_nearly_on, R.drawable.icon_find_on, R.drawable.icon_my_on };
	private LinearLayout tab_bottom;
	/**
	 * A slot stays null until its tab is first shown, and then keeps its fragment.
	 */
	private final Fragment[] tabs = new Fragment[ICONS.length];

	@Override
	public int getContentView() {
		return R.layout.newmainactivity;
	}

	@Override
	protected void initViews() {
		tab_bottom = getView(R.id.tab_bottom);
	}

	@Override
	protected void initListener() {
		// Every child gets this listener, and every child must be a TextView, because showTab
		// casts each one.
		for (int i = 0; i < tab_bottom.getChildCount(); i++) {
			tab_bottom.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
		showIntentTab(getIntent());
	}

	private void showIntentTab(Intent intent) {
		boolean ispush = intent.getBooleanExtra("ispush", false);
		// ispush wins over type. ispush true gives showTab(1,1); type 2 alone gives showTab(1,0);
		// anything else opens the home tab.
		if (ispush || intent.getIntExtra("type", 0) == 2) {
			showTab(1, ispush ? 1 : 0);
		} else {
			showTab(0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The back arrow is not a child of tab_bottom, so it gives -1 and is left to super.
		int index = tab_bottom.indexOfChild(v);
		if (index >= 0) {
			showTab(index, 0);
		}
	}

	/** Shows tab index; position is the page of 订单 to open when that tab is first made. */
	private void showTab(int index, int position) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment tab : tabs) {
			if (tab != null) {
				transaction.hide(tab);
			}
		}
		// position matters only here; later visits show the fragment that already exists, with its
		// original arguments.
		if (tabs[index] == null) {
			tabs[index] = newTab(index, position);
			// The fragment is tagged with its index as text, for example "1".
			transaction.add(R.id.fragment_container, tabs[index], String.valueOf(index));
		} else {
			transaction.show(tabs[index]);
		}
		transaction.commit();
		for (int i = 0; i < tab_bottom.getChildCount(); i++) {
			TextView tab = (TextView) tab_bottom.getChildAt(i);
			// Example: for index 2, child 2 gets icon_nearly_on drawn above its text and colour
			// title_bg; the others get their normal icon and delete_gray.
			tab.setCompoundDrawablesWithIntrinsicBounds(0, i == index ? ICONS_ON[i] : ICONS[i], 0, 0);
			tab.setTextColor(getResources().getColor(i == index ? R.color.title_bg : R.color.delete_gray));
		}
	}

	private Fragment newTab(int index, int position) {
		Fragment fragment;
		switch (index) {
		// Only the 订单 tab receives arguments.
		case 1:
			fragment = new OrderListSeeActivity();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			fragment.setArguments(bundle);
			break;
		case 2:
			fragment = new CarMapDetailFragment();
			break;
		case 3:
			fragment = new FindFragment();
			break;
		case 4:
			fragment = new SettingFragment();
			break;
		// Index 0 and any index not listed above both get MainFragment.
		default:
			fragment = new MainFragment();
			break;
		}
		return fragment;
	}
}
