/*
 * Builds SelectXiangxiActivity with a city extra, types a place name, runs the main looper, clicks
 * the first list row, and then reads the activity's result intent.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class SelectXiangxiActivityTest {

	/** Typing lists the city's matching places; tapping one returns it as addressxx. */
	@Test
	public void tappedTipIsReturned() {
		Intent intent = new Intent().putExtra("mCurrentCityName", "南京市");
		SelectXiangxiActivity activity = Robolectric.buildActivity(SelectXiangxiActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.content_myaddaddress)).setText("夫子庙");
		// Idling the main looper runs the work queued by the text change, so the list is filled
		// before it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.listview_myaddaddress);
		// Position 0 is clicked with a null view, which is enough for the item listener, since it
		// only needs the position.
		list.performItemClick(null, 0, 0);
		assertEquals("夫子庙", shadowOf(activity).getResultIntent().getStringExtra("addressxx"));
		// Returning the place also has to close the screen.
		assertTrue(activity.isFinishing());
	}
}
