package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrunss.R;

/**
 * Car type names, one row each; the clicked position indexes the same array.
 */
public class SelectCarTypeAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mcartypes;

	public SelectCarTypeAdapter(Context context, String[] cartypes) {
		mContext = context;
		mcartypes = cartypes;
	}

	@Override
	public int getCount() {
		return mcartypes.length;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.selectcartypeadapter, parent, false);
		}
		((TextView) convertView.findViewById(R.id.cartype)).setText(mcartypes[position]);
		return convertView;
	}

}
