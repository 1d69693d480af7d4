package com.android.quickrun.view.addprice;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown ring of the waiting screen; draws like CircleProgressBar.
 */
public class CircleProgressBar2 extends CircleProgressBar {

	public CircleProgressBar2(Context context, AttributeSet attrs) {
		// All drawing comes from CircleProgressBar.
		super(context, attrs);
	}
}
