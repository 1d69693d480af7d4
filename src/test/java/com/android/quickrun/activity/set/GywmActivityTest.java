/*
 * Checks that GywmActivity takes its title and body from the isabout extra: with no extra it shows
 * the user agreement, and with true it shows the about page.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class GywmActivityTest {

	/**
	 * Each case gets its own activity, built with its own intent.
	 */
	private Activity open(Intent intent) {
		return Robolectric.buildActivity(GywmActivity.class, intent).setup().get();
	}

	@Test
	public void isaboutShowsAboutUsOtherwiseTheUserAgreement() {
		Activity agreement = open(new Intent());
		assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title)).getText().toString());
		// The body is compared with the string resource itself, so the agreement's wording can
		// change without breaking the test.
		assertEquals(agreement.getString(R.string.user_agreement), ((TextView) agreement.findViewById(R.id.tv)).getText().toString());

		Activity about = open(new Intent().putExtra("isabout", true));
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.title)).getText().toString());
		// Only one fragment of the about text is checked, so the rest of it can change freely.
		assertTrue(((TextView) about.findViewById(R.id.tv)).getText().toString().contains("版本号：1.0"));
	}
}
