/*
 * Sets up a new customer through Harness and Operator, opens MyMoneyActivity, and reads its
 * balance label, record list and coupon list once their adapters exist. The third test funds one
 * customer and then logs in a second one, showing that the screen follows whoever is logged in.
 * row reads one cell of one list row and is also used by the bills, coupon and card tests in this
 * package.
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
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class MyMoneyActivityTest {

	/**
	 * Inflates the row through the adapter's getView with no recycled view, so it works even
	 * before the ListView has laid out children. The position must be below getCount.
	 */
	static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void balanceAndItsRecordsAfterACredit() {
		// login's return value is the userId that credit needs. A credit the server refuses throws
		// from Operator.post before the screen opens.
		Operator.credit(Harness.login(Harness.newPhone()), "500");
		Activity activity = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
		final ListView records = activity.findViewById(R.id.listview4);
		// Waits for the adapter to exist, since the assertions below would otherwise dereference
		// null.
		Harness.waitUntil(() -> records.getAdapter() != null);
		assertEquals("余额：500.00元", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
		assertEquals(1, records.getAdapter().getCount());
		// A credit of 500 shows as one record, and both the balance and the record print it with
		// two decimals as 500.00.
		assertEquals("给力送钱：500.00元", row(records, 0, R.id.time2));
	}

	@Test
	public void couponTabShowsTheCustomersCoupons() {
		String phone = Harness.newPhone();
		Harness.login(phone);
		Operator.issueCoupon(phone, "20", "2099-12-31");
		Activity activity = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
		final ListView coupons = activity.findViewById(R.id.listview);
		Harness.waitUntil(() -> coupons.getAdapter() != null);
		assertEquals(1, coupons.getAdapter().getCount());
		assertEquals("20元", row(coupons, 0, R.id.name));
		// The end date comes back as the same yyyy-MM-dd text it was issued with.
		assertEquals("2099-12-31", row(coupons, 0, R.id.time2));
	}

	@Test
	public void oneCustomerNeverSeesAnothersMoney() {
		String rich = Harness.newPhone();
		Operator.credit(Harness.login(rich), "800");
		Operator.issueCoupon(rich, "50", "2099-12-31");
		// This second login replaces the first, so the screen now belongs to a customer who has
		// nothing.
		Harness.login(Harness.newPhone());
		Activity activity = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
		final ListView records = activity.findViewById(R.id.listview4);
		final ListView coupons = activity.findViewById(R.id.listview);
		// Both lists must be filled before counting, because otherwise a count of 0 could only
		// mean the list had not loaded yet.
		Harness.waitUntil(() -> records.getAdapter() != null && coupons.getAdapter() != null);
		assertEquals("余额：0.00元", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
		assertEquals(0, records.getAdapter().getCount());
		assertEquals(0, coupons.getAdapter().getCount());
	}
}
