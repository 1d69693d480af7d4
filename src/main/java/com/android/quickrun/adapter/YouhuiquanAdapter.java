/*
 * Shows a list of Coupons as rows with the coupon value, remaining balance, and start and end
 * dates. getView recycles rows through a ViewHolder kept in the view's tag and fills all four
 * texts on each bind.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrun.model.Coupons;
import com.android.quickrunss.R;

import java.util.List;

public class YouhuiquanAdapter extends BaseAdapter {

	private Context mContext;
	private List<Coupons> coupons;

	public YouhuiquanAdapter(Context context, List<Coupons> list) {
		super();
		mContext = context;
		coupons = list;
	}

	@Override
	public int getCount() {
		// The list must not be null; there is no null check.
		return coupons.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup arg2) {
		final Coupons model = coupons.get(index);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.youhuiquanadapter, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.time2 = (TextView) convertView.findViewById(R.id.time2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Keeps only the text before the first space, so a date-and-time value shows just its date
		// part, and a value without a space is shown whole; a null start time throws
		// NullPointerException.
		holder.time.setText("自  "+model.getStartTime().split(" ")[0]);
	    holder.count.setText(model.getBalance()+"元");
	    holder.name.setText(model.getCoupons()+"元");
		// The end date is cut the same way as the start date, without the prefix label.
		holder.time2.setText(model.getEndTime().split(" ")[0]);
		// Set to black on every bind, so a recycled row never keeps another colour.
		holder.time2.setTextColor(mContext.getResources().getColor(R.color.black));
		return convertView;
	}

	public final class ViewHolder {
		public TextView name,time,time2,count;
	}

}
