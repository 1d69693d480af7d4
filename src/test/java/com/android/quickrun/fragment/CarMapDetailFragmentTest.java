/*
 * Tests the car map tab of NewMainActivity. After a device fix is stored as la and lo, the
 * fragment shows nearby cars as child views of the map view, and the model and state popups change
 * which cars appear. tap clicks a marker and reads the info window the click adds; filter opens a
 * popup, picks a row and waits for the loading dialog to close. The second test posts QUERYCARLIST
 * directly and checks the order and distance cutoff of the server's answer.
 */
package com.android.quickrun.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CarList;
import com.android.quickrun.order.activity.DriverDetailAvtivity;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.Utils;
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
public class CarMapDetailFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Taps the n-th car's marker on the map and reads the info window it opens. */
	private static String tap(CarMapDetailFragment map, int n) {
		// Markers are the map view's children in answer order, so n counts from 1.
		ViewGroup mapView = map.getView().findViewById(R.id.gaodemap);
		mapView.getChildAt(n - 1).performClick();
		// The info window opened by the click is added last, which is why it is read from the
		// final child.
		ViewGroup window = (ViewGroup) mapView.getChildAt(mapView.getChildCount() - 1);
		// Name, state and rating are joined with spaces, and the rating prints as a float such as
		// 4.5.
		return ((TextView) window.findViewById(R.id.name)).getText() + " " + ((TextView) window.findViewById(R.id.state)).getText() + " "
				+ ((RatingBar) window.findViewById(R.id.satisfiction_rb)).getRating();
	}

	/** Picks a row of one of the two filter popups. */
	private static void filter(CarMapDetailFragment map, int bar, int row) {
		map.getView().findViewById(bar).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
		// Waiting for the dialog to close keeps tap from reading the markers from before the
		// filter.
		Harness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showsTheCarsNearTheDevicesFixFilteredByModelAndState() {
		Harness.login(Harness.newPhone());
		Location fix = Harness.locate("夫子庙");
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		((LinearLayout) main.findViewById(R.id.tab_bottom)).getChildAt(2).performClick();
		// The third tab's fragment must be in place and its loading dialog closed before any
		// marker exists.
		Harness.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CarMapDetailFragment
				&& !ShadowDialog.getLatestDialog().isShowing());
		CarMapDetailFragment map = (CarMapDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// The stored la and lo must match the fix Harness.locate returned, with latitude first.
		assertEquals(fix.getLatitude() + " " + fix.getLongitude(), Utils.obtainData(app, "la", null, "account") + " " + Utils.obtainData(app, "lo", null, "account"));
		// the first fix asks for 小面包车 of any state, nearest first, each shown as a marker
		assertNotNull(((ImageView) ((ViewGroup) map.getView().findViewById(R.id.gaodemap)).getChildAt(0)).getDrawable());
		// The first marker after the fix, with no filter picked yet.
		assertEquals("王建国 (营运) 4.5", tap(map, 1));

		// Choosing the second model row changes which car comes first.
		filter(map, R.id.carmodel_ll, R.id.carmodel2);
		assertEquals("李明 (营运) 4.5", tap(map, 1));
		// the window's own marker, at the car, stands for the same car
		ViewGroup shown = map.getView().findViewById(R.id.gaodemap);
		// With n equal to childCount - 1, tap clicks the second-to-last child, and the window it
		// opens must name the same car as before.
		assertEquals("李明 (营运) 4.5", tap(map, shown.getChildCount() - 1));
		// The state filter is applied on top of the model filter, so both must hold for the car
		// shown.
		filter(map, R.id.carstate_ll, R.id.rl_stoprun);
		assertEquals("周杰 (停运) 4.5", tap(map, 1));

		ViewGroup mapView = map.getView().findViewById(R.id.gaodemap);
		// Clicking the last child, the open info window, starts the driver detail screen for that
		// car.
		mapView.getChildAt(mapView.getChildCount() - 1).performClick();
		Intent driver = shadowOf(main).getNextStartedActivity();
		assertEquals(DriverDetailAvtivity.class.getName(), driver.getComponent().getClassName());
		// driverid and models are joined with a space so both extras are compared in one
		// assertion.
		assertEquals("d8 2", driver.getStringExtra("driverid") + " " + driver.getStringExtra("models"));
	}

	@Test
	public void theServerAnswersTheCarsWithin20KmNearestFirst() {
		Harness.server();
		List<String> names = new ArrayList<String>();
		// Posts QUERYCARLIST with these coordinates, an empty third field and model 2, through the
		// app's own request and parse classes.
		new HttpRequestUtil(app).post(Urls.QUERYCARLIST, new RequestParam().queryCarList("118.887", "31.918", "", "2").toString(),
				new HttpRequestUtil.OnRequestListener() {
					public void onSuccess(int statusCode, String data) {
						for (CarList car : new JsonParseUtil().getCarList(data)) {
							names.add(car.getDriverName());
						}
						// end is appended after the parsed names, so the wait can tell the
						// callback has run even when no car comes back.
						names.add("end");
					}

					public void onFailure(int statusCode, String data, Throwable e) {
					}
				});
		// A failure adds nothing, so names never contains end and the assertion below is never
		// reached.
		Harness.waitUntil(() -> names.contains("end"));
		// from 江宁大学城: 陈军 is 20.9 km away, 周杰 and 孙涛 are not operating
		assertEquals(List.of("吴平", "赵磊", "刘强", "李明", "王建国", "张伟", "end"), names);
	}
}
