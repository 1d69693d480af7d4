/*
 * Shows a settings menu, one row per Setting, made of an icon resource and a name. Row views are
 * reused through a tagged ViewHolder, and getView reads the Setting for each position.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.model.Setting;
import com.android.quickrunss.R;

import java.util.List;

public class MeAdapter extends BaseAdapter {

	private List<Setting> mSettings;
	private Context mContext;

	public MeAdapter(Context context, List<Setting> settings) {
		this.mSettings = settings;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// The row count is the size of the settings list, which must not be null.
		return mSettings.size();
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.me_item, parent, false);
			mViewHolder = new ViewHolder();

			mViewHolder.iconIV = (ImageView) convertView
					.findViewById(R.id.me_item_icon_iv);
			mViewHolder.nameTV = (TextView) convertView
					.findViewById(R.id.me_item_name_tv);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// getIcon supplies a drawable resource id, which is resolved through the context's
		// resources on every bind.
		mViewHolder.iconIV.setImageDrawable(mContext.getResources()
				.getDrawable(mSettings.get(position).getIcon()));
		// The name is written on every bind, so a recycled row never keeps its old label.
		mViewHolder.nameTV.setText(mSettings.get(position).getName()
				.toString());

		return convertView;
	}

	static class ViewHolder {
		ImageView iconIV;
		TextView nameTV;
	}
}
