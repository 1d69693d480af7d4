/*
 * Tests the login screen against the Harness server. setUp registers a fresh phone with the MD5 of
 * Harness.PASSWORD and places the device at a named spot. The login helper fills both fields and
 * taps the button. The tests then check the stored account values together with the started
 * service and activity on success, the server's message on a wrong password, the local field
 * checks, and the back arrow.
 */
package com.android.quickrun.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.service.LocalService;
import com.android.quickrun.utils.MD5Util;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private String phone;
	private String userId;

	@Before
	public void setUp() throws Exception {
		phone = Harness.newPhone();
		// The server is seeded with the MD5 hash, while the tests type the plain Harness.PASSWORD
		// into the screen; the returned id is kept to compare with what the screen stores.
		userId = Harness.server().addCustomer(phone, MD5Util.Md5(Harness.PASSWORD));
		// The expected city name checked after login comes from this location.
		Harness.locate("南京站");
	}

	/**
	 * Returns right after the tap without waiting for the server; each caller waits on its own
	 * condition when it needs the answer.
	 */
	private LoginActivity login(String name, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.etname)).setText(name);
		((EditText) activity.findViewById(R.id.etpassword)).setText(password);
		activity.findViewById(R.id.loginbtn).performClick();
		return activity;
	}

	@Test
	public void logsInAfterAFixAndOpensTheMainScreen() {
		LoginActivity activity = login(phone, Harness.PASSWORD);
		Harness.waitUntil(activity::isFinishing);
		// The account values are read from the "account" store with a null default, so a missing
		// value reads as null.
		assertEquals(userId, Utils.obtainData(app, "userId", null, "account"));
		assertEquals(phone, Utils.obtainData(app, "myphone", null, "account"));
		assertEquals("南京市", Utils.obtainData(app, "cityname", null, "account"));
		// Both a LocalService start and the main screen are expected after a successful login.
		assertEquals(LocalService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals(NewMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordShowsTheServersNote() {
		LoginActivity activity = login(phone, "654321");
		Harness.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After a rejected password the field is emptied and no userId is stored.
		assertEquals("", ((EditText) activity.findViewById(R.id.etpassword)).getText().toString());
		assertEquals(null, Utils.obtainData(app, "userId", null, "account"));
	}

	@Test
	public void checksPhoneAndPasswordBeforeSending() {
		// A seven-digit phone fails the 11-digit check, and an empty password fails next. Both
		// toasts come from local checks with no round trip, so they are read without waiting.
		login("1380000", Harness.PASSWORD);
		assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
		login(phone, "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBackArrowReturnsToTheMainScreen() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.onback).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
		// The back arrow both opens NewMainActivity and finishes the login screen.
		assertTrue(activity.isFinishing());
	}
}
