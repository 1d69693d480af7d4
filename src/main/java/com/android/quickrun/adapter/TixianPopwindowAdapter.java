package com.android.quickrun.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.android.quickrunss.R;

import java.util.List;

/**
 * Bank cards in the withdrawal popup, one "bank (last 4 digits)" text per row; the list is held by
 * reference because the activity fills it after the request returns.
 */
public class TixianPopwindowAdapter extends ArrayAdapter<String> {

	public TixianPopwindowAdapter(Context context, List<String> cardlist) {
		// Each string is shown as is in tv_tixian_popwindow_item. An empty list shows no rows.
		super(context, R.layout.tixian_popwindow_item, R.id.tv_tixian_popwindow_item, cardlist);
	}

}
