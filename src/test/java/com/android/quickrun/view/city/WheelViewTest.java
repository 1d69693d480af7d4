/*
 * Checks that WheelView tells each changing listener the wheel, the old item and the new item
 * whenever setCurrentItem moves to a different item, starting from item 0, and stays silent when
 * the item is unchanged.
 */
package com.android.quickrun.view.city;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.android.quickrun.view.city.adapter.ArrayWheelAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	private String changed = "";

	@Test
	public void changingTheCurrentItemTellsOldAndNew() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final WheelView wheel = new WheelView(activity, null);
		// There are four items, so indexes 1 and 2 are in range.
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[] { "a", "b", "c", "d" }));
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changed += (w == wheel) + " " + oldValue + ">" + newValue + ";";
			}
		});
		wheel.setCurrentItem(2);
		// Setting item 2 again must not notify, so only two entries are expected: 0>2 and 2>1.
		wheel.setCurrentItem(2);
		wheel.setCurrentItem(1);
		assertEquals("true 0>2;true 2>1;", changed);
	}
}
