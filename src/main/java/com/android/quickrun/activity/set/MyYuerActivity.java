/*
 * Balance screen that fetches the user's balance once when it is created, shows it, and passes it
 * on to the withdraw screen; the recharge button opens ChongzhiActivity.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的余额
 */
public class MyYuerActivity extends BaseAcitivty {

	private ImageView back;
	private TextView accountTv;
	private TextView tixian;
	private Button chongzhi;
	/**
	 * Stays null until the request succeeds, so a withdraw tap before that sends a null extra.
	 */
	private String account;

	@Override
	public int getContentView() {
		return R.layout.myyueractivity;
	}

	@Override
	protected void initViews() {
		back = getView(R.id.back_bt_myyuer);
		accountTv = getView(R.id.account_tv_myyueractivity);
		tixian = getView(R.id.tv_myyueractivity);
		chongzhi = getView(R.id.chongzhi_bt_myyuer);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		tixian.setOnClickListener(this);
		chongzhi.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		// The request is made once per creation, not on resume, so a balance changed by a recharge
		// is not shown again on returning to this screen.
		httppost.post(Urls.GETUSERACCOUNT,
				new RequestParam().getUserAccount(this).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int code, String value) {
						try {
							JSONObject jsonobject = new JSONObject(value);
							JSONObject detail = jsonobject.getJSONObject("detail");
							// The balance is shown only when result is "0"; otherwise the text is
							// left as it was.
							if (jsonobject.getString("result").equals("0")) {
								account = detail.getString("account");
								accountTv.setText(account);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg,
							Throwable arg2) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_bt_myyuer:
			finish();
			break;
		case R.id.tv_myyueractivity:
			Intent intent = new Intent(this, TiXianActivity.class);
			// Hands over the balance string exactly as it was last fetched.
			intent.putExtra("account", account);
			startActivity(intent);
			break;
		case R.id.chongzhi_bt_myyuer:
			startActivity(new Intent(this, ChongzhiActivity.class));
			break;
		default:
			break;
		}
	}
}
