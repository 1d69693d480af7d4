/*
 * Declares a one-method callback that takes no arguments and returns nothing.
 */
package com.handmark.pulltorefresh.library;

public interface OnMyTouchListener {

	/**
	 * No event data is passed in.
	 */
	public void onMyTouchEvent();
}
