/*
 * Tests registration. setUp starts the Harness server, sets the location and builds a fresh
 * RegisterActivity for each test. askCode types a phone, taps the code button, waits for any toast
 * and returns the code the server holds for that phone. That lets tests finish the form, check
 * that an already registered phone is refused, and check that a code only works for the phone it
 * was sent to. The last test walks through invalid forms, the agreement checkbox and the agreement
 * link.
 */
package com.android.quickrun.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.set.GywmActivity;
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
public class RegisterActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private RegisterActivity activity;

	@Before
	public void setUp() {
		// Called only so that the server is ready before the activity is built.
		Harness.server();
		Harness.locate("夫子庙");
		activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String askCode(String phone) {
		type(R.id.inputphone, phone);
		activity.findViewById(R.id.inputidentifying1).performClick();
		// Waits for any toast at all, success or refusal, leaving each caller to check which one
		// came.
		Harness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// The code is read from the server rather than the screen. For a refused phone the
		// returned value goes unused.
		return Harness.server().code(phone, "0");
	}

	@Test
	public void registersWithTheSmsCodeAndLogsIn() {
		String phone = Harness.newPhone();
		String code = askCode(phone);
		assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
		type(R.id.inputcode, code);
		type(R.id.inputpassword, "abc123");
		activity.findViewById(R.id.register).performClick();
		Harness.waitUntil(activity::isFinishing);
		assertEquals(phone, Utils.obtainData(app, "myphone", null, "account"));
		assertEquals(LocalService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		// The main screen is expected to be opened with "backtomain" set to true.
		assertTrue(main.getBooleanExtra("backtomain", false));
	}

	@Test
	public void aRegisteredPhoneGetsNoCode() throws Exception {
		String phone = Harness.newPhone();
		Harness.server().addCustomer(phone, MD5Util.Md5(Harness.PASSWORD));
		askCode(phone);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCodeSentToAnotherPhoneIsRefused() {
		String code = askCode(Harness.newPhone());
		type(R.id.inputphone, Harness.newPhone());
		type(R.id.inputcode, code);
		type(R.id.inputpassword, "abc123");
		// Reset so the wait below sees only the toast from this tap and not the earlier code
		// toast.
		ShadowToast.reset();
		activity.findViewById(R.id.register).performClick();
		Harness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A refused code must leave no userId stored.
		assertEquals(null, Utils.obtainData(app, "userId", null, "account"));
	}

	@Test
	public void checksTheFormBeforeRegistering() {
		// Each row holds a phone, a code, a password and the expected toast. Every row breaks one
		// field and keeps the others valid; the last two rows differ only in an empty versus a
		// three-character password.
		String[][] cases = { { "", "1234", "abc123", "请输入11位手机号" }, { "13800000000", "", "abc123", "验证码不能为空" },
				{ "13800000000", "1234", "", "请输入6~16位密码" }, { "13800000000", "1234", "abc", "请输入6~16位登录密码" } };
		for (String[] c : cases) {
			type(R.id.inputphone, c[0]);
			type(R.id.inputcode, c[1]);
			type(R.id.inputpassword, c[2]);
			activity.findViewById(R.id.register).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(false);
		// Unchecking the agreement box is expected to disable the register button.
		assertTrue(!activity.findViewById(R.id.register).isEnabled());
		// The agreement link opens GywmActivity.
		activity.findViewById(R.id.xieyi).performClick();
		assertEquals(GywmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
