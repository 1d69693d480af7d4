/*
 * Rule page that shows one of four rule texts, chosen by an int "flag" extra read in initData.
 * Values 1 to 4 retitle the page and hide the other three text views. Any other value, including
 * the default 0 when the extra is absent, keeps the layout's title and leaves all four texts
 * visible. The only click handled is the back image, which finishes the activity.
 */
package com.android.quickrun.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class ShiYongGuiZeActivity extends BaseAcitivty {

	private ImageView back;
	private TextView tixian;
	private TextView youhuiquan;
	private TextView chongzhi;
	private TextView yaoqing;
	private int mflag=0;
	private TextView biaoti;
	@Override
	public int getContentView() {
		return R.layout.shiyongguizeactivity;
	}

	@Override
	protected void initViews() {
		biaoti = getView(R.id.biaoti_shiyongguizeactivity);
		back=getView(R.id.back_bt_shiyongguize);
		tixian=getView(R.id.tixian_tv_shiyongguize);
		youhuiquan=getView(R.id.youhuiquan_tv_shiyongguize);
		chongzhi=getView(R.id.chongzhi_tv_shiyongguize);
		yaoqing=getView(R.id.yaoqingpengyou_tv_shiyongguize);
	
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// TiXianActivity launches this page with flag 1, which keeps only the tixian text visible.
		mflag=this.getIntent().getIntExtra("flag", 0);
		// These are separate ifs, but at most one can match because mflag holds a single value.
		if (mflag==1) {
			biaoti.setText("提现规则");
			youhuiquan.setVisibility(View.GONE);
			chongzhi.setVisibility(View.GONE);
			yaoqing.setVisibility(View.GONE);
		}
		if (mflag==2) {
			biaoti.setText("优惠券规则");
			tixian.setVisibility(View.GONE);
			chongzhi.setVisibility(View.GONE);
			yaoqing.setVisibility(View.GONE);
		}
		if (mflag==3) {
			biaoti.setText("充值享8折规则");
			youhuiquan.setVisibility(View.GONE);
			tixian.setVisibility(View.GONE);
			yaoqing.setVisibility(View.GONE);
		}
		if (mflag==4) {
			biaoti.setText("邀好友，得现金 规则");
			tixian.setVisibility(View.GONE);
			chongzhi.setVisibility(View.GONE);
			youhuiquan.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_bt_shiyongguize:
			finish();
			break;
		default:
			break;
		}
	}

}
