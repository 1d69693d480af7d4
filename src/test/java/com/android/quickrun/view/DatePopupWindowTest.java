/*
 * Checks that the OK button of DatePopupWindow hands the OnDateSelectListener one string that
 * holds the three wheels' selected indexes at fixed character positions.
 */
package com.android.quickrun.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.android.quickrun.view.city.WheelView;
import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class DatePopupWindowTest {

	/**
	 * Holds the last string given to the listener; it stays null until OK is clicked.
	 */
	private String value;

	/** CarArriveridActivity reads the day offset at 0-2, the hour at 3-5 and the tens of minutes at 7-8. */
	@Test
	public void okGivesDayHourAndTensOfMinutesWhereCallersReadThem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DatePopupWindow window = new DatePopupWindow(activity, "", new DatePopupWindow.OnDateSelectListener() {
			@Override
			public void onDateSelect(String str) {
				value = str;
			}
		});
		((WheelView) window.getContentView().findViewById(R.id.year_view)).setCurrentItem(1);
		((WheelView) window.getContentView().findViewById(R.id.month_view)).setCurrentItem(14);
		((WheelView) window.getContentView().findViewById(R.id.day_view)).setCurrentItem(3);
		window.getContentView().findViewById(R.id.ok).performClick();
		// Wheel items 1, 14 and 3 of the year, month and day views must come back as "01", "14"
		// and "3"; only one minute digit is read and a "0" is appended to it, so item 3 means 30
		// minutes and the result is "14:30".
		assertEquals("01", value.subSequence(0, 2));
		assertEquals("14:30", value.subSequence(3, 5) + ":" + value.subSequence(7, 8) + "0");
	}
}
