/*
 * Turns getView into a template: subclasses build a row in generateView only when there is no row
 * to reuse, and bind its data in fillValues.
 */
package com.android.quickrun.view.deletelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 行为 SwipeLayout 的适配器：generateView 只在没有可复用的行时建行，fillValues 每次都填数据。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** 行布局里 SwipeLayout 的 id */
	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = generateView(position, parent);
		}
		// fillValues runs for new and recycled rows alike, so it must set every value that depends
		// on the position.
		fillValues(position, convertView);
		return convertView;
	}
}
