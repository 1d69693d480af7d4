/*
 * Top-up screen. Tapping one of four amount panels sets money and highlights that panel, and the
 * pay button sends a WeChat pay request tagged with the amount.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.service.Constants;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunss.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 充值：选择金额，微信支付
 */
public class ChongzhiActivity extends BaseAcitivty {

	/**
	 * moneys[i] belongs to rls[i]; the starting money, 300, equals moneys[0], although no panel is
	 * highlighted at start.
	 */
	private int[] moneys = { 300, 500, 1000, 2000 };
	private RelativeLayout[] rls = new RelativeLayout[4];
	private int money = 300;
	private ImageView back;
	private TextView guize;
	private Button chongzhi;

	@Override
	public int getContentView() {
		return R.layout.mychongzhiactivity;
	}

	@Override
	protected void initViews() {
		back = getView(R.id.back_bt_mychongzhi);
		guize = getView(R.id.guize_tv_mychongzhi);
		chongzhi = getView(R.id.chongzhi_bt_mychongzhiactivity);
		rls[0] = getView(R.id.Rl1_mychongzhiactivity);
		rls[1] = getView(R.id.Rl2_mychongzhiactivity);
		rls[2] = getView(R.id.Rl3_mychongzhiactivity);
		rls[3] = getView(R.id.Rl4_mychongzhiactivity);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		guize.setOnClickListener(this);
		chongzhi.setOnClickListener(this);
		for (RelativeLayout rl : rls) {
			rl.setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
	}

	/**
	 * 微信支付充值金额
	 */
	private void pay() {
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		api.registerApp(Constants.APP_ID);
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		// Example: with money 500 the tag is "chongzhi500".
		req.transaction = "chongzhi" + money;
		// Any false return from sendReq shows this toast.
		if (!api.sendReq(req)) {
			ToastUntil.show(this, "支付未完成");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_bt_mychongzhi:
			finish();
			break;
		case R.id.guize_tv_mychongzhi:
			Intent intent = new Intent(this, ShiYongGuiZeActivity.class);
			intent.putExtra("flag", 3);
			startActivity(intent);
			break;
		case R.id.chongzhi_bt_mychongzhiactivity:
			pay();
			break;
		default:
			// 选中的金额
			for (int i = 0; i < rls.length; i++) {
				if (rls[i] == v) {
					money = moneys[i];
				}
				rls[i].setBackgroundColor(getResources().getColor(rls[i] == v ? R.color.title_bg : R.color.white));
			}
			break;
		}
	}
}
