/*
 * Tests the return-trip screen end to end for a freshly logged-in customer. The screen is opened
 * as the main screen opens it, and the test waits for its trips to load. It then narrows them by
 * start and end district, each picked through SelectCityActivity, and then by car model from a
 * popup. One trip is chosen and sent, which starts CarArriveridActivity carrying that trip's
 * model, driver and price. That order is followed to the server, where it ends up waiting for
 * delivery with the same driver at the trip's price.
 */
package com.android.quickrun.activity.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.OrderRulesTest;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.activity.main.CarArriveridActivityTest;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.view.deletelistview.XListView;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReturnCarActivityTest {

	/** The trips on screen as "route time model plate distance price remark" (the list's header left out). */
	private static List<String> rows(ReturnCarActivity screen) {
		// Blocks until the most recently shown dialog is no longer showing, so the rows read below
		// are taken after it has closed.
		Harness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		XListView list = screen.findViewById(R.id.listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Only trip rows contain line_tv, so the list's header and footer children are
			// skipped.
			if (row.findViewById(R.id.line_tv) != null) {
				String text = "";
				// Each row's six text views are joined with one space after each, and trim drops
				// the final space. For example, the route start, route end, time, model, plate and
				// price texts become one string.
				for (int id : new int[] { R.id.line_tv, R.id.end_line_tv, R.id.time_tv, R.id.car_model_tv, R.id.car_number_tv, R.id.price }) {
					text += ((TextView) row.findViewById(id)).getText() + " ";
				}
				rows.add(text.trim());
			}
		}
		return rows;
	}

	/** Picks the start (request 3) or end (request 4) district in SelectCityActivity. */
	private static void district(ReturnCarActivity screen, int view, String name) {
		screen.findViewById(view).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
		// The result comes back with code 0 and the name under "mCurrentDistrictName", the same
		// key SelectCityActivity returns. Robolectric matches it to the request by the started
		// intent.
		shadowOf(screen).receiveResult(pick, 0, new Intent().putExtra("mCurrentDistrictName", name));
	}

	@Test
	public void listsReturnTripsBetweenTwoDistrictsAndStartsAnOrderWithOne() {
		Harness.login(Harness.newPhone());
		ReturnCarActivity screen = Robolectric.buildActivity(ReturnCarActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReturnCarActivity.class).putExtra("isfrommain", true)).setup().get();
		rows(screen);
		// Header and footer each count as one adapter item, so subtracting 2 leaves 6 unfiltered
		// trips.
		assertEquals(6, ((XListView) screen.findViewById(R.id.listview)).getAdapter().getCount() - 2);
		district(screen, R.id.start_ll, "秦淮区");
		rows(screen);
		district(screen, R.id.end_ll, "江宁区");
		// With both districts set, only the two trips between them remain, and each row starts
		// with its route text.
		assertEquals(List.of("路线：秦淮区 江宁区 时间：今天 17:30 车型：小面包车 苏A78901 ￥80", "路线：秦淮区 江宁区 时间：今天 19:00 车型：中型货车 苏A56789 ￥90"),
				rows(screen));
		screen.findViewById(R.id.carmodel_tv).performClick();
		// The model popup is reached through the application shadow, and tapping its first row
		// narrows the list to one trip and writes that model into carmodel_tv.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.carmodel1).performClick();
		assertEquals(List.of("路线：秦淮区 江宁区 时间：今天 17:30 车型：小面包车 苏A78901 ￥80"), rows(screen));
		assertEquals("小面包车", ((TextView) screen.findViewById(R.id.carmodel_tv)).getText().toString());

		View send = screen.findViewById(R.id.sendgood);
		// The send button stays disabled until a trip is chosen with its radio box.
		assertFalse(send.isEnabled());
		((XListView) screen.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.radiobox).performClick();
		Harness.waitUntil(send::isEnabled);
		send.performClick();
		Intent order = shadowOf(screen).getNextStartedActivity();
		assertEquals(CarArriveridActivity.class.getName(), order.getComponent().getClassName());
		// The started intent carries the chosen trip's model code, driver id and price, joined
		// here as "1 d7 80".
		assertEquals("1 d7 80", order.getStringExtra("cartype") + " " + order.getStringExtra("driverId") + " " + order.getStringExtra("price"));

		// 发周边 sends it to that driver at the trip's price
		CarArriveridActivity arrive = Robolectric.buildActivity(CarArriveridActivity.class, order).setup().get();
		CarArriveridActivityTest.pick(arrive, R.id.rl_endaddress, CarArriveridActivityTest.address("李四", "13900001111", "江宁区百家湖"));
		arrive.findViewById(R.id.sendtoaroundcar).performClick();
		Harness.waitUntil(() -> shadowOf(arrive).peekNextStartedActivity() != null);
		// After sending, CarArriveridActivity starts its next screen with type 2.
		assertEquals(2, shadowOf(arrive).getNextStartedActivity().getIntExtra("type", 0));
		// The newest order in the customer's list with status "1" is the one just sent, and
		// querying its rob result must answer "0".
		String id = OrderRulesTest.list("1").get(0).getOrderId();
		assertEquals("0", OrderRulesTest.result(Urls.QUERYROBRESULT, new RequestParam().queryRobResult(arrive, id)));
		// The first order waiting for delivery must carry the chosen trip's driver and its price
		// of 80.
		OrderListBean taken = OrderRulesTest.list("waitDeliver").get(0);
		assertEquals("孙涛 80", taken.getDriverName() + " " + taken.getPrice());
	}
}
