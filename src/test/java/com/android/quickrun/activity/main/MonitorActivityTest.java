/*
 * Checks the driver-tracking screen for driver "d2" with a logged-in user. After the main looper's
 * clock is advanced by ten seconds, the screen must place a marker at the expected position, using
 * the spot drawable, and must not show any toast.
 */
package com.android.quickrun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Map;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.android.quickrun.Harness;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {

	@Test
	public void showsTheDriversPositionTenSecondsInWithoutADebugToast() {
		Harness.login(Harness.newPhone());
		MonitorActivity activity = Robolectric.buildActivity(MonitorActivity.class, new Intent().putExtra("driverid", "d2")).setup().get();
		MapView map = activity.findViewById(R.id.gaodemap);
		// The map's marker table is read through its "markers" field by reflection; the map stays
		// live, so the wait below sees markers added later.
		Map<Marker, View> markers = ReflectionHelpers.getField(map.getMap(), "markers");
		// Advancing the clock ten seconds runs every task on the main looper that was scheduled
		// within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Harness.waitUntil(() -> !markers.isEmpty());
		Marker car = markers.keySet().iterator().next();
		// The tolerance of 1e-9 means the position must equal the expected coordinates apart from
		// floating-point noise.
		assertEquals(32.038, car.getPosition().latitude, 1e-9);
		assertEquals(118.78, car.getPosition().longitude, 1e-9);
		// The map's first child view is expected to be the marker's ImageView, and its drawable
		// must come from R.drawable.spot.
		assertEquals(R.drawable.spot, shadowOf(((ImageView) map.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
