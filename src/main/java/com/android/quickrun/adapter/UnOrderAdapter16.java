/*
 * Lists order summaries as read-only rows showing start and end address, price, car type and
 * creation time. getView reuses recycled rows through a ViewHolder kept in the view's tag. Each
 * call rewrites all five fields, so no text carries over from an order bound to the view before.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrun.MyApplication;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.model.VoiceFinish;
import com.android.quickrunss.R;

import java.util.List;

public class UnOrderAdapter16 extends BaseAdapter {

	private Context mContext;
	private List<OrderListBean> orderList;

	public UnOrderAdapter16(Context context, List<OrderListBean> list,
			List<VoiceFinish> voicelist, MediaPlayer mPlayer) {
		super();
		mContext = context;
		orderList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must not be null; there is no null check.
		return orderList.size();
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
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; the holder caches the five text
		// views so later binds skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.unorderfragment16, null);
			holder.fromaddress = (TextView) convertView.findViewById(R.id.fromaddress);
			holder.toaddress = (TextView)  convertView.findViewById(R.id.toaddress);
			holder.time= (TextView) convertView.findViewById(R.id.time);
			holder.pricecount= (TextView) convertView.findViewById(R.id.pricecount);
			holder.cartype = (TextView) convertView.findViewById(R.id.cartype);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pricecount.setVisibility(View.VISIBLE);

		// Each of these fields is shown only when present; an empty value clears the text a
		// recycled row held.
		if (!TextUtils.isEmpty(orderList.get(index).getStartAddress())
				&& !orderList.get(index).getStartAddress().equals("null")) {
			holder.fromaddress.setText(orderList.get(index).getStartAddress());
		}else{
			holder.fromaddress.setText("");
		}
		
		if (!TextUtils.isEmpty(orderList.get(index).getEndAddress())
				&& !orderList.get(index).getEndAddress().equals("null")) {
			holder.toaddress.setText(orderList.get(index).getEndAddress());
		}else{
			holder.toaddress.setText("");
		}

		if (!TextUtils.isEmpty(orderList.get(index).getPrice())
				&& !orderList.get(index).getPrice().equals("null")) {
			// A price of "35" shows as "￥35".
			holder.pricecount.setText("￥" + orderList.get(index).getPrice());
		}else{
			holder.pricecount.setText("");
		}

		// CarModels is a 1-based index into carArr; a missing value shows a fixed label, while "0"
		// or less shows none.
		if(!TextUtils.isEmpty(orderList.get(index).getCarModels())&&!"null".equals(orderList.get(index).getCarModels())){
			// "2" shows carArr[1]; a non-numeric value throws NumberFormatException, and one above
			// carArr's length throws ArrayIndexOutOfBoundsException.
			if(Integer.valueOf(orderList.get(index).getCarModels())>0){
				holder.cartype.setText(MyApplication.carArr[Integer.valueOf(orderList.get(index).getCarModels())-1]);
			}else{
				holder.cartype.setText("");
			}
		}else{
			holder.cartype.setText("货易帮班车");
		}
		
		System.out.println("设置时间"+orderList.get(index).getCreateTime());
		// The creation time is shown exactly as stored, without formatting.
		holder.time.setText(orderList.get(index).getCreateTime());
		return convertView;
	}

	public final class ViewHolder {
		private TextView fromaddress;
		private TextView toaddress;
		private TextView time;
		private TextView cartype;
		private TextView pricecount;
	}

}
