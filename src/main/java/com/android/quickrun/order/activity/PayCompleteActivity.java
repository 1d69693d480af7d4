/*
 * Shows a payment result. initData reads an order bean and the priceNoew string from the Intent,
 * then shows the order id, the paid amount and the create time. The OK button opens
 * NewMainActivity with type 2, and the back view is hidden.
 */
package com.android.quickrun.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrunss.R;

public class PayCompleteActivity extends BaseAcitivty {

	/**
	 * PostAppraisalActivity sets this result code after a successful appraisal.
	 */
	public static final int RESULT_PAY_COMPLETED = 10005;
	private Button mOkBtn;
	private ImageView mBackView;
	private TextView mPayTimeTV, mOrderNumberTV, mPaySumTV;
	private String priceNoew="";

	@Override
	public int getContentView() {
		return R.layout.fragment_pay_complete;
	}

	@Override
	protected void initViews() {
		mOkBtn = getView(R.id.ok_opt_btn);
		mBackView = getView(R.id.onback);
		mPayTimeTV = getView(R.id.pay_time_tv);
		mOrderNumberTV = getView(R.id.order_number_tv);
		mPaySumTV = getView(R.id.pay_sum_tv);
		mBackView.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void initListener() {
		mOkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayCompleteActivity.this,
						NewMainActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);

			}
		});
	}

	@Override
	protected void initData() {
		mTitle = "支付详情";
		priceNoew = getIntent().getStringExtra("priceNoew");
		// The Intent must carry extras holding an OrderListBean under order. Without them, this
		// line or the next throws.
		OrderListBean order = (OrderListBean) getIntent().getExtras().get(
				"order");
		mOrderNumberTV.setText(order.getOrderId());
		// Shows the amount passed in the Intent, not the order bean's own price field.
		mPaySumTV.setText(priceNoew);
		mPayTimeTV.setText(order.getCreateTime());
	}

}
