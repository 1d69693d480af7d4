/*
 * Shows the account balance and the payment record list, with a button that opens the recharge
 * screen. queryAccount runs once from initView; on success, when "result" is "0", it builds
 * YueBean objects from "detail.paymentRecordList", then sets the balance text and binds a new
 * adapter. Parse errors are only logged and request failures are ignored, so the screen keeps its
 * previous contents.
 */
package com.android.quickrun.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.activity.set.ChongzhiActivity;
import com.android.quickrun.adapter.YueAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.YueBean;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuEFragment extends BaseFragment {

	private YueAdapter adapter;
	ListView listview4;
	private Button chongzhi;
	private TextView tv;
	

	@Override
	public void initView(View v) {
		listview4 = getView(v, R.id.listview4);
		chongzhi = getView(v, R.id.chongzhi);
		tv = getView(v, R.id.tv);
		// Opens the recharge screen with no extras and does not wait for a result.
		chongzhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), ChongzhiActivity.class);
				startActivity(intent);
			}
		});
		// Called only here, so nothing in this class reloads the balance after returning from
		// recharge.
		queryAccount();
	}

	@Override
	public int getContentView() {
		return R.layout.yuefragment;
	}

	/**
	 * 获取 余额数据
	 */
	public void queryAccount() {
		HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
		httppost.post(Urls.GETUSERACCOUNT,
				new RequestParam().getUserAccount(getActivity()).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int code, String value) {
						// A missing key or bad JSON anywhere skips both the list and the balance.
						try {
							// 解析最外面的json大括号
							JSONObject jsonobject = new JSONObject(value);
							// 得到detail对象
							JSONObject detail = jsonobject.getJSONObject("detail");
							// Compared as the string "0"; any other value leaves the screen
							// unchanged.
							String result = jsonobject.getString("result");
							// 判断是否成功
							if (result.equals("0")) {
								// 获取detail对象的paymentRecordList数组
								JSONArray jsonarray = detail.getJSONArray("paymentRecordList");
								List<YueBean> list = new ArrayList<YueBean>();
								// 遍历获取数据
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jSONObject = jsonarray.getJSONObject(i);
									YueBean record = new YueBean();
									record.setAmount(jSONObject.getString("amount"));
									record.setOperateTime(jSONObject.getString("operateTime"));
									// The record's "type" value goes into setTypeJINE.
									record.setTypeJINE(jSONObject.getString("type"));
									list.add(record);
								}
								// Set only after every record parsed; for example, an account of
								// "12.50" shows 余额：12.50元.
								tv.setText("余额："+detail.getString("account")+"元");
								adapter = new YueAdapter(getActivity(), list);
								listview4.setAdapter(adapter);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, String error_msg,
							Throwable arg2) {
					}
				});
	}
}
