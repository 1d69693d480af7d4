package com.android.quickrun.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.android.quickrunss.R;

/**
 * Car type names, one row each; the clicked position indexes the same array.
 */
public class SelectCarTypeAdapter extends ArrayAdapter<String> {

	public SelectCarTypeAdapter(Context context, String[] cartypes) {
		// Each row inflates selectcartypeadapter and writes the name into its cartype TextView.
		super(context, R.layout.selectcartypeadapter, R.id.cartype, cartypes);
	}

}
