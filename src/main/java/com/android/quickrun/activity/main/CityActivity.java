/*
 * Shows a screen titled "城市" whose text view holds the value Utils.obtainData returns for
 * "cityname" with an empty default from "account". The back image only closes the screen.
 */
package com.android.quickrun.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;

public class CityActivity extends BaseAcitivty {
	private TextView city;
	private ImageView onback;
	private TextView title;

	@Override
	public int getContentView() {
		return R.layout.cityactivity;
	}

	@Override
	protected void initViews() {
		city = getView(R.id.city);
		onback = getView(R.id.onback);
		title = getView(R.id.title);
	}

	@Override
	protected void initListener() {
		onback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		title.setText("城市");
		city.setText(Utils.obtainData(
				CityActivity.this,
				"cityname", "","account"));
	}
}
