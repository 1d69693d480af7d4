/*
 * Drives OrderDetailActivity through the dialogs of its buttons. The screen is reached through the
 * shared row helper of OrderListSeeActivityTest. One test republishes a waiting order and then
 * cancels it. The other marks an order arrived on the server before the customer confirms receipt,
 * and checks the refusal toast and that the screen stays open.
 */
package com.android.quickrun.order.activity;

import static com.android.quickrun.OrderRulesTest.order;
import static com.android.quickrun.OrderRulesTest.result;
import static com.android.quickrun.fragment.OrderListSeeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.android.quickrun.Harness;
import com.android.quickrun.OrderRulesTest;
import com.android.quickrun.activity.findcar.CallCareWaitActivity;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	/**
	 * Unlike the list test's helper, this confirm does not wait, so each test waits for its own
	 * outcome.
	 */
	private static void confirm(OrderDetailActivity detail, int button) {
		detail.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aWaitingOrderIsRepublishedOrCancelled() throws Exception {
		Harness.login(Harness.newPhone());
		String id = order("2", "禄口机场", "70");
		OrderDetailActivity detail = row(0);
		// Republishing opens CallCareWaitActivity for the same order id and leaves the detail
		// screen open.
		confirm(detail, R.id.right_opt_btn);
		Harness.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent wait = shadowOf(detail).getNextStartedActivity();
		assertEquals(CallCareWaitActivity.class.getName(), wait.getComponent().getClassName());
		assertEquals(id, wait.getStringExtra("orderid"));
		assertEquals("订单已发送成功", ShadowToast.getTextOfLatestToast());
		confirm(detail, R.id.left_opt_btn);
		// Cancelling closes the screen and empties the state "1" list.
		Harness.waitUntil(detail::isFinishing);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(OrderRulesTest.list("1").isEmpty());
	}

	@Test
	public void aReceiptTheServerRefusesIsNotShownAsConfirmed() throws Exception {
		Harness.login(Harness.newPhone());
		String id = order("1", "新街口", "40");
		result(Urls.QUERYROBRESULT, new RequestParam().queryRobResult(RuntimeEnvironment.getApplication(), id));
		result(Urls.SERVER + "driverPickup", new JSONObject().put("params", new JSONObject().put("orderId", id)));
		OrderDetailActivity detail = row(2);
		// The order is marked arrived after the screen opened, so the screen still offers receipt
		// while the server refuses it.
		result(Urls.ORDERARRIVED, new RequestParam().orderArrival(detail, id));
		confirm(detail, R.id.right_opt_btn);
		// Waiting for any toast is enough because the refusal produces the only toast in this
		// test.
		Harness.waitUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("订单不在运输中", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
	}
}
