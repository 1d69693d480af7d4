/*
 * Shows the insurance agreement screen with a fixed title and closes it when the back icon is
 * tapped.
 */
package com.android.quickrun.activity.findcar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class InsuranceAgreementActivity extends BaseAcitivty{
	private TextView title;
	private ImageView onBack;
	@Override
	public int getContentView() {
		return R.layout.insuranceagreementactivity;
	}

	@Override
	protected void initViews() {
		title=getView(R.id.title);
		onBack=getView(R.id.onback);
	}

	@Override
	protected void initListener() {
		// The back icon gets its own listener rather than going through a shared click handler.
		onBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		title.setText("永安保险协议");
	}
	
}
