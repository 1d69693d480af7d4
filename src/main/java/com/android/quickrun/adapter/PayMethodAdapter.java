/*
 * Lists payment methods as rows with an icon, a name and a radio button, and keeps one selected
 * index. A method named "余额不足" is shown in red and its radio button is disabled. Tapping a radio
 * button stores that row as selectedPosition and refreshes, so the rebind checks only that row.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.quickrun.model.PayMethod;
import com.android.quickrunss.R;

import java.util.List;

public class PayMethodAdapter extends BaseAdapter {
	private Context mContext;
	private List<PayMethod> mPaymethods;
	/**
	 * An index into mPaymethods that starts at the first row; setSelectedPosition changes it
	 * without refreshing, so the caller must call notifyDataSetChanged.
	 */
	private int selectedPosition = 0;

	public PayMethodAdapter(Context context, List<PayMethod> paymethods) {
		this.mPaymethods = paymethods;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mPaymethods.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.pay_method_item, parent, false);

			holder = new ViewHolder();
			holder.iconIV = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.nameTV = (TextView) convertView.findViewById(R.id.name_tv);
			holder.selectRB = (RadioButton) convertView
					.findViewById(R.id.select_rb);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getIcon supplies a drawable resource id, which is resolved through the context's
		// resources.
		holder.iconIV.setImageDrawable(mContext.getResources().getDrawable(
				mPaymethods.get(position).getIcon()));
		String balanceStr = mPaymethods.get(position).getName().toString();
		if ("余额不足".equals(balanceStr)) {
			holder.nameTV.setText(Html.fromHtml("<Font color=red>" + balanceStr
					+ "</font>"));
		} else {

			holder.nameTV.setText(balanceStr);
		}

		// The radio button is disabled exactly when the name is "余额不足", so that row cannot be
		// picked by tapping it.
		holder.selectRB.setEnabled(!"余额不足".equals(balanceStr));
		holder.selectRB.setChecked(position == selectedPosition);
		// The position parameter is not final, so the row index reaches the listener through the
		// button's tag; tapping row 2 sets selectedPosition to 2 and the refresh unchecks the
		// others.
		holder.selectRB.setTag(position);
		holder.selectRB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedPosition = Integer.parseInt((v.getTag()
						.toString()));
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	static class ViewHolder {
		ImageView iconIV;
		TextView nameTV;
		RadioButton selectRB;
	}
}
