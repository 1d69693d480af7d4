/*
 * Confirmation screen shown after a withdrawal request. It displays the card label and amount that
 * TiXianActivity passes as the "card" and "money" extras. Back finishes it, and the confirm button
 * starts MyYuerActivity without finishing this screen.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

public class TiXianXiangqingActivity extends BaseAcitivty implements OnClickListener {

	private Button quedingButton;
	private ImageView back;
	private TextView card;
	private TextView money;

	@Override
	public int getContentView() {
		return R.layout.tixianxiangqingactivity;
	}

	@Override
	protected void initViews() {
		quedingButton=getView(R.id.queding_bt_tixianxiangqing);
		back=getView(R.id.back_bt_tixianxiangqing);
		card=getView(R.id.card_tixianxiangqing);
		money=getView(R.id.money_tixianxiangqing);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		quedingButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		card.setText(intent.getStringExtra("card"));	
		// If the money extra is missing, the concatenation shows "null元".
		money.setText(intent.getStringExtra("money")+"元");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_bt_tixianxiangqing:
			finish();
			break;
		case R.id.queding_bt_tixianxiangqing:
			// Nothing is finished or flagged here, so this screen and TiXianActivity stay in the
			// back stack beneath MyYuerActivity.
			Intent intent = new Intent(this, MyYuerActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
