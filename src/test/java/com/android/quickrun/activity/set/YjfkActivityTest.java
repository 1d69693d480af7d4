/*
 * Checks that a logged-in customer's feedback, typed and submitted on YjfkActivity, ends with the
 * screen finishing and a thank-you toast.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.android.quickrun.Harness;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YjfkActivityTest {

	@Test
	public void sendsFeedbackAndThanks() {
		Harness.login(Harness.newPhone());
		YjfkActivity activity = Robolectric.buildActivity(YjfkActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.content)).setText("希望增加夜间配送");
		activity.findViewById(R.id.submit).performClick();
		// The toast is read only after the screen finishes, so it is the message from the end of
		// the submit and not an earlier one.
		Harness.waitUntil(activity::isFinishing);
		assertEquals("感谢您的建议，我们会更加努力地为您服务", ShadowToast.getTextOfLatestToast());
	}
}
