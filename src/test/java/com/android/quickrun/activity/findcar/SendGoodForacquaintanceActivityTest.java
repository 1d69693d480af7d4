/*
 * Tests the familiar-car screen, SendGoodForacquaintanceActivity, and the server calls behind it.
 * Helpers post requests the way the app does, wait for each answer, and read the server's list of
 * familiar drivers. The tests cover adding a driver found by phone, deleting drivers by swiping,
 * filtering by model and state, and sending a saved or waiting order to a familiar car of another
 * model at a recomputed price. The list's first child is a header, so rows are tapped at index 1
 * or later.
 */
package com.android.quickrun.activity.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.main.SearchCarActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CarList;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.deletelistview.XListView;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendGoodForacquaintanceActivityTest {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Posts a call as the app does and returns the server's answer. */
	private static String post(String url, JSONObject body) {
		// Failure stores the text "failed", so waitUntil ends on either outcome, and callers get
		// that text instead of a server body.
		final String[] answer = { null };
		new HttpRequestUtil(app()).post(url, body.toString(), new HttpRequestUtil.OnRequestListener() {
			public void onSuccess(int statusCode, String data) {
				answer[0] = data;
			}

			public void onFailure(int statusCode, String data, Throwable e) {
				answer[0] = "failed";
			}
		});
		Harness.waitUntil(() -> answer[0] != null);
		return answer[0];
	}

	private static void addFamiliar(String driverId) {
		// The server's answer is ignored; the driver is added for whoever is logged in.
		post(Urls.ADDFAMILIARCAR, new RequestParam().addFamiliarCar(app(), driverId));
	}

	/** The logged-in customer's familiar drivers of that model and state ("" any), by name. */
	private static List<String> familiar(String models, String status) {
		List<String> names = new ArrayList<String>();
		// Only page 1 is requested, so a driver on a later page would not be returned.
		for (CarList car : new JsonParseUtil().getFamlilyCarList(post(Urls.QUERYFAMILIARCARLIST, new RequestParam().queryFamiliarCarList(app(), models, status, 1)))) {
			names.add(car.getDriverName());
		}
		return names;
	}

	/** The screen once its first list has arrived. */
	private static SendGoodForacquaintanceActivity open(Intent intent) {
		SendGoodForacquaintanceActivity screen = Robolectric.buildActivity(SendGoodForacquaintanceActivity.class,
				intent.setClass(app(), SendGoodForacquaintanceActivity.class)).setup().get();
		Harness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	/** The rows on screen as "name carnum carmodel" (the list's header left out). */
	private static List<String> rows(SendGoodForacquaintanceActivity screen) {
		XListView list = screen.findViewById(R.id.listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.carnum) != null) {
				rows.add(text(row, R.id.name) + " " + text(row, R.id.carnum) + " " + text(row, R.id.carmodel));
			}
		}
		return rows;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Picks a row of the car-model popup. */
	private static void chooseModel(SendGoodForacquaintanceActivity screen, int id) {
		screen.findViewById(R.id.carmodel_ll).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		// Choosing a model starts a new request, so the helper waits for the dialog to close
		// again.
		Harness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void addsAFamiliarDriverFoundByHisPhone() {
		Harness.login(Harness.newPhone());
		// With flag 1 and no familiar cars, the nodata view is shown.
		SendGoodForacquaintanceActivity screen = open(new Intent().putExtra("flag", 1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nodata).getVisibility());
		screen.findViewById(R.id.addnewaddress).performClick();
		IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
		SearchCarActivity search = Robolectric.buildActivity(SearchCarActivity.class, add.intent).setup().get();
		TextView button = search.findViewById(R.id.search_cars);
		((EditText) search.findViewById(R.id.content)).setText("1390000000");
		// With ten digits, the button offers to cancel; at eleven digits it becomes a search.
		assertEquals("取消", button.getText().toString());
		((EditText) search.findViewById(R.id.content)).setText("13900000002");
		assertEquals("搜索", button.getText().toString());
		button.performClick();
		ListView found = search.findViewById(R.id.listview);
		Harness.waitUntil(() -> found.getChildCount() == 1);
		View row = found.getChildAt(0);
		assertEquals("李明 苏A23456 中面包车", text(row, R.id.name) + " " + text(row, R.id.carnum) + " " + text(row, R.id.carmodel));
		// Adding stays disabled until a search result is tapped.
		assertFalse(search.findViewById(R.id.addnewcar).isEnabled());
		found.performItemClick(row, 0, 0);
		search.findViewById(R.id.addnewcar).performClick();
		Harness.waitUntil(search::isFinishing);
		assertEquals("添加熟车成功", ShadowToast.getTextOfLatestToast());

		// The search screen's result code and data are handed back, and the list reloads in
		// response.
		shadowOf(screen).receiveResult(add.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		Harness.waitUntil(() -> rows(screen).size() == 1);
		// The plate is shown with a fixed label in front of it.
		assertEquals(List.of("李明 车牌：苏A23456 中面包车"), rows(screen));
		assertTrue(screen.findViewById(R.id.sendgood).isEnabled());
		// Opening the screen from main shows the same car, so the add was stored on the server.
		assertEquals(List.of("李明 车牌：苏A23456 中面包车"), rows(open(new Intent().putExtra("isfrommain", true))));

		// the same car cannot be added twice
		SearchCarActivity again = Robolectric.buildActivity(SearchCarActivity.class, add.intent).setup().get();
		((EditText) again.findViewById(R.id.content)).setText("13900000002");
		again.findViewById(R.id.search_cars).performClick();
		ListView list = again.findViewById(R.id.listview);
		Harness.waitUntil(() -> list.getChildCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		again.findViewById(R.id.addnewcar).performClick();
		Harness.waitUntil(() -> "该车已是您的熟车".equals(ShadowToast.getTextOfLatestToast()));
		// The duplicate add shows its message and leaves the search screen open.
		assertFalse(again.isFinishing());
		// a new search that finds no car leaves none to add
		((EditText) again.findViewById(R.id.content)).setText("13900000099");
		again.findViewById(R.id.search_cars).performClick();
		Harness.waitUntil(() -> list.getChildCount() == 0);
		// A search with no match empties the list and disables adding again.
		assertFalse(again.findViewById(R.id.addnewcar).isEnabled());
	}

	@Test
	public void sendsTheOrderToAFamiliarCarOfAnotherModelAtThatModelsPrice() {
		Harness.login(Harness.newPhone());
		addFamiliar("d2");
		// what CarArriveridActivity saved before 发熟车: a 小面包车 order over 12 km
		String[][] order = { { "carType", "1" }, { "distance", "12" }, { "price", "46" }, { "shipper", "张三" }, { "startPhone", "13800001111" },
				{ "fromAddresset", "南京市秦淮区新街口" }, { "toaddress", "南京市玄武区总统府" }, { "topeople", "李四" }, { "tophone", "13800002222" },
				{ "startLatitude", "32.0419" }, { "startLongitude", "118.7842" }, { "sendtime", "2025-01-01 10:00" } };
		// The order's fields are stored in the "account" preferences under the keys the screen
		// reads back.
		for (String[] pref : order) {
			Utils.saveData(app(), pref[0], pref[1], "account");
		}
		SendGoodForacquaintanceActivity screen = open(new Intent().putExtra("flag", 1).putExtra("cartype", "1"));
		// The saved order's model is "1", and the one familiar car is of another model, so the
		// list starts empty.
		assertEquals(List.of(), rows(screen));
		chooseModel(screen, R.id.carmodel7);
		assertEquals(List.of("李明 车牌：苏A23456 中面包车"), rows(screen));
		assertFalse(screen.findViewById(R.id.sendgood).isEnabled());
		XListView list = screen.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(1), 1, 0);
		screen.findViewById(R.id.sendgood).performClick();
		// Switching to the car's model recomputes the price for the saved 12 km, from 46 to 78,
		// and asks for confirmation first.
		assertEquals("您已更换车型,该订单价格改为78元,是否确认发货？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Harness.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		// Confirming returns to NewMainActivity with type 2.
		assertEquals(2, main.getIntExtra("type", 0));
	}

	@Test
	public void theWaitingOrderGoesToAFamiliarCarWithThatCarsModel() throws Exception {
		Harness.login(Harness.newPhone());
		addFamiliar("d2");
		// The waiting order is created with a price of "40", and its id is read from the answer's
		// "detail" object.
		String orderId = new JSONObject(post(Urls.CREATEINPUTORDER, new RequestParam().createInputOrder(app(), "张三", "13800001111",
				"南京市秦淮区新街口", "南京市玄武区总统府", "", "李四", "13800002222", null, false, "32.0419", "118.7842", "40", "", "", "",
				"2025-01-01 10:00", "1", "", "", "", "", "1", "1", "1", "1", "1", "1", ""))).getJSONObject("detail").getString("orderId");
		Utils.saveData(app(), "carType", "1", "account");
		Utils.saveData(app(), "distance", "5", "account");
		// 找熟车 on the waiting screen after raising the price by 10
		SendGoodForacquaintanceActivity screen = open(new Intent().putExtra("fromaddprice", true).putExtra("orderId", orderId)
				.putExtra("price", "10").putExtra("issend", true).putExtra("flag", 2).putExtra("cartype", 1));
		chooseModel(screen, R.id.carmodel7);
		XListView list = screen.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(1), 1, 0);
		screen.findViewById(R.id.sendgood).performClick();
		// On this path, the new price is shown as a decimal, 80.0, unlike the whole 78 on the
		// saved-order path.
		assertEquals("您已更换车型,该订单价格改为80.0元,是否确认发货？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Harness.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("type", 0));
		OrderListBean order = new JsonParseUtil().getOrderListBean(post(Urls.QUERYMYROBBINGORDERLIST,
				new RequestParam().queryMyRobbingOrderList(app(), 1))).get(0);
		// The server's order now has model 2 and price 80.0.
		assertEquals("2 80.0", order.getCarModels() + " " + order.getPrice());
	}

	@Test
	public void swipingAFamiliarCarAwayDeletesIt() {
		Harness.login(Harness.newPhone());
		addFamiliar("d1");
		addFamiliar("d3");
		SendGoodForacquaintanceActivity screen = open(new Intent().putExtra("isfrommain", true));
		// Opened from main, the screen only lists cars, so the send button is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.sendgood).getVisibility());
		assertEquals(List.of("张伟 车牌：苏A34567 微型货车", "王建国 车牌：苏A12345 小面包车"), rows(screen));
		XListView list = screen.findViewById(R.id.listview);
		View row = list.getChildAt(1);
		// The finger goes down 10 px inside the right edge, halfway down the first car's row.
		int y = row.getTop() + row.getHeight() / 2, x = list.getWidth() - 10;
		long start = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Each step moves 60 px further left.
			list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 100, action, x - i * 60, y, 0));
		}
		assertEquals(-row.findViewById(R.id.ll_menu).getWidth(), row.findViewById(R.id.viewrl).getLeft());
		row.findViewById(R.id.ll_menu).performClick();
		Harness.waitUntil(() -> rows(screen).size() == 1);
		assertEquals(List.of("王建国 车牌：苏A12345 小面包车"), rows(screen));
		// An empty model and state ask for every familiar car, and only the one not deleted
		// remains.
		assertEquals(List.of("王建国"), familiar("", ""));
	}

	@Test
	public void aRowOfMyFamiliarCarsStandsForTheCarItShowsAfterAScrollOrAModelChoice() {
		Harness.login(Harness.newPhone());
		for (int i = 1; i <= 9; i++) {
			addFamiliar("d" + i);
		}
		SendGoodForacquaintanceActivity screen = open(new Intent().putExtra("isfrommain", true));
		XListView list = screen.findViewById(R.id.listview);
		// The list scrolls in 50 px steps until position count - 2, the last car before the
		// footer, is visible.
		while (list.getLastVisiblePosition() < list.getCount() - 2) {
			list.scrollListBy(50);
		}
		// the last car, in a row view made for a car above it
		View last = list.getChildAt(list.getChildCount() - 1);
		String name = text(last, R.id.name);
		// The last visible row reuses a view first made for an earlier car, so deleting through it
		// must remove the car it shows now.
		last.findViewById(R.id.ll_menu).performClick();
		// Eight cars plus header and footer make 10 adapter items.
		Harness.waitUntil(() -> list.getCount() == 10);
		assertFalse(familiar("", "").contains(name));

		// 小面包车 only: a tapped row opens its own driver
		chooseModel(screen, R.id.carmodel1);
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals("d7", shadowOf(screen).getNextStartedActivity().getStringExtra("driverid"));
	}

	@Test
	public void deletingAFamiliarCarClearsTheChoiceOfTheCarToSendTo() {
		Harness.login(Harness.newPhone());
		addFamiliar("d1");
		addFamiliar("d3");
		SendGoodForacquaintanceActivity screen = open(new Intent().putExtra("flag", 1));
		XListView list = screen.findViewById(R.id.listview);
		// Position 2 selects the second car, which enables sending.
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertTrue(screen.findViewById(R.id.sendgood).isEnabled());
		// Child 1 is the other car, yet deleting it still clears the choice.
		list.getChildAt(1).findViewById(R.id.ll_menu).performClick();
		Harness.waitUntil(() -> rows(screen).size() == 1);
		assertFalse(screen.findViewById(R.id.sendgood).isEnabled());
	}

	@Test
	public void familiarCarsAreFilteredByModelAndStateAndKeptPerCustomer() throws Exception {
		Harness.login(Harness.newPhone());
		for (String driver : new String[] { "d1", "d2", "d8" }) {
			addFamiliar(driver);
		}
		// Model "2" matches two of the three drivers, and adding state "2" keeps only one of them.
		assertEquals(List.of("周杰", "李明"), familiar("2", ""));
		assertEquals(List.of("李明"), familiar("2", "2"));
		// An empty model matches any model, so state "3" alone picks out the other driver.
		assertEquals(List.of("周杰"), familiar("", "3"));

		Harness.login(Harness.newPhone());
		// Familiar cars belong to the customer who added them, so a new login sees none.
		assertEquals(List.of(), familiar("", ""));
		// Deleting a car this customer never added still answers with result "1".
		assertEquals("1", new JSONObject(post(Urls.deleteFamiliarCar, new RequestParam().deleteFamiliyCar(app(), "d2"))).optString("result"));
	}
}
