/*
 * Checks that ImageUtils.resetOptions picks a sample size from the bounds already in the options
 * and a pixel budget, and switches off bounds-only decoding.
 */
package com.android.quickrun.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.BitmapFactory.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

	@Test
	public void sampleKeepsDecodedPixelsWithinScreenWidthSquared() {
		Options opts = ImageUtils.getOptions();
		opts.outWidth = 4000;
		opts.outHeight = 3000;
		ImageUtils.resetOptions(opts, 1080 * 1080);
		// At 4 the 4000×3000 image decodes to 1000×750, which is 750,000 pixels and within the
		// 1,166,400 budget; at 2 it would be 2000×1500, which is 3,000,000 pixels.
		assertEquals(4, opts.inSampleSize);
		assertFalse(opts.inJustDecodeBounds);
	}
}
