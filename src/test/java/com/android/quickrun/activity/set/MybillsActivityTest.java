/*
 * Funds a new customer with 300, adds a bank card and draws 100 through Operator, then checks how
 * MybillsActivity spreads the two movements over its three ViewPager pages. Any Operator call the
 * server refuses throws before the screen is built. list fetches a page's ListView and gives null
 * when the pager has no child at that index.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.android.quickrun.Harness;
import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class MybillsActivityTest {

	@Test
	public void billsAreListedByType() {
		String userId = Harness.login(Harness.newPhone());
		Operator.credit(userId, "300");
		Operator.post("addBankInfo", "userId", userId, "bankname", "张三", "bankcity", "", "bank", "工商银行", "banknum", "6222000011112222");
		Operator.post("drawController", "userId", userId, "bankNo", "6222000011112222", "amount", "100");
		Activity activity = Robolectric.buildActivity(MybillsActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.vp_mybills);
		// With a limit of 2 the pager keeps all three pages attached, so page 2 becomes a child
		// without any swiping.
		pager.setOffscreenPageLimit(2);
		Harness.waitUntil(() -> pager.getChildCount() == 3 && list(pager, 0).getAdapter() != null
				&& list(pager, 1).getAdapter() != null && list(pager, 2).getAdapter() != null);
		// Page 0 stays empty here. The withdrawal shows on page 1 as -100.0 and the credit shows
		// on page 2 as +300.0, each with one decimal.
		assertEquals(0, list(pager, 0).getAdapter().getCount());
		assertEquals(1, list(pager, 1).getAdapter().getCount());
		assertEquals("-100.0", MyMoneyActivityTest.row(list(pager, 1), 0, R.id.amount_spending_item));
		assertEquals(1, list(pager, 2).getAdapter().getCount());
		assertEquals("+300.0", MyMoneyActivityTest.row(list(pager, 2), 0, R.id.amount_shouru_item));
	}

	private static ListView list(ViewPager pager, int page) {
		return pager.getChildAt(page) == null ? null : (ListView) pager.getChildAt(page).findViewById(R.id.lv_mybill_fragment);
	}
}
