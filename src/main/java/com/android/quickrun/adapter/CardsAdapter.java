/*
 * Lists bank cards, one row per CardBean, showing each card's number and its bank. The constructor
 * only stores the context, and sendData supplies or replaces the list and tells the attached view
 * to rebind.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrun.model.CardBean;
import com.android.quickrunss.R;

import java.util.List;

public class CardsAdapter extends BaseAdapter {

	private Context mContext;
	private List<CardBean> mcardlist;
	
	/**
	 * The card list stays null until sendData is called, so sendData must run before the adapter
	 * is attached, because getCount reads the list's size.
	 */
	public CardsAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Stores the list by reference and calls notifyDataSetChanged, so the view re-reads the count
	 * and rebinds the visible rows.
	 */
	public void sendData(List<CardBean> cardlist) {
		mcardlist = cardlist;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mcardlist.size();
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;   
		if (convertView == null) {
			viewHolder = new ViewHolder();   
			// A null parent means the row's XML root layout params are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cards_item, null);
			viewHolder.banknum = (TextView) convertView.findViewById(R.id.banknum_card_item);
			viewHolder.banktype = (TextView) convertView.findViewById(R.id.banktype_card_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Each bind overwrites both text fields, so a recycled row shows only the current card.
		CardBean card = mcardlist.get(position);
		viewHolder.banknum.setText(card.getBanknum());
		viewHolder.banktype.setText(card.getBank());
		return convertView;
	}
	
	public final class ViewHolder {
		private TextView banknum, banktype;
	}

}
