/*
 * Shows one driver's details. It fetches them from the server by the driverid Intent extra, then
 * fills in the avatar, the rating bar, the name-and-plate line and the appraisal list. The request
 * callback uses fb, which initListener creates, so the response must arrive after initListener has
 * run. The send-goods button is hidden when the isfromfalimily extra is true; otherwise it opens
 * CarArriveridActivity for this driver. round and div do half-up BigDecimal rounding for the
 * displayed rating.
 */
package com.android.quickrun.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.adapter.DriverAppraisalAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.DriverDetailBean;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.math.BigDecimal;

import net.tsz.afinal.FinalBitmap;

public class DriverDetailAvtivity extends BaseAcitivty {
	/** 司机 评分控件 **/
	private RatingBar mDriverRT;
	private ImageView driver_avatar_iv;
	private TextView driver_info_tv;
	private ListView mAppraisalLV;
	private FinalBitmap fb;
	private DriverDetailBean driverdetailbean;
	private DriverAppraisalAdapter mDriverAppraisalAdapter;
	private Button tosendgood;

	@Override
	public int getContentView() {
		return R.layout.driver_detail_activity;
	}

	@Override
	protected void initViews() {
		mDriverRT = getView(R.id.driver_rt);
		driver_avatar_iv = getView(R.id.driver_avatar_iv);
		driver_info_tv = getView(R.id.driver_info_tv);
		tosendgood = getView(R.id.tosendgood);
		mAppraisalLV = getView(R.id.more_driver_appraisal_lv);
	}

	@Override
	protected void initData() {
		mTitle = "司机详情";
		// The extra defaults to false, so a caller that omits it gets the button shown.
		if (getIntent().getBooleanExtra("isfromfalimily", false)) { // 判断是否是从常用司机列表界面过来的
			tosendgood.setVisibility(View.GONE);
		} else {
			tosendgood.setVisibility(View.VISIBLE);
		}
		queryDriAssess();
	}

	@Override
	protected void initListener() {
		// 创建FinalBitmap对象
		fb = FinalBitmap.create(this);
		tosendgood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DriverDetailAvtivity.this,
						CarArriveridActivity.class);
				// The extra keys change here: driverid is read and passed on as driverId, and
				// models is read and passed on as cartype.
				intent.putExtra("driverId", getIntent()
						.getStringExtra("driverid"));
				intent.putExtra("cartype",
						getIntent().getStringExtra("models"));
				startActivity(intent);
			}
		});

	}

	/***
	 * 根据司机ID获取司机信息
	 */
	public void queryDriAssess() {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.QUERYDRIASSESS,
				new RequestParam().queryDriAssess(
						getIntent().getStringExtra("driverid")).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						// Each response replaces any bean stored by an earlier response.
						driverdetailbean = new JsonParseUtil()
								.getDriverInfo(value);
						// The server may send the literal text "null". Both that and an empty
						// value skip the image load and leave the layout's default image.
						if (!TextUtils.isEmpty(driverdetailbean.getDriverImg())
								&& !"null".equals(driverdetailbean
										.getDriverImg())) {// 司机头像不为空,就显示头像
							fb.configLoadfailImage(R.drawable.carfail);
							fb.configLoadingImage(R.drawable.carfail);
							String avatar_img_url = Urls.SERVERIMG
									+ driverdetailbean.getDriverImg();
							fb.display(driver_avatar_iv, avatar_img_url);
						}

						if (!TextUtils.isEmpty(driverdetailbean
								.getSatisification())
								&& !"null".equals(driverdetailbean
										.getSatisification())) {// 司机满意度不为空,就显示满意度
							// The satisfaction is doubled, rounded to a whole number, then halved
							// to one decimal, so the rating snaps to halves. For example, 3.7
							// becomes 7.4, then 7, then 3.5, and 3.75 becomes 7.5, then 8, then
							// 4.0. Non-numeric text throws NumberFormatException.
							mDriverRT.setRating(Float.valueOf(String
									.valueOf(div(round(Double
											.valueOf(driverdetailbean
													.getSatisification()) * 2,
											0), 2, 1))));
						}
						// Name and plate are joined by four spaces. A null value shows as the word
						// null.
						driver_info_tv.setText(driverdetailbean.getUserName()
								+ "    " + driverdetailbean.getPlateNum());

						// With no comments, the list view keeps whatever adapter it already had,
						// which is none on the first load.
						if (driverdetailbean.getList() != null
								&& driverdetailbean.getList().size() > 0) {// 是否有评论
							mDriverAppraisalAdapter = new DriverAppraisalAdapter(
									DriverDetailAvtivity.this, driverdetailbean
											.getList());
							mAppraisalLV.setAdapter(mDriverAppraisalAdapter);
						}

					}

					// Failures are ignored, so the screen keeps its unfilled views.
					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
					}
				});

	}

	/**
	 * Rounds half up to scale decimals by dividing by one at that scale. Going through
	 * Double.toString avoids the binary expansion that new BigDecimal(double) would give: 7.45 at
	 * scale 1 becomes 7.5, and 2.5 at scale 0 becomes 3. A negative scale throws.
	 */
	public double round(double v, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Divides v1 by v2 half up to scale decimals; for example, div(7, 2, 1) gives 3.5. A v2 of
	 * zero makes BigDecimal.divide throw ArithmeticException.
	 */
	public double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
