/*
 * Lets the user rate a driver for one order and submit the appraisal. Three sub-rating bars share
 * a listener that sets the overall bar to their rounded average. The submit button posts the
 * driver id, order id, text and overall progress. On success it returns RESULT_PAY_COMPLETED and
 * finishes. A result from any child activity is passed straight back the same way.
 */
package com.android.quickrun.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

public class PostAppraisalActivity extends BaseAcitivty {

	/** 跳转到此界面的评价 */
	public static final int UNPOST_APPRAISAL_BACK = 1000;
	public static final int POST_COMPLETED = 10001;
	/** 评价总的控件 */
	private RatingBar mSumRB, mServiceRB, mArrialRB, mOtherRB;
	/** 评价内容 */
	private EditText mContentET;
	/** 提交评价的按钮 */
	private Button mPostAppraisalBtn;
	/** 评价的司机和id */
	private OrderListBean mOrder;

	@Override
	public int getContentView() {
		return R.layout.fragment_post_appraisal;
	}

	@Override
	protected void initViews() {
		mPostAppraisalBtn = getView(R.id.post_opt_btn);
		mSumRB = getView(R.id.sum_rb);
		mServiceRB = getView(R.id.service_rb);
		mArrialRB = getView(R.id.arrival_rb);
		mOtherRB = getView(R.id.other_unknown_rb);
		mContentET = getView(R.id.appraisal_content_et);
	}

	@Override
	protected void initListener() {
		mPostAppraisalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				addDriAssess();

			}

		});
		// The overall bar gets no listener, so it is recomputed only when one of these three
		// changes.
		mServiceRB.setOnRatingBarChangeListener(mRatingBarChangeListener);
		mArrialRB.setOnRatingBarChangeListener(mRatingBarChangeListener);
		mOtherRB.setOnRatingBarChangeListener(mRatingBarChangeListener);

	}

	RatingBar.OnRatingBarChangeListener mRatingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// Averages progress values rather than ratings, so each bar's step size affects the
			// result.
			mSumRB.setProgress(calAvgRating());
		}
	};

	/**
	 * 计算三项的总分的平均值
	 * 
	 * @return
	 */
	public int calAvgRating() {
		// The average rounds up only when the remainder is 2. For example, progresses 3, 4 and 4
		// sum to 11; 11 % 3 is 2, giving 11 / 3 + 1 = 4. Progresses 3, 3 and 4 sum to 10; the
		// remainder is 1, giving 3.
		int sumRating = mServiceRB.getProgress() + mArrialRB.getProgress()
				+ mOtherRB.getProgress();
		int avgRating;
		// 余数为2时平均值的小数部分不小于0.5,向上取整
		if (sumRating % 3 >= 2) {
			avgRating = sumRating / 3 + 1;
		} else {
			avgRating = sumRating / 3;
		}
		return avgRating;
	}

	/**
	 * 司机评价
	 */
	public void addDriAssess() {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		// mOrder is set in initData, so submitting relies on the order extra having been read.
		httppost.post(Urls.ADDDRIASSESS,
				new RequestParam().addDriAssess(this, mOrder.getDriverId(),
						mOrder.getOrderId(), mContentET.getText().toString(),
						mSumRB.getProgress()).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						ToastUntil.show(PostAppraisalActivity.this, "感谢你的评价");
						// Reports success with PayCompleteActivity's result code before closing.
						setResult(PayCompleteActivity.RESULT_PAY_COMPLETED);
						finish();
					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						// On failure the screen stays open and keeps the entered ratings and text
						// for another attempt.
						ToastUntil.show(PostAppraisalActivity.this, "评价失败");
					}
				});

	}

	@Override
	protected void initData() {
		mTitle = "评价";
		mOrder = (OrderListBean) getIntent().getExtras().get("order");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the child's result code and closes this screen, whatever the request code.
		setResult(resultCode);
		finish();
	}

}
