/*
 * Covers SetActivity's logout row and its navigation rows. Logout must clear the stored userId,
 * stop LocalService, start LoginActivity with flag 1 and finish the NewMainActivity created
 * earlier. The about, password and feedback rows are checked by the intents they start. app is the
 * Robolectric application, whose shadow records stopped services and which Utils reads the stored
 * account from.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.login.FindPsdActivity;
import com.android.quickrun.activity.login.LoginActivity;
import com.android.quickrun.service.LocalService;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void logOutForgetsTheAccountAndClosesTheApp() {
		Harness.login(Harness.newPhone());
		// The main screen is built first so the test can see logout finish it as well as
		// SetActivity.
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
		activity.findViewById(R.id.loginout).performClick();
		// With null as the default, a null here shows the userId key is no longer stored under
		// account.
		assertNull(Utils.obtainData(app, "userId", null, "account"));
		// Stopped services are recorded on the application's shadow and not on the activity's.
		assertEquals(LocalService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The default of 0 makes a missing flag fail instead of matching 1.
		assertEquals(1, login.getIntExtra("flag", 0));
		assertTrue(main.isFinishing());
	}

	@Test
	public void rowsOpenTheirScreens() {
		SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
		activity.findViewById(R.id.gywm).performClick();
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(GywmActivity.class.getName(), about.getComponent().getClassName());
		// The about row sets isabout, which GywmActivityTest shows selects the about page over the
		// agreement.
		assertTrue(about.getBooleanExtra("isabout", false));
		activity.findViewById(R.id.findpass).performClick();
		Intent password = shadowOf(activity).getNextStartedActivity();
		assertEquals(FindPsdActivity.class.getName(), password.getComponent().getClassName());
		// loginin must be true on this route into FindPsdActivity, and the default of false makes
		// a missing extra fail.
		assertTrue(password.getBooleanExtra("loginin", false));
		activity.findViewById(R.id.yjfk).performClick();
		assertEquals(YjfkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
