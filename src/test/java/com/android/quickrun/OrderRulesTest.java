/*
 * Tests the server's order rules by building requests with the app's RequestParam and sending them
 * through HttpRequestUtil to the in-process server. post blocks in Harness.waitUntil until a
 * listener callback fills a one-slot array. result extracts the "result" field that most
 * assertions compare against "0" or "1". order needs a prior Harness.login, because it reads the
 * saved userId. Each test logs in a new phone, so the lists it reads hold only that test's orders.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;

import java.util.List;

import android.app.Application;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.Gazetteer;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's order rules, asked through the app's own requests. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Posts a request as HttpRequestUtil does and waits for the answer. */
	public static String post(String url, Object request) {
		// A final one-slot array lets the anonymous listener hand back its value. It stays null
		// until either callback runs.
		String[] answer = new String[1];
		new HttpRequestUtil(RuntimeEnvironment.getApplication()).post(url, request.toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String value) {
				answer[0] = value;
			}

			@Override
			public void onFailure(int statusCode, String value, Throwable error) {
				// A failure also fills the slot, so the wait ends. result then throws, because
				// "failed 500" is not JSON.
				answer[0] = "failed " + statusCode;
			}
		});
		Harness.waitUntil(() -> answer[0] != null);
		return answer[0];
	}

	public static String result(String url, Object request) {
		try {
			// A parse error or a missing "result" field is rethrown unchecked, so a test can call
			// this without a throws clause.
			return new JSONObject(post(url, request)).getString("result");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new order of the logged-in customer: a van of the model from the place, at the price; returns its id. */
	public static String order(String model, String place, String price) throws Exception {
		// The first gazetteer match for the place supplies the coordinates sent with the order.
		LatLng at = Gazetteer.find(place, null).get(0).position;
		JSONObject params = new JSONObject().put("customerId", Utils.obtainData(RuntimeEnvironment.getApplication(), "userId", null, "account"))
				.put("carModels", model).put("price", price).put("startAddress", place).put("endAddress", "南京大学")
				.put("latitude", String.valueOf(at.latitude)).put("longitude", String.valueOf(at.longitude));
		// The new order's id is read from detail.orderId in the answer.
		return new JSONObject(post(Urls.CREATEINPUTORDER, new JSONObject().put("params", params))).getJSONObject("detail").getString("orderId");
	}

	/**
	 * Reads page 1 only of the customer's orders in the given state.
	 */
	public static List<OrderListBean> list(String state) {
		return new JsonParseUtil().getOrderListBean(post(Urls.queryCustomerOrderList,
				new RequestParam().queryCustomerOrderList(RuntimeEnvironment.getApplication(), state, 1)));
	}

	@Test
	public void theNearestOperatingDriverOfTheModelWithin20kmOrTheChosenFamiliarOneTakesAWaitingOrder() throws Exception {
		Harness.login(Harness.newPhone());
		String nearTheReturningCar = order("1", "河海大学", "40");
		// The model 1 order from 河海大学 is answered "0", and the waitDeliver list then names 王建国 as
		// its driver.
		assertEquals("0", result(Urls.QUERYROBRESULT, new RequestParam().queryRobResult(app, nearTheReturningCar)));
		assertEquals("王建国", list("waitDeliver").get(0).getDriverName());
		String farFromModel2 = order("2", "禄口机场", "70");
		// The model 2 order from 禄口机场 is answered "1" and is still listed among the customer's
		// open orders.
		assertEquals("1", result(Urls.QUERYROBRESULT, new RequestParam().queryRobResult(app, farFromModel2)));
		assertEquals(farFromModel2, new JsonParseUtil().getOrderListBean(post(Urls.QUERYMYROBBINGORDERLIST,
				new RequestParam().queryMyRobbingOrderList(app, 1))).get(0).getOrderId());
		// Resending it to the familiar driver d8 at 150 gets "0"; it is then taken by 周杰, with the
		// price replaced by 150.
		assertEquals("0", result(Urls.resendOrderToFamiliar, new RequestParam().resendOrderToFamiliar(farFromModel2, "150", "d8", "2")));
		assertEquals("0", result(Urls.QUERYROBRESULT, new RequestParam().queryRobResult(app, farFromModel2)));
		OrderListBean taken = list("waitDeliver").get(0);
		assertEquals("周杰", taken.getDriverName());
		assertEquals("150", taken.getPrice());
	}

	@Test
	public void raisingAddsToThePriceOfAWaitingOrderOnly() throws Exception {
		Harness.login(Harness.newPhone());
		String id = order("1", "新街口", "40");
		assertEquals("0", result(Urls.RAISE, new RequestParam().raise(id, "30", "", "")));
		assertEquals("0", result(Urls.QUERYROBRESULT, new RequestParam().queryRobResult(app, id)));
		// The first raise is accepted on the waiting order. After the order is taken, a raise of
		// 10 is refused, so the price stays at 40 + 30 = 70.
		assertEquals("1", result(Urls.RAISE, new RequestParam().raise(id, "10", "", "")));
		assertEquals("70", list("waitDeliver").get(0).getPrice());
	}

	@Test
	public void eachStepTakesTheOrderOnlyFromItsStateAndABalancePaymentNeedsTheBalance() throws Exception {
		Harness.login(Harness.newPhone());
		String id = order("1", "新街口", "40");
		JSONObject pickup = new JSONObject().put("params", new JSONObject().put("orderId", id));
		// Pickup is refused while the order still waits. Once taken, arrival is refused until
		// pickup, and after pickup, deletion is refused.
		assertEquals("1", result(Urls.SERVER + "driverPickup", pickup));
		assertEquals("0", result(Urls.QUERYROBRESULT, new RequestParam().queryRobResult(app, id)));
		assertEquals("1", result(Urls.ORDERARRIVED, new RequestParam().orderArrival(app, id)));
		assertEquals("0", result(Urls.SERVER + "driverPickup", pickup));
		assertEquals("1", result(Urls.DELETEORDER, new RequestParam().deleteOrder(id, "13900000001")));
		// Cash payment is refused before arrival. After arrival, a new customer's balance payment
		// gets the note 余额不足, while the WeChat prepay request and the later cash payment are
		// accepted.
		assertEquals("1", result(Urls.CASHPAYMENT, new RequestParam().cashPayment(id)));
		assertEquals("0", result(Urls.ORDERARRIVED, new RequestParam().orderArrival(app, id)));
		assertEquals("余额不足", new JSONObject(post(Urls.PAYORDERBYACCOUNTBALANCE, new RequestParam().payOrderByAccountBalance(id, null))).getString("note"));
		assertEquals("0", result(Urls.PAYORDER_WX, new RequestParam().getPrepayIdForWeixin(id, "0")));
		assertEquals(id, list("5").get(0).getOrderId());
		assertEquals("0", result(Urls.CASHPAYMENT, new RequestParam().cashPayment(id)));
		// An assessment as d2 is refused, d1's first one is accepted, and d1's repeat is refused.
		assertEquals("1", result(Urls.ADDDRIASSESS, new RequestParam().addDriAssess(app, "d2", id, "", 5)));
		assertEquals("0", result(Urls.ADDDRIASSESS, new RequestParam().addDriAssess(app, "d1", id, "准时", 5)));
		assertEquals("1", result(Urls.ADDDRIASSESS, new RequestParam().addDriAssess(app, "d1", id, "准时", 5)));
	}
}
