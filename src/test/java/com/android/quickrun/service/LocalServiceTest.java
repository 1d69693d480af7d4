/*
 * Starts LocalService for a logged-in customer whose stored userId has been replaced, and waits
 * until a fresh invite code shows the service logged in again. The test then moves the shadow
 * position with Harness.locate and runs the main looper ahead five minutes. It checks that the
 * stored latitude and city name follow the new position.
 */
package com.android.quickrun.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Application;
import android.location.Location;
import android.os.Looper;

import com.android.quickrun.Harness;
import com.android.quickrun.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void locatesEveryFiveMinutesAndLogsInAgainWhenTheServerForgetsTheUser() {
		Harness.login(Harness.newPhone());
		// Replacing the stored userId gives the server a user it does not know, which should make
		// the service log in again.
		Utils.saveData(app, "userId", "forgotten", "account");
		Robolectric.buildService(LocalService.class).create().startCommand(0, 1);
		// The invite code is stored only after that new login, so its appearance ends the wait.
		Harness.waitUntil(() -> Utils.obtainData(app, "invitecode", null, "account") != null);

		Location moved = Harness.locate("南京南站");
		// Right after moving, the stored latitude must still differ, so the later match comes from
		// the timed update.
		assertNotEquals(String.valueOf(moved.getLatitude()), Utils.obtainData(app, "la", null, "account"));
		// Advancing the main looper five minutes runs the service's scheduled location work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		Harness.waitUntil(() -> String.valueOf(moved.getLatitude()).equals(Utils.obtainData(app, "la", null, "account")));
		assertEquals("南京市", Utils.obtainData(app, "cityname", null, "account"));
	}
}
