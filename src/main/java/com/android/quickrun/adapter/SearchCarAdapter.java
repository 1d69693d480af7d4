/*
 * Lists the cars found by a search, each row showing driver name, plate, model name and car photo,
 * with one row highlighted in gray. The caller marks the highlight through setSeclection and must
 * refresh afterwards, because the setter does not call notifyDataSetChanged. checkCar follows the
 * same handler protocol as the return-car list: what 2 on uncheck, and arg1 set to the row index
 * on check.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.MyApplication;
import com.android.quickrun.model.CarList;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Car search list; selectedPosition marks the highlighted row, -1 meaning none.
 */
public class SearchCarAdapter extends BaseAdapter {
	private Context mContext;
	public Handler mHandler;
	private LayoutInflater mInflater;
	private FinalBitmap fb;
	private List<CarList> list;
	boolean issend = false;

	public SearchCarAdapter(Context mContext, List<com.android.quickrun.model.CarList> list, boolean issend,Handler mHandler) {
		this.mHandler = mHandler;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		this.fb = FinalBitmap.create(mContext);
		this.list = list;
		this.issend = issend;
	}

	private int selectedPosition = -1;

	// 标识选择的Item
	public void setSeclection(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		// The list given to the constructor is used as is and must not be null.
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout's root layout parameters are not applied.
			convertView = mInflater
					.inflate(R.layout.searchcaradapter, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.carnum = (TextView) convertView
					.findViewById(R.id.carnum);
			holder.carmodel = (TextView) convertView
					.findViewById(R.id.carmodel);
			holder.headurl = (ImageView) convertView.findViewById(R.id.headurl);
			holder.viewrl=(RelativeLayout)convertView.findViewById(R.id.viewrl);
			holder.carstate= (ImageView) convertView.findViewById(R.id.carstate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The state icon is hidden on every bind, so no row shows it.
		holder.carstate.setVisibility(View.GONE);
		holder.name.setText(list.get(position).getDriverName());
		holder.carnum.setText(list.get(position).getPlateNum());
		// Model codes are 1-based indexes into MyApplication.carArr, so "3" shows carArr[2]; an
		// empty or non-positive code leaves the text view unchanged.
		if (!TextUtils.isEmpty(list.get(position).getModels())
				&& Integer.valueOf(list.get(position).getModels()) > 0)
			holder.carmodel.setText(MyApplication.carArr[Integer.valueOf(list
					.get(position).getModels())-1]);
		
		 // The background is set on both branches, so a recycled row never keeps an old highlight.
		 if (selectedPosition == position) {
			 holder.viewrl.setBackgroundColor(mContext.getResources().getColor(R.color.save_gray));
         }else {
        	 holder.viewrl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} 

		// Empty paths and the literal text "null" skip loading; otherwise the path is appended to
		// the image server base, with carfail as both the loading and the failure image.
		if (!TextUtils.isEmpty(list.get(position).getCarImg())) {
			if (!"null".equals(list.get(position).getCarImg())) {
				fb.configLoadfailImage(R.drawable.carfail);
				fb.configLoadingImage(R.drawable.carfail);
				fb.display(holder.headurl, Urls.SERVERIMG
						+ list.get(position).getCarImg());
			}
		}

		return convertView;
	}


	public final class ViewHolder {
		private ImageView carstate;
		private TextView name;
		private TextView carnum;
		private TextView carmodel;
		private ImageView headurl;
		private RelativeLayout viewrl;
	}

	/**
	 * Flips the row's check flag, tells the handler, then refreshes the list.
	 */
	private void checkCar(ImageView radiobox, int position) {
		if (list.get(position).isIscheck()) {
			list.get(position).setIscheck(false);
			this.mHandler.sendEmptyMessage(2);
		} else {
			list.get(position).setIscheck(true);
			Message message = new Message();
			message.arg1 = position;
			this.mHandler.sendMessage(message);
		}
		notifyDataSetChanged();

	}
}
