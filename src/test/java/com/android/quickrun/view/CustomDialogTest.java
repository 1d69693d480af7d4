/*
 * Checks that each of the positive and negative buttons of a CustomDialog, built with one shared
 * listener, calls that listener with the dialog itself and its own DialogInterface constant, in
 * click order.
 */
package com.android.quickrun.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

	/**
	 * Each callback appends "<same dialog> <which>;", so the final string checks identity, button
	 * code and order at once.
	 */
	private String clicks = "";

	@Test
	public void buttonsCallTheirListenerWithTheDialogAndWhich() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		// A one-element array lets the anonymous listener see the dialog, which only exists after
		// create() has run.
		final CustomDialog[] dialog = new CustomDialog[1];
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				clicks += (d == dialog[0]) + " " + which + ";";
			}
		};
		builder.setPositiveButton("确认", listener);
		builder.setNegativeButton("取消", listener);
		dialog[0] = builder.create();
		dialog[0].show();
		dialog[0].findViewById(R.id.positiveButton).performClick();
		dialog[0].findViewById(R.id.negativeButton).performClick();
		// BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, so the expected text is "true -1;true
		// -2;".
		assertEquals("true " + DialogInterface.BUTTON_POSITIVE + ";true " + DialogInterface.BUTTON_NEGATIVE + ";", clicks);
	}
}
