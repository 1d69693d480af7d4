/*
 * Lists wallet records in one of three row styles, chosen once by the flag given to the
 * constructor. Flag 1 shows top-ups with a "+" amount, 2 shows spending with a "-" amount and an
 * order id, and 3 shows income with a "+" amount. The records arrive later through sendData, which
 * also refreshes the list. getView picks the layout and the holder fields by the flag, and reuses
 * a recycled row through the holder kept in the view's tag.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrun.model.RecordBean;
import com.android.quickrunss.R;

import java.util.List;

public class MybillsAdapter extends BaseAdapter {
	/**
	 * Only sendData sets this list, and getCount reads it without a null check, so sendData must
	 * run before the list view asks for a count.
	 */
	private List<RecordBean> mrecordBeans_list;
	private Context mContext;
	private int mflag;

	// 1表示充值记录，2表示消费记录，3表示收入记录
	public MybillsAdapter(Context context, int flag) {
		mContext = context;
		mflag = flag;
	}

	/**
	 * Replaces the whole list rather than appending to it, then asks the list view to rebind every
	 * visible row.
	 */
	public void sendData(List<RecordBean> recordBeans_list) {
		mrecordBeans_list = recordBeans_list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mrecordBeans_list.size();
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
		// The flag is fixed for the adapter's lifetime, so a recycled row always comes from this
		// same layout and its tag holds the holder built for it.
		if (mflag == 1) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.chongzhi_record_item, null);
				holder.amount = (TextView) convertView
						.findViewById(R.id.amount_tv_chongzhirecord);
				holder.time = (TextView) convertView
						.findViewById(R.id.time_chongzhirecord);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RecordBean recordBean = mrecordBeans_list.get(position);
			holder.amount.setText("+" + recordBean.getAmount());
			holder.time.setText(recordBean.getOperateTime());

		}
		if (mflag == 2) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.spending_record_item, null);
				holder.amount = (TextView) convertView
						.findViewById(R.id.amount_spending_item);
				holder.time = (TextView) convertView
						.findViewById(R.id.time_spending_item);
				holder.order = (TextView) convertView
						.findViewById(R.id.orderId_spending_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RecordBean recordBean = mrecordBeans_list.get(position);
			// Spending rows put a minus sign before the raw amount, e.g. amount "12.5" shows as
			// "-12.5".
			holder.amount.setText("-" + recordBean.getAmount());
			holder.time.setText(recordBean.getOperateTime());
			holder.order.setText(recordBean.getOrderId());

		}
		if (mflag == 3) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.shouru_record_item, null);
				holder.amount = (TextView) convertView
						.findViewById(R.id.amount_shouru_item);
				holder.time = (TextView) convertView
						.findViewById(R.id.time_shouru_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RecordBean recordBean = mrecordBeans_list.get(position);
			holder.amount.setText("+" + recordBean.getAmount());
			holder.time.setText(recordBean.getOperateTime());

		}

		return convertView;
	}

	/**
	 * Caches one row's views so rebinding skips findViewById; order is filled only for spending
	 * rows.
	 */
	public final class ViewHolder {
		private TextView time;
		private TextView amount;
		private TextView order;
		private TextView fujia = null;
	}

}
