/*
 * Suggests the cheaper shuttle instead of a dedicated car. It formats the departure time, arrival
 * time and saving passed in the Intent, then either closes or opens EconomicActivity with a flag
 * marking where the user came from.
 */
package com.android.quickrun.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

/**
 * 推荐经济班车：tuijiantime 为 "发车-到达-标志"（标志 1 为明天），chaeStr 为班车便宜的金额
 */
public class TuijiantypeActivity extends BaseAcitivty {

	private TextView time;
	private TextView price;
	private Button fangqi;
	private Button gotoec;

	@Override
	public int getContentView() {
		return R.layout.tuijiantypeactivity;
	}

	@Override
	protected void initViews() {
		time = getView(R.id.time);
		price = getView(R.id.price);
		fangqi = getView(R.id.fangqi);
		gotoec = getView(R.id.gotoec);
	}

	@Override
	protected void initListener() {
		fangqi.setOnClickListener(this);
		gotoec.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Example: "08:00-10:30-1" gives "明天08:00发车，预计10:30到达"; the extra needs at least three
		// parts.
		String[] tuijiantime = getIntent().getStringExtra("tuijiantime").split("-");
		time.setText(("1".equals(tuijiantime[2]) ? "明天" : "今天") + tuijiantime[0]
				+ "发车，预计" + tuijiantime[1] + "到达");
		// chaeStr is shown exactly as it was passed.
		price.setText("乘坐经济班车可节省" + getIntent().getStringExtra("chaeStr") + "元");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fangqi:
			finish();
			break;
		case R.id.gotoec:
			Intent intent = new Intent(this, EconomicActivity.class);
			intent.putExtra("isfromzhaunche", true);
			startActivity(intent);
			// Finishing here means that going back from EconomicActivity skips this screen.
			finish();
			break;
		}
	}
}
