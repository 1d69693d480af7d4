/*
 * Checks that the customer-service chooser passes the ViewPager's current page to HelpActivity as
 * the flag extra, and that HelpActivity, built from that same intent, shows the matching heading.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class ChooseCustomeServiceActivityTest {

	@Test
	public void buttonOpensHelpWithTheCurrentPageAsFlag() {
		Activity activity = Robolectric.buildActivity(ChooseCustomeServiceActivity.class).setup().get();
		((ViewPager) activity.findViewById(R.id.vp_choosecustomservice)).setCurrentItem(2);
		activity.findViewById(R.id.bt_choosecustomservice).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		// Index 2 is the third page, which is why HelpActivity should show 客服三. With -1 as the
		// default, a missing extra fails instead of passing as 0.
		assertEquals(2, intent.getIntExtra("flag", -1));
		// HelpActivity is built from the captured intent, so the two screens are tied together
		// through the real extra and not a hand-made one.
		Activity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		assertEquals("客服三", ((TextView) help.findViewById(R.id.order_status_tv)).getText().toString());
	}
}
