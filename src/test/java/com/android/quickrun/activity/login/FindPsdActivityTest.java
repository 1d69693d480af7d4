/*
 * Drives the password-reset screen through Robolectric against the Harness test server. The first
 * test reaches the screen as a logged-in user, with the "loginin" extra set to true, and asks for
 * an SMS code. It then types the code the server holds for that phone, sets a new password and
 * proves the change by logging in with it. The second test checks that a code of the wrong length
 * is refused before anything is sent.
 */
package com.android.quickrun.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.android.quickrun.Harness;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPsdActivityTest {

	@Test
	public void changesThePasswordFromSettingsWithTheSmsCode() {
		String phone = Harness.newPhone();
		Harness.login(phone);
		// With "loginin" true, the phone field is expected to come prefilled with the logged-in
		// number and locked against editing, which the next two asserts check.
		FindPsdActivity activity = Robolectric.buildActivity(FindPsdActivity.class,
				new Intent().putExtra("loginin", true)).setup().get();
		EditText number = activity.findViewById(R.id.numberphone);
		assertEquals(phone, number.getText().toString());
		assertFalse(number.isEnabled());
		activity.findViewById(R.id.inputidentifying).performClick();
		Harness.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The code request answers asynchronously, so the test first waits for the success toast.
		// showedToast searches every toast shown so far, not only the latest, so it confirms the
		// registered-phone toast also appeared along the way.
		assertTrue(ShadowToast.showedToast("该手机号已注册"));
		((EditText) activity.findViewById(R.id.input_6nums)).setText(Harness.server().code(phone, "1"));
		((EditText) activity.findViewById(R.id.password)).setText("newpass1");
		activity.findViewById(R.id.submit).performClick();
		Harness.waitUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful change is expected to send the user on to LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.etname)).setText(phone);
		((EditText) login.findViewById(R.id.etpassword)).setText("newpass1");
		login.findViewById(R.id.loginbtn).performClick();
		// The login screen finishes only on a successful login, so this wait proves the server
		// stored the new password.
		Harness.waitUntil(login::isFinishing);
	}

	@Test
	public void asksForAFourDigitCode() {
		FindPsdActivity activity = Robolectric.buildActivity(FindPsdActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.numberphone)).setText("13800000000");
		((EditText) activity.findViewById(R.id.input_6nums)).setText("123456");
		// Six digits are typed where the screen wants four. The refusal happens without a network
		// call, so the toast is read straight after the tap with no wait.
		activity.findViewById(R.id.submit).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
	}
}
