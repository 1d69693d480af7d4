/*
 * Tests that SelectCityActivity returns the province, city and district shown on its wheels once
 * the district wheel is turned and confirm is tapped.
 */
package com.android.quickrun.activity.findcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.android.quickrun.view.city.WheelView;
import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

	/** The wheels start on 江苏省/南京市; turning the district wheel changes the district returned. */
	@Test
	public void confirmReturnsTheDistrictTurnedTo() {
		// The activity is built with no intent extras, so the wheels start on their default
		// province and city.
		SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		((WheelView) activity.findViewById(R.id.id_district)).setCurrentItem(7);
		activity.findViewById(R.id.btn_confirm).performClick();
		Intent result = shadowOf(activity).getResultIntent();
		// The three extras are joined with no separator, so the expected string is province, then
		// city, then the district at wheel index 7.
		assertEquals("江苏省南京市江宁区", result.getStringExtra("mCurrentProviceName")
				+ result.getStringExtra("mCurrentCityName") + result.getStringExtra("mCurrentDistrictName"));
	}
}
