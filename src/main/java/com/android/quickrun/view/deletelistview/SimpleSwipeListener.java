/*
 * Lets callers subclass it and override only onOpen or onClose; both do nothing by default.
 */
package com.android.quickrun.view.deletelistview;

/**
 * SwipeLayout.SwipeListener 的空实现，只重写需要的回调。
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

	@Override
	public void onOpen(SwipeLayout layout) {
	}

	@Override
	public void onClose(SwipeLayout layout) {
	}
}
