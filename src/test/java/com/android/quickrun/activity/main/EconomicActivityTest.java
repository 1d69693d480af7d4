/*
 * Tests the bus-line order screen. The to helper logs in, builds the screen, feeds it an address
 * result directly through onActivityResult, and waits until the line label leaves its placeholder.
 * One destination matches a line and is ordered. The other matches none, and the test checks the
 * refusals for a weight starting with zero, a missing piece count and the missing line.
 */
package com.android.quickrun.activity.main;

import static com.android.quickrun.activity.main.CarArriveridActivityTest.address;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EconomicActivityTest {

	private EconomicActivity to(String place) {
		Harness.login(Harness.newPhone());
		EconomicActivity activity = Robolectric.buildActivity(EconomicActivity.class).setup().get();
		// Calls onActivityResult directly with request code 7 and result code 2 instead of going
		// through the address picker.
		activity.onActivityResult(7, 2, address("李四", "13900001111", place));
		TextView line = activity.findViewById(R.id.banche);
		// The line label keeps "班车" until the line lookup answers, whether a line is found or not.
		Harness.waitUntil(() -> !"班车".equals(line.getText().toString()));
		return activity;
	}

	private String text(EconomicActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void ordersPiecesOnTheBusLineBetweenItsStations() {
		EconomicActivity activity = to("江宁区龙眠大道江宁大学城");
		assertEquals("新街口—江宁班车", text(activity, R.id.banche));
		assertEquals("09:00", text(activity, R.id.startstationtime));
		assertEquals("11:30", text(activity, R.id.endstationtime));
		((EditText) activity.findViewById(R.id.perWeight_et)).setText("2");
		((EditText) activity.findViewById(R.id.boxcount)).setText("1");
		// The price for weight 2 and one piece is expected to appear as the fields change, with no
		// tap needed.
		assertEquals("30", text(activity, R.id.somekm));
		activity.findViewById(R.id.sendtofamiliycar).performClick();
		Harness.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		// After the order, the main screen is opened with type 2.
		assertEquals(2, main.getIntExtra("type", 0));
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesCountsFromZeroNoCountsAndNoLine() {
		EconomicActivity activity = to("江宁区机场高速禄口机场");
		assertEquals("暂无班车", text(activity, R.id.banche));
		assertEquals("暂无匹配的班车，请选择专车发货", ShadowToast.getTextOfLatestToast());
		EditText small = activity.findViewById(R.id.perWeight_et);
		// A weight starting with 0 is rejected as it is typed: a toast is shown and the field is
		// cleared.
		small.setText("05");
		assertEquals("重量不能以0开始", ShadowToast.getTextOfLatestToast());
		assertEquals("", small.getText().toString());
		activity.findViewById(R.id.sendtofamiliycar).performClick();
		assertEquals("请输入货物件数", ShadowToast.getTextOfLatestToast());
		// With a count now filled in, ordering is still refused because no line matched.
		small.setText("3");
		activity.findViewById(R.id.sendtofamiliycar).performClick();
		assertEquals("暂无匹配的班车,请选择专车发货", ShadowToast.getTextOfLatestToast());
	}
}
