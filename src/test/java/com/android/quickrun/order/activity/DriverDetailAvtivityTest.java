/*
 * Tests DriverDetailAvtivity, which is opened with driverid and models extras. The first test
 * checks the title, driver line, average rating and two review rows. It then checks that
 * tosendgood opens CarArriveridActivity for that driver, and that sending from there needs a bid
 * and creates an order at that price. It also checks that the isfromfalimily extra hides the
 * button. The second test produces a rated order with an empty remark and checks that a reused row
 * shows no remark.
 */
package com.android.quickrun.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.OrderRulesTest;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.activity.main.CarArriveridActivityTest;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DriverDetailAvtivityTest {

	/**
	 * Reads text from any view so that both the decor view and single list rows can be searched.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheDriversRatingAndReviewsAndSendsHimAnOrder() {
		Harness.login(Harness.newPhone());
		// The models extra reappears as cartype in the intent tosendgood starts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverDetailAvtivity.class).putExtra("driverid", "d2").putExtra("models", "2");
		DriverDetailAvtivity detail = Robolectric.buildActivity(DriverDetailAvtivity.class, intent).setup().get();
		ListView reviews = detail.findViewById(R.id.more_driver_appraisal_lv);
		// getChildCount counts laid-out rows, so the wait ends once both reviews are on screen.
		Harness.waitUntil(() -> reviews.getChildCount() == 2);
		assertEquals("司机详情", text(detail.getWindow().getDecorView(), R.id.title));
		assertEquals("李明    苏A23456", text(detail.getWindow().getDecorView(), R.id.driver_info_tv));
		// the average of the reviews, 5 and 4
		assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.driver_rt)).getRating(), 0);
		View first = reviews.getChildAt(0), second = reviews.getChildAt(1);
		// Phone, remark and star value are joined with spaces; the float rating prints as 5.0.
		assertEquals("138****5678 准时送达，服务很好 5.0", text(first, R.id.driver_cell_number_tv) + " " + text(first, R.id.content_tv) + " "
				+ ((RatingBar) first.findViewById(R.id.driver_rating_rt)).getRating());
		assertEquals("138****4321 搬运仔细 4.0", text(second, R.id.driver_cell_number_tv) + " " + text(second, R.id.content_tv) + " "
				+ ((RatingBar) second.findViewById(R.id.driver_rating_rt)).getRating());

		detail.findViewById(R.id.tosendgood).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(CarArriveridActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("d2 2", order.getStringExtra("driverId") + " " + order.getStringExtra("cartype"));
		// 发周边 sends it to him at the customer's bid, which it needs
		CarArriveridActivity arrive = Robolectric.buildActivity(CarArriveridActivity.class, order).setup().get();
		CarArriveridActivityTest.pick(arrive, R.id.rl_endaddress, CarArriveridActivityTest.address("李四", "13900001111", "鼓楼区汉口路南京大学"));
		arrive.findViewById(R.id.sendtoaroundcar).performClick();
		// Sending without a bid only shows this toast, so the screen stays open for the bid to be
		// typed.
		Harness.waitUntil(() -> "请填写您的出价".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) arrive.findViewById(R.id.money_edit)).setText("60");
		arrive.findViewById(R.id.sendtoaroundcar).performClick();
		Harness.waitUntil(() -> shadowOf(arrive).peekNextStartedActivity() != null);
		// Only the second send starts a screen; its type extra must be 2.
		assertEquals(2, shadowOf(arrive).getNextStartedActivity().getIntExtra("type", 0));
		// The new order sits first in the state "1" list with the typed bid as its price.
		assertEquals("60", OrderRulesTest.list("1").get(0).getPrice());

		// putExtra changes the same intent, so driverid and models carry over to this screen.
		DriverDetailAvtivity familiar = Robolectric.buildActivity(DriverDetailAvtivity.class, intent.putExtra("isfromfalimily", true)).setup().get();
		assertEquals(View.GONE, familiar.findViewById(R.id.tosendgood).getVisibility());
	}

	@Test
	public void aReviewWithoutARemarkShowsNoneInAReusedRow() throws Exception {
		Harness.login(Harness.newPhone());
		// 吴平 takes a 小面包车 order at 江宁大学城; it is carried, paid and rated with no remark
		Application app = RuntimeEnvironment.getApplication();
		String id = OrderRulesTest.order("1", "江宁大学城", "40");
		OrderRulesTest.result(Urls.QUERYROBRESULT, new RequestParam().queryRobResult(app, id));
		OrderRulesTest.result(Urls.SERVER + "driverPickup", new JSONObject().put("params", new JSONObject().put("orderId", id)));
		OrderRulesTest.result(Urls.ORDERARRIVED, new RequestParam().orderArrival(app, id));
		OrderRulesTest.result(Urls.CASHPAYMENT, new RequestParam().cashPayment(id));
		// An empty remark is stored, and the call's result code must be "0".
		assertEquals("0", OrderRulesTest.result(Urls.ADDDRIASSESS, new RequestParam().addDriAssess(app, "d9", id, "", 5)));
		Intent intent = new Intent(app, DriverDetailAvtivity.class).putExtra("driverid", "d9").putExtra("models", "1");
		DriverDetailAvtivity detail = Robolectric.buildActivity(DriverDetailAvtivity.class, intent).setup().get();
		ListView reviews = detail.findViewById(R.id.more_driver_appraisal_lv);
		Harness.waitUntil(() -> reviews.getChildCount() == 3);
		// Passing the first row as convertView makes the adapter refill a used row, so a stale
		// remark from that row would fail the check.
		assertEquals("", text(reviews.getAdapter().getView(2, reviews.getChildAt(0), reviews), R.id.content_tv));
	}
}
