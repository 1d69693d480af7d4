package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrunss.R;

import java.util.List;

/**
 * Bank cards in the withdrawal popup, one "bank (last 4 digits)" text per row; the list is held by
 * reference because the activity fills it after the request returns.
 */
public class TixianPopwindowAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mcardlist;

	public TixianPopwindowAdapter(Context context, List<String> cardlist) {
		mContext = context;
		mcardlist = cardlist;
	}

	@Override
	public int getCount() {
		return mcardlist.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tixian_popwindow_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_tixian_popwindow_item)).setText(mcardlist.get(position));
		return convertView;
	}

}
