package com.android.quickrun.adapter;

import android.content.Context;

/**
 * The same rows as SelectCarTypeAdapter, for the car types without "all".
 */
public class SelectCarTypeNoAllAdapter extends SelectCarTypeAdapter {

	public SelectCarTypeNoAllAdapter(Context context, String[] cartypes) {
		// Only the array passed in differs; layout and binding come from the parent.
		super(context, cartypes);
	}

}
