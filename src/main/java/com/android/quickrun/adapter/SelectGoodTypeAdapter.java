package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrunss.R;

/**
 * Goods type names as grid cells; the clicked position indexes the same array.
 */
public class SelectGoodTypeAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mgoodtypes;

	public SelectGoodTypeAdapter(Context context, String[] goodtypes) {
		mContext = context;
		mgoodtypes = goodtypes;
	}

	@Override
	public int getCount() {
		return mgoodtypes.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.textview, parent, false);
		}
		((TextView) convertView).setText(mgoodtypes[position]);
		return convertView;
	}

}
