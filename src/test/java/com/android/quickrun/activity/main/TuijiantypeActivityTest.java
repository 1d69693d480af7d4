/*
 * Builds TuijiantypeActivity through its full Robolectric lifecycle with a time window and a price
 * extra, clicks one button, then inspects the intent the click started and whether the screen is
 * closing.
 */
package com.android.quickrun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class TuijiantypeActivityTest {

	/** Taking the bus opens the economy screen in its "from 专车" mode and closes the offer. */
	@Test
	public void gotoecOpensEconomicFromZhuanche() {
		// The extras go on the intent before the activity is built, because the activity only sees
		// the intent it was built with.
		Intent intent = new Intent().putExtra("tuijiantime", "08:00-10:30-1").putExtra("chaeStr", "35.0");
		TuijiantypeActivity activity = Robolectric.buildActivity(TuijiantypeActivity.class, intent).setup().get();
		activity.findViewById(R.id.gotoec).performClick();
		// getNextStartedActivity removes the recorded intent as it returns it, so a second call
		// would give the next one or null.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(EconomicActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isfromzhaunche", false));
		assertTrue(activity.isFinishing());
	}
}
