/*
 * Checks that choosing the Rl3 row and then pressing the charge button on ChongzhiActivity ends
 * with the 支付未完成 toast instead of a finished payment.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;

import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChongzhiActivityTest {

	@Test
	public void topUpThroughWeChatIsNotPaid() {
		ChongzhiActivity chongzhi = Robolectric.setupActivity(ChongzhiActivity.class);
		// The row is chosen first, so the submit click runs with that choice in place.
		chongzhi.findViewById(R.id.Rl3_mychongzhiactivity).performClick();
		chongzhi.findViewById(R.id.chongzhi_bt_mychongzhiactivity).performClick();
		// Only the most recent toast is read, so this is the last message shown after the submit.
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
	}
}
