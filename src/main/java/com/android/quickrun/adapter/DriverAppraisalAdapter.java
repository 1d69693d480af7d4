/*
 * Shows driver comments in a list that does not react to taps. Each row shows the commenter's
 * phone number with its middle digits masked, the remark text, and a star rating built from the
 * satisfaction value. Rows are reused through a tagged ViewHolder.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.quickrun.model.DriverConmmentBean;
import com.android.quickrunss.R;

import java.util.List;

public class DriverAppraisalAdapter extends BaseAdapter {

	private List<DriverConmmentBean> mAppraisals;

	private Context mContext;

	/**
	 * Leaves both the comment list and the context null; setContext can supply the context
	 * afterwards.
	 */
	public DriverAppraisalAdapter() {

	}

	public DriverAppraisalAdapter(Context context,
			List<DriverConmmentBean> appraisals) {
		this.mAppraisals = appraisals;

		this.mContext = context;
	}

	// 获取条目
	@Override
	public int getCount() {
		// The comment list must be set before this is called, or reading its size fails.
		return mAppraisals.size();
	}

	@Override
	public boolean isEnabled(int postion) {
		// Returning false for every position makes each row unclickable and unselectable.
		return false;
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
		ViewHolder mViewHolder;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the row to it.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.driver_appraisal_item, parent, false);
			mViewHolder = new ViewHolder();

			mViewHolder.nameTV = (TextView) convertView
					.findViewById(R.id.name_tv);
			mViewHolder.cellNumberTV = (TextView) convertView
					.findViewById(R.id.driver_cell_number_tv);
			mViewHolder.contentTV = (TextView) convertView
					.findViewById(R.id.content_tv);
			mViewHolder.ratingRB = (RatingBar) convertView
					.findViewById(R.id.driver_rating_rt);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		
			// The shown number goes through maskCellNumber first, so the full number never reaches
			// the view.
			mViewHolder.cellNumberTV.setText(maskCellNumber(mAppraisals.get(position).getPhonenum()));
		// Remark is left blank when empty or the text "null", so a recycled row shows no old
		// remark.
		if(!TextUtils.isEmpty(mAppraisals.get(position).getMark()) && !"null".equals(mAppraisals.get(position).getMark()))
			mViewHolder.contentTV.setText(mAppraisals.get(position).getMark());
		else
			mViewHolder.contentTV.setText("");

		// The satisfaction value is turned into a Float and becomes the bar's rating.
		mViewHolder.ratingRB.setRating(Float.valueOf(mAppraisals.get(position)
				.getSatisfaction()));

		return convertView;
	}

	// Masks the middle four digits of an 11-digit cell number
	private String maskCellNumber(String originCellNumber) {
		String resultCellNumber = originCellNumber;
		// Numbers shorter than 11 characters come back unchanged. Otherwise the first three
		// characters are kept, characters 3 to 6 become four asterisks, and the rest is kept. For
		// example, "13812345678" becomes "138****5678".
		if (originCellNumber.length() >= 11) {
			String startNumber = originCellNumber.substring(0, 3);
			String endNumber = originCellNumber.substring(7);

			resultCellNumber = startNumber + "****" + endNumber;
		}

		return resultCellNumber;
	}

	static class ViewHolder {
		TextView nameTV;
		TextView cellNumberTV;
		TextView contentTV;
		RatingBar ratingRB;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}
}
