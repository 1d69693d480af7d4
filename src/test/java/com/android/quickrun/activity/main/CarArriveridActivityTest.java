/*
 * Tests ordering a van. The static helpers, which EconomicActivityTest also uses, build the
 * address book's result intent, feed it back after a row tap, open the screen a button starts for
 * a result, and pass that screen's result back to its caller. The order test picks a destination,
 * a car type and extras, waits for the distance price and places the order. The other test checks
 * the refusals for a missing destination, a missing car type and a time earlier than now.
 */
package com.android.quickrun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.text.DecimalFormat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.Gazetteer;
import com.android.quickrun.Harness;
import com.android.quickrun.activity.findcar.CallCareWaitActivity;
import com.android.quickrun.activity.findcar.SelectCarTypeNoAllActivity;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.DatePopupWindow;
import com.android.quickrun.view.city.WheelView;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarArriveridActivityTest {

	/** The address book's answer (SendGoodAddressActivity). */
	public static Intent address(String name, String phone, String place) {
		// The place is prefixed with the city name, the form the search expects.
		return new Intent().putExtra("name", name).putExtra("phone", phone).putExtra("fromaddress", "南京市" + place);
	}

	/** Taps the row that opens the address book and gives its answer back; the place is searched before the next pick. */
	public static void pick(Activity caller, int row, Intent address) {
		// receiveResult delivers result code 2 with the address, matched to the intent this tap
		// started. Idling the main looper afterwards runs the posted work, including the place
		// search, before the caller continues.
		caller.findViewById(row).performClick();
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivity(), 2, address);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the screen the button starts for a result. */
	public static <T extends Activity> T answer(Activity caller, int button, Class<T> screen) {
		caller.findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns, so a later call sees only
		// activities started after this one.
		Intent started = shadowOf(caller).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// The screen is built from the started intent, so it sees the same extras the caller sent.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	public static void giveBack(Activity caller, Activity answered) {
		// Hands the caller the result code and intent the answered screen set, as if that screen
		// had closed. It must run after the choice on that screen has been made.
		shadowOf(caller).receiveResult(answered.getIntent(), shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
	}

	@Test
	public void ordersAVanAtTheDistancePriceOfItsTypeAndWaits() {
		Harness.login(Harness.newPhone());
		CarArriveridActivity activity = Robolectric.buildActivity(CarArriveridActivity.class).setup().get();
		pick(activity, R.id.rl_endaddress, address("李四", "13900001111", "江宁区龙眠大道江宁大学城"));
		SelectCarTypeNoAllActivity types = answer(activity, R.id.carmodle, SelectCarTypeNoAllActivity.class);
		ListView rows = types.findViewById(R.id.listview);
		// Picks list position 1. The asserts below expect this row to be 中面包车, sent on as cartype
		// 2.
		rows.performItemClick(null, 1, 1);
		giveBack(activity, types);
		SelectExtraActivity extras = answer(activity, R.id.extra_rl, SelectExtraActivity.class);
		((CheckBox) extras.findViewById(R.id.rb1)).setChecked(true);
		((EditText) extras.findViewById(R.id.money_edit)).setText("100");
		extras.findViewById(R.id.ok).performClick();
		giveBack(activity, extras);
		TextView price = activity.findViewById(R.id.somekm);
		// The price label shows its "选…" prompt until the distance search answers, so the test
		// waits for the text to change.
		Harness.waitUntil(() -> !price.getText().toString().startsWith("选"));
		// The distance is computed in km between the first gazetteer hits of the two places. It is
		// priced as 70 plus 4 per km beyond 10 and printed with no decimals. For example, 30 km
		// gives 70 + 20 × 4 = 150.
		float km = AMapUtils.calculateLineDistance(Gazetteer.find("新街口", null).get(0).position,
				Gazetteer.find("江宁大学城", null).get(0).position) / 1000;
		assertEquals(new DecimalFormat("######0").format(70 + (km - 10) * 4), price.getText().toString());
		assertEquals("中面包车", ((TextView) activity.findViewById(R.id.carmodel)).getText().toString());
		// The chosen extras, loading plus a collected payment of 100, are joined into one label.
		assertEquals("搬运  代收货款100元", ((TextView) activity.findViewById(R.id.extrastr)).getText().toString());
		activity.findViewById(R.id.sendtoaroundcar).performClick();
		Harness.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent wait = shadowOf(activity).getNextStartedActivity();
		assertEquals(CallCareWaitActivity.class.getName(), wait.getComponent().getClassName());
		assertEquals(2, wait.getIntExtra("cartype", 0));
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		// The ordered price is also stored under "price" in the "account" store.
		assertEquals(price.getText().toString(), Utils.obtainData(activity, "price", null, "account"));
	}

	@Test
	public void refusesNoDestinationNoCarTypeAndAPastTime() {
		Harness.login(Harness.newPhone());
		CarArriveridActivity activity = Robolectric.buildActivity(CarArriveridActivity.class).setup().get();
		activity.findViewById(R.id.sendtoaroundcar).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		pick(activity, R.id.rl_endaddress, address("李四", "13900001111", "鼓楼区汉口路南京大学"));
		activity.findViewById(R.id.sendtoaroundcar).performClick();
		assertEquals("请选择车辆要求", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.time_rl).performClick();
		// The time row opens a DatePopupWindow. Setting its month and day wheels to their first
		// items picks a time the test expects to lie before now.
		DatePopupWindow window = (DatePopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) window.getContentView().findViewById(R.id.month_view)).setCurrentItem(0);
		((WheelView) window.getContentView().findViewById(R.id.day_view)).setCurrentItem(0);
		window.getContentView().findViewById(R.id.ok).performClick();
		assertEquals("选择时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
		// After the refusal, the delivery time keeps its default "马上".
		assertEquals("马上", ((TextView) activity.findViewById(R.id.deliverytime)).getText().toString());
	}
}
