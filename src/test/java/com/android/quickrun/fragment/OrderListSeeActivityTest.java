/*
 * Follows one order through the states of the 订单 screen of NewMainActivity. OrderRulesTest.order
 * creates the order, and OrderRulesTest.result posts each driver-side step. After each step, row
 * reopens the main screen on the page where the order should now sit and opens its
 * OrderDetailActivity. The test checks that screen's status text and buttons, then drives them to
 * track, confirm receipt, pay and appraise. At the end the lists of all five listed states are
 * empty. row is public and static, and OrderDetailActivityTest reuses it.
 */
package com.android.quickrun.fragment;

import static com.android.quickrun.OrderRulesTest.order;
import static com.android.quickrun.OrderRulesTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.OrderRulesTest;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.main.MonitorActivity;
import com.android.quickrun.adapter.UnOrderAdapter16;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.order.activity.OrderDetailActivity;
import com.android.quickrun.order.activity.PayCompleteActivity;
import com.android.quickrun.order.activity.PostAppraisalActivity;
import com.android.quickrun.order.activity.PreparePayActivity;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListSeeActivityTest {

	/**
	 * Context that RequestParam needs to build the driver-side request bodies.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The list of a page of 订单 once it shows rows, else null. */
	private static ListView loaded(ViewPager pager) {
		// Only attached pages are children of the pager, and their order is not the page order, so
		// every child is inspected.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.listview)).getRefreshableView();
			// A list counts as loaded only when its wrapped UnOrderAdapter16 has at least one row;
			// header and footer rows alone never qualify.
			if (list.getAdapter() instanceof HeaderViewListAdapter
					&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof UnOrderAdapter16
					&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0) {
				return list;
			}
		}
		return null;
	}

	/** Opens 订单 on a page and taps the one order its lists show; returns the detail screen the row opens. */
	public static OrderDetailActivity row(int page) {
		// The type extra 2 opens the main screen on its order pages; PayCompleteActivity sends the
		// same extra.
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("type", 2)).setup().get();
		ViewPager pager = main.findViewById(R.id.viewpager);
		pager.setCurrentItem(page);
		// loaded may return any attached page's list, so this relies on the customer's single
		// order appearing on one page only.
		Harness.waitUntil(() -> loaded(pager) != null);
		// performItemClick positions count header rows, so position 1 is the first order row after
		// one header.
		loaded(pager).performItemClick(null, 1, 0);
		// The detail screen is built from the intent the row click started, so it gets the order
		// the list passed.
		return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String text(OrderDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the intent the click started, or null when the click started nothing.
	 */
	private static Intent tap(OrderDetailActivity detail, int id) {
		detail.findViewById(id).performClick();
		return shadowOf(detail).getNextStartedActivity();
	}

	private static void confirm(OrderDetailActivity detail, int id) {
		detail.findViewById(id).performClick();
		// Accepts the confirmation dialog the button raised; confirm returns only once the answer
		// closes the detail screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Harness.waitUntil(detail::isFinishing);
	}

	@Test
	public void anOrderGoesFromTabToTabAsItIsTakenPickedUpArrivedPaidAndAppraised() throws Exception {
		Harness.login(Harness.newPhone());
		String id = order("1", "新街口", "40");
		// Posting the QUERYROBRESULT request marks the order as taken, which moves it to page 1.
		result(Urls.QUERYROBRESULT, new RequestParam().queryRobResult(app, id));
		OrderDetailActivity detail = row(1);
		assertEquals("待接货...", text(detail, R.id.order_status_tv));
		assertEquals("取消订单", text(detail, R.id.left_opt_btn));
		assertEquals("司机：王建国 13900000001", text(detail, R.id.driver_info_tv));
		assertEquals("tel:13900000001", tap(detail, R.id.contact_driver_iv).getDataString());
		ImageView car = detail.findViewById(R.id.car_img_iv);
		// The car picture arrives asynchronously, so the test waits for a bitmap of the expected
		// width instead of checking at once.
		Harness.waitUntil(() -> car.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) car.getDrawable()).getBitmap().getWidth() == 120);

		// The pickup step moves the order to page 2, where the left button becomes tracking.
		result(Urls.SERVER + "driverPickup", new JSONObject().put("params", new JSONObject().put("orderId", id)));
		detail = row(2);
		assertEquals("货物运行中...", text(detail, R.id.order_status_tv));
		assertEquals("查看轨迹", text(detail, R.id.left_opt_btn));
		Intent track = tap(detail, R.id.left_opt_btn);
		assertEquals(MonitorActivity.class.getName(), track.getComponent().getClassName());
		assertEquals("d1", track.getStringExtra("driverid"));
		// Confirming receipt moves the order to page 3 for payment.
		confirm(detail, R.id.right_opt_btn);
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());

		detail = row(3);
		assertEquals("去支付", text(detail, R.id.single_opt_btn));
		PreparePayActivity pay = Robolectric.buildActivity(PreparePayActivity.class, tap(detail, R.id.single_opt_btn)).setup().get();
		ListView methods = pay.findViewById(R.id.pay_method_lv);
		Harness.waitUntil(() -> "余额不足".equals(((TextView) methods.getChildAt(0).findViewById(R.id.name_tv)).getText().toString()));
		// Row 2 of the payment methods is chosen because row 0 is disabled while the balance is
		// short.
		methods.getChildAt(2).findViewById(R.id.select_rb).performClick();
		pay.findViewById(R.id.confirm_opt_btn).performClick();
		Harness.waitUntil(pay::isFinishing);
		assertEquals(PayCompleteActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

		detail = row(4);
		assertEquals("去评价", text(detail, R.id.single_opt_btn));
		PostAppraisalActivity appraisal = Robolectric.buildActivity(PostAppraisalActivity.class, tap(detail, R.id.single_opt_btn)).setup().get();
		((RatingBar) appraisal.findViewById(R.id.service_rb)).setRating(5);
		((RatingBar) appraisal.findViewById(R.id.arrival_rb)).setRating(4);
		((RatingBar) appraisal.findViewById(R.id.other_unknown_rb)).setRating(5);
		// The summary bar is asserted at progress 5 after the three bars are set to 5, 4 and 5.
		assertEquals(5, ((RatingBar) appraisal.findViewById(R.id.sum_rb)).getProgress());
		appraisal.findViewById(R.id.post_opt_btn).performClick();
		Harness.waitUntil(appraisal::isFinishing);
		assertEquals("感谢你的评价", ShadowToast.getTextOfLatestToast());
		// The state codes mix numbers and names; none of these lists may still hold the appraised
		// order.
		for (String state : new String[] { "1", "waitDeliver", "delivering", "5", "6" }) {
			assertTrue(OrderRulesTest.list(state).isEmpty());
		}
	}
}
