/*
 * Checks that MaxLengthWatcher cuts an EditText back to its maximum length when an insertion
 * overflows it, and leaves the cursor at the end of the kept text.
 */
package com.android.quickrun.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.EditText;

@RunWith(RobolectricTestRunner.class)
public class MaxLengthWatcherTest {

	@Test
	public void typingPastTheMaximumIsCutOff() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText edit = new EditText(activity);
		edit.addTextChangedListener(new MaxLengthWatcher(activity, 4, edit));
		edit.setText("123");
		edit.setSelection(3);
		// "123" plus "45" would be five characters against a maximum of 4, so the text must be cut
		// to "1234" and the cursor must sit at 4, not 5.
		edit.getText().insert(3, "45");
		assertEquals("1234", edit.getText().toString());
		assertEquals(4, edit.getSelectionEnd());
	}
}
