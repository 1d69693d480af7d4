/*
 * Issues one coupon ending in 2099 and one that ended in 2000, then checks that
 * MyyouhuiquanActivity lists them on separate pages. It also checks that only tapping the
 * unexpired coupon ends the screen with that coupon as its result. list finds the coupon ListView
 * inside one pager page.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.android.quickrun.Harness;
import com.android.quickrun.model.CouponBean;
import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class MyyouhuiquanActivityTest {

	@Test
	public void validAndExpiredCouponsAreSplitAndOnlyAValidOneIsChosen() {
		String phone = Harness.newPhone();
		Harness.login(phone);
		Operator.issueCoupon(phone, "20", "2099-12-31");
		Operator.issueCoupon(phone, "10", "2000-01-01");
		Activity activity = Robolectric.buildActivity(MyyouhuiquanActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.vp_myyouhuiquan);
		// Both pages must be attached and both adapters set. The getChildCount check comes first,
		// so list is only called once both children exist.
		Harness.waitUntil(() -> pager.getChildCount() == 2 && list(pager, 0).getAdapter() != null && list(pager, 1).getAdapter() != null);
		ListView valid = list(pager, 0), expired = list(pager, 1);
		assertEquals(1, valid.getAdapter().getCount());
		assertEquals("20元", MyMoneyActivityTest.row(valid, 0, R.id.price_myyouhuqun_item));
		assertEquals(1, expired.getAdapter().getCount());
		// The expired row shows its end date after the 有效期至 prefix.
		assertEquals("有效期至 2000-01-01", MyMoneyActivityTest.row(expired, 0, R.id.endtime_myyouhuqun2_item));

		// Tapping the expired coupon has to leave the screen open.
		expired.performItemClick(null, 0, 0);
		assertFalse(activity.isFinishing());
		valid.performItemClick(null, 0, 0);
		// The valid tap sets result code 3 and puts the CouponBean under list, and its getCoupons
		// holds the issued value 20.
		assertEquals(3, shadowOf(activity).getResultCode());
		assertEquals("20", ((CouponBean) shadowOf(activity).getResultIntent().getSerializableExtra("list")).getCoupons());
	}

	public static ListView list(ViewPager pager, int page) {
		View child = pager.getChildAt(page);
		// Gives null when the pager has no child at that index.
		return child == null ? null : (ListView) child.findViewById(R.id.lv_youhuiquan);
	}
}
