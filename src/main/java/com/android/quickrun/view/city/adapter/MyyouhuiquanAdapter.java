/*
 * Shows coupons as rows of amount and expiry date. The flag set at construction picks one of two
 * row layouts, and that layout is used for every row. sendData swaps in a new list and refreshes
 * the rows. Rows are recycled through a ViewHolder kept in the view's tag, so the view lookups run
 * only when a row is first inflated.
 */
package com.android.quickrun.view.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrun.model.CouponBean;
import com.android.quickrunss.R;

import java.util.List;

/**
 * Coupon list of the "my coupons" pages; the flag picks the row layout, usable or expired.
 */
public class MyyouhuiquanAdapter extends BaseAdapter {
	private Context mContext;
	private int mflag;
	private List<CouponBean> mcouponList;

	// 0表示可用优惠券，其他表示过期优惠券
	public MyyouhuiquanAdapter(Context context, int flag) {
		mContext = context;
		mflag = flag;
	}

	/**
	 * Replaces the list that is shown and redraws the rows. It must be called before the adapter
	 * is attached, because getCount reads the list directly.
	 */
	public void sendData(List<CouponBean> couponList) {
		mcouponList = couponList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mcouponList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is offered here, so callers reach a coupon through the list they
		// passed to sendData.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The flag is fixed for each adapter, so a recycled row always has the layout this
			// branch would create.
			if (mflag == 0) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.myyouhuiquan_item, parent, false);
				holder.price = (TextView) convertView.findViewById(R.id.price_myyouhuqun_item);
				holder.endtime = (TextView) convertView.findViewById(R.id.endtime_myyouhuqun_item);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.myyouhuiquan2_item, parent, false);
				holder.price = (TextView) convertView.findViewById(R.id.price_myyouhuqun2_item);
				holder.endtime = (TextView) convertView.findViewById(R.id.endtime_myyouhuqun2_item);
			}
			convertView.setTag(holder);
		} else {
			// For a recycled row, the holder kept in its tag saves looking up the views again.
			holder = (ViewHolder) convertView.getTag();
		}
		CouponBean coupon = mcouponList.get(position);
		// The amount is shown followed by 元, e.g. 10 shows as "10元".
		holder.price.setText(coupon.getCoupons() + "元");
		// "2020-01-01 00:00:00" shows as "2020-01-01"
		holder.endtime.setText("有效期至 " + coupon.getEndTime().split(" ")[0]);
		return convertView;
	}

	public final class ViewHolder {
		private TextView price, endtime;
	}

}
