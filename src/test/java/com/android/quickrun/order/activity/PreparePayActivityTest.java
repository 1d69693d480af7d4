/*
 * Pays orders through PreparePayActivity when the balance alone is too small. arrived carries a
 * new order to the awaiting-payment list. payWithCoupon opens payment, picks the coupon through
 * MyyouhuiquanActivity and waits for the balance method to become usable. confirm pays with one
 * method row and returns the sum passed to the next screen. The test shows that cash ignores the
 * coupon and that the unused coupon then lets the balance pay another order.
 */
package com.android.quickrun.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.OrderRulesTest;
import com.android.quickrun.activity.main.CarArriveridActivityTest;
import com.android.quickrun.activity.set.MyyouhuiquanActivity;
import com.android.quickrun.activity.set.MyyouhuiquanActivityTest;
import com.android.quickrun.activity.set.Operator;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreparePayActivityTest {

	/** A new order of the logged-in customer at that price, taken, picked up and arrived, as 待支付 lists it. */
	private static OrderListBean arrived(String price) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String id = OrderRulesTest.order("1", "新街口", price);
		OrderRulesTest.result(Urls.QUERYROBRESULT, new RequestParam().queryRobResult(app, id));
		OrderRulesTest.result(Urls.SERVER + "driverPickup", new JSONObject().put("params", new JSONObject().put("orderId", id)));
		OrderRulesTest.result(Urls.ORDERARRIVED, new RequestParam().orderArrival(app, id));
		// For a fresh customer the state "5" list holds only orders made here, and the newest is
		// read first.
		return OrderRulesTest.list("5").get(0);
	}

	private static View method(PreparePayActivity pay, int row, int id) {
		// Method rows are list children, so only laid-out rows can be reached.
		return ((ListView) pay.findViewById(R.id.pay_method_lv)).getChildAt(row).findViewById(id);
	}

	/** Opens 支付 for the order, where the balance is short, and chooses the valid coupon in 优惠券. */
	private static PreparePayActivity payWithCoupon(OrderListBean order) {
		PreparePayActivity pay = Robolectric.buildActivity(PreparePayActivity.class, new Intent().putExtra("order", order)).setup().get();
		Harness.waitUntil(() -> "余额不足".equals(((TextView) method(pay, 0, R.id.name_tv)).getText().toString()));
		// Before the coupon, the balance row is labelled short and cannot be selected.
		assertFalse(method(pay, 0, R.id.select_rb).isEnabled());
		MyyouhuiquanActivity coupons = CarArriveridActivityTest.answer(pay, R.id.youhui_rl, MyyouhuiquanActivity.class);
		ViewPager pager = coupons.findViewById(R.id.vp_myyouhuiquan);
		// The coupon list is created with its page, so both the list and its adapter are awaited.
		Harness.waitUntil(() -> MyyouhuiquanActivityTest.list(pager, 0) != null && MyyouhuiquanActivityTest.list(pager, 0).getAdapter() != null);
		MyyouhuiquanActivityTest.list(pager, 0).performItemClick(null, 0, 0);
		// giveBack returns the coupon screen's result to the payment screen.
		CarArriveridActivityTest.giveBack(pay, coupons);
		Harness.waitUntil(() -> "余额支付".equals(((TextView) method(pay, 0, R.id.name_tv)).getText().toString()));
		assertTrue(method(pay, 0, R.id.select_rb).isEnabled());
		// 40 minus the 15 coupon leaves 25.0, which the 30 balance covers, so the balance row
		// becomes usable.
		assertEquals("25.0元", ((TextView) pay.findViewById(R.id.shipment_fees_tv)).getText().toString());
		return pay;
	}

	/** Confirms the chosen way of paying; returns the sum 支付详情 shows. */
	private static String confirm(PreparePayActivity pay, int row) {
		method(pay, row, R.id.select_rb).performClick();
		pay.findViewById(R.id.confirm_opt_btn).performClick();
		Harness.waitUntil(pay::isFinishing);
		// The sum comes back as the priceNoew extra of the screen started after payment.
		return shadowOf(pay).getNextStartedActivity().getStringExtra("priceNoew");
	}

	@Test
	public void aCouponCountsAgainstTheBalanceButCashPaysTheWholePrice() throws Exception {
		String phone = Harness.newPhone();
		// 30 of balance is below the 40 price but above 25 after the 15 coupon.
		Operator.credit(Harness.login(phone), "30");
		Operator.issueCoupon(phone, "15", "2099-12-31");
		// Row 2 pays by cash, and the whole 40 is charged although a coupon was chosen.
		assertEquals("40", confirm(payWithCoupon(arrived("40")), 2));
		// cash left the coupon unused: the balance pays the rest of another order
		assertEquals("25.0", confirm(payWithCoupon(arrived("40")), 0));
	}
}
