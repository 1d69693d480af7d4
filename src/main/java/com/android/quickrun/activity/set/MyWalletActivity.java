/*
 * Wallet menu where four rows open the balance, coupons, bills and bank cards screens, and back
 * closes it. Every row starts its screen without extras, so MyCardsActivity opens with flag 0,
 * which is its card list.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseAcitivty {

	private ImageView back;
	private RelativeLayout yuer;
	private RelativeLayout youhuiquan;
	private RelativeLayout bills;
	private RelativeLayout card;

	@Override
	public int getContentView() {
		return R.layout.mywalletactivity;
	}

	@Override
	protected void initViews() {
		back = getView(R.id.back_bt_mywallet);
		yuer = getView(R.id.yuer_rl_mywallet);
		youhuiquan = getView(R.id.youhuiquan_rl_mywallet);
		bills = getView(R.id.bills_rl_mywallet);
		card = getView(R.id.card_rl_mywallet);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		yuer.setOnClickListener(this);
		youhuiquan.setOnClickListener(this);
		bills.setOnClickListener(this);
		card.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super runs first for the base back arrow; ids not listed below are ignored.
		switch (v.getId()) {
		case R.id.back_bt_mywallet:
			finish();
			break;
		case R.id.yuer_rl_mywallet:
			startActivity(new Intent(this, MyYuerActivity.class));
			break;
		case R.id.youhuiquan_rl_mywallet:
			startActivity(new Intent(this, MyyouhuiquanActivity.class));
			break;
		case R.id.bills_rl_mywallet:
			startActivity(new Intent(this, MybillsActivity.class));
			break;
		case R.id.card_rl_mywallet:
			startActivity(new Intent(this, MyCardsActivity.class));
			break;
		default:
			break;
		}
	}
}
