package com.android.quickrun.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.android.quickrunss.R;

/**
 * Goods type names as grid cells; the clicked position indexes the same array.
 */
public class SelectGoodTypeAdapter extends ArrayAdapter<String> {

	public SelectGoodTypeAdapter(Context context, String[] goodtypes) {
		// No TextView id is given, so R.layout.textview must itself be a TextView.
		super(context, R.layout.textview, goodtypes);
	}

}
