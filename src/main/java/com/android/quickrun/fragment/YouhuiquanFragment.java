/*
 * Loads the user's coupons once, when the view is set up, and lists them. queryCoupons posts the
 * request; on success it parses the JSON reply and, only when "result" is "0", builds Coupons
 * objects from "detail.couponsList" and binds a new adapter. Parse errors and request failures
 * leave the list as it was.
 */
package com.android.quickrun.fragment;

import android.view.View;
import android.widget.ListView;

import com.android.quickrun.adapter.YouhuiquanAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.Coupons;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能：优惠券
 */
public class YouhuiquanFragment extends BaseFragment {
	

	/**
	 * This field is never assigned here; parsed coupons go into a local list.
	 */
	private List<Coupons> orderList;
	private ListView listview;
	private YouhuiquanAdapter adapter;
	

	@Override
	public void initView(View v) {
		listview = getView(v, R.id.listview);
		// The only call here, so the list is fetched once per view setup and not on resume.
		queryCoupons();
	}

	@Override
	public int getContentView() {
		return R.layout.youhuiquanfragment;
	}

	/**
	 * 获取优惠券数据
	 */
	public void queryCoupons() {
		HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
		httppost.post(Urls.QUERYCOUPONS,
				new RequestParam().queryCoupons(getActivity()).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int code, String value) {
						// Any missing key or bad JSON drops the whole reply through the catch
						// below.
						try {
							// 解析最外面的json大括号
							JSONObject jsonobject = new JSONObject(value);
							// 得到detail对象
							JSONObject detail = jsonobject.getJSONObject("detail");
							// "detail" has already been read above, so a reply without it fails
							// before this check.
							String result = jsonobject.getString("result");
							// 判断是否成功
							if (result.equals("0")) {
								// 获取detail对象的couponsList数组
								JSONArray jsonarray = detail.getJSONArray("couponsList");
								List<Coupons> list = new ArrayList<Coupons>();
								// 遍历获取数据
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jSONObject = jsonarray.getJSONObject(i);
									Coupons coupon = new Coupons();
									// Every field is required; one coupon missing a key aborts the
									// whole list.
									coupon.setId(jSONObject.getString("id"));
									coupon.setEndTime(jSONObject.getString("endTime"));
									coupon.setBalance(jSONObject.getString("balance"));
									coupon.setStartTime(jSONObject.getString("startTime"));
									coupon.setCoupons(jSONObject.getString("coupons"));
									list.add(coupon);
								}
								// A new adapter over the fresh list replaces any earlier one.
								adapter = new YouhuiquanAdapter(getActivity(), list);
								listview.setAdapter(adapter);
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
