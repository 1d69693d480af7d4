package com.android.quickrun.view.city.adapter;

import android.content.Context;

/**
 * The items of a wheel, taken from an array.
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItemText(int index) {
		// String.valueOf shows a null item as "null". The index is not checked, so callers keep it
		// in range.
		return String.valueOf(items[index]);
	}
}
