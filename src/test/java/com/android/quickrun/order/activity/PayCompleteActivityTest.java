/*
 * Builds PayCompleteActivity from an OrderListBean and a priceNoew extra, checks that it shows the
 * order number and the paid sum, and checks that its OK button returns to NewMainActivity with
 * type 2. That type extra also opens the order pages in OrderListSeeActivityTest.row.
 */
package com.android.quickrun.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayCompleteActivityTest {

	@Test
	public void showsThePaymentAndOkReturnsToTheOrders() {
		OrderListBean order = new OrderListBean();
		order.setOrderId("42");
		order.setCreateTime("2026-12-12 10:30");
		PayCompleteActivity activity = Robolectric.buildActivity(PayCompleteActivity.class,
				new Intent().putExtra("order", order).putExtra("priceNoew", "65")).setup().get();
		assertEquals("42", ((TextView) activity.findViewById(R.id.order_number_tv)).getText().toString());
		assertEquals("65", ((TextView) activity.findViewById(R.id.pay_sum_tv)).getText().toString());
		activity.findViewById(R.id.ok_opt_btn).performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(2, main.getIntExtra("type", 0));
	}
}
