package com.android.quickrun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import android.content.Intent;
import android.os.Looper;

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
		List<Marker> markers = ReflectionHelpers.getField(((MapView) activity.findViewById(R.id.gaodemap)).getMap(), "markers");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Harness.waitUntil(() -> !markers.isEmpty());
		assertEquals(32.038, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(118.78, markers.get(0).getPosition().longitude, 1e-9);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
