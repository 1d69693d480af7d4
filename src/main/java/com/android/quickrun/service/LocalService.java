/*
 * Runs as a started, unbound service that takes a network location fix about every five minutes,
 * saves the city, address and coordinates, and sends a heartbeat when a userId is stored.
 * onStartCommand queues message 3; each message 3 reschedules itself and restarts location, and
 * onLocationChanged stops location after the first fix. A heartbeat reply with result "1" leads to
 * a login with the stored phone and password, whose success saves the invite code and sets the
 * push alias.
 */
package com.android.quickrun.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.HttpRequestUtil.OnRequestListener;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.Utils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalService extends Service implements AMapLocationListener {

	/**
	 * Non-null only between startLocation and stopLocation; stopLocation uses it to remove this
	 * listener and destroy the manager.
	 */
	private LocationManagerProxy aMapLocManager = null;
	private Handler handler;
	/**
	 * Last fix as text; heartFail logs in with these fields, not with the arguments passed to
	 * userHeart.
	 */
	private String latitude;
	private String longitude;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					// 每5分钟重新定位一次
					handler.sendEmptyMessageDelayed(3, 5 * 60 * 1000);
					// Stopping first releases the previous manager before startLocation requests a
					// new one.
					stopLocation();
					startLocation();
					break;
				}
			}
		};
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (handler != null) {
			// Removing before sending keeps at most one pending message of each kind, so repeated
			// starts never stack parallel five-minute chains.
			handler.removeMessages(1);
			handler.removeMessages(3);
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(3);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void startLocation() {
		aMapLocManager = LocationManagerProxy.getInstance(this);
		// Network provider, 100 × 1000 = 100000 ms minimum interval, 15 minimum distance; updates
		// stop after the first fix anyway.
		aMapLocManager.requestLocationData(LocationProviderProxy.AMapNetwork,
				100 * 1000, 15, this);
	}

	private void stopLocation() {
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
	}

	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		String city = location.getCity();
		// The city is saved on its own; address and coordinates are saved only when the city is
		// non-empty too.
		if (!TextUtils.isEmpty(city)) {
			Utils.saveData(this,"cityname",city,"account");
		}
		latitude = String.valueOf(location.getLatitude());
		longitude = String.valueOf(location.getLongitude());
		if(!TextUtils.isEmpty(location.getCity())){
			Utils.saveData(this,"locationaddress",location.getCity()+location.getDistrict()+location.getRoad()+location.getStreet(),"account");
			Utils.saveData(this,"la",latitude,"account");
			Utils.saveData(this,"lo",longitude,"account");
		}
		if(!TextUtils.isEmpty(Utils.obtainData(this, "userId", null, "account"))){
			userHeart(latitude,longitude);
		}
		stopLocation();
	}
	
	/**
	 * 用户心跳
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	public void userHeart(String latitude,String longitude) {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.USERHEART, 
				new RequestParam().userHeart(this, latitude, longitude).toString(),
				new OnRequestListener() {
					public void onSuccess(int statusCode, String result) {
						try {
							JSONObject jsonobject = new JSONObject(result);
							// Only "1" triggers re-login; other values are ignored, and a non-JSON
							// body or a missing result key just prints a stack trace.
							if ("1".equals(jsonobject.getString("result"))) {
								heartFail();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};

					public void onFailure(int statusCode, String error,
							Throwable arg2) {
					};
				});
	}
	
	private void heartFail(){
		// Re-login needs a stored password and phone and a last fix; otherwise nothing happens.
		if(!TextUtils.isEmpty(Utils.obtainData(LocalService.this, "password", null, "account"))
				&&!TextUtils.isEmpty(Utils.obtainData(LocalService.this, "myphone", null, "account"))
				&&!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(longitude)){
			customerLogin(Utils.obtainData(LocalService.this, "myphone", null, "account"),Utils.obtainData(LocalService.this, "password", null, "account"),"0",latitude,longitude);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopLocation();
		// Messages are removed before the handler is nulled, since a queued message 3 dereferences
		// the handler field.
		handler.removeMessages(1);
		handler.removeMessages(3);
		handler = null;
	}

	/**
	 * 客户端登录
	 * 
	 * @param loginname
	 *            用户手机帐号
	 * @param loginpass
	 *            用户密码
	 */
	public void customerLogin(final String loginname, String loginpass,
			String type, String latitude, String longitude) {
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
		httpRequestUtil.post(Urls.CUSTOMERLOGIN,
				new RequestParam().login(this, loginname, loginpass, type, latitude, longitude).toString(),
				new OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String result) {
						try {
							JSONObject jsonobject = new JSONObject(result);
							// Both detail keys are read with getString, so a missing onlysign
							// throws after invitecode is already saved, and the alias stays unset.
							if (jsonobject.getString("result").equals("0")) {
								JSONObject detail = jsonobject
										.getJSONObject("detail");
								Utils.saveData(getApplicationContext(),
										"invitecode",
										detail.getString("invitecode"),
										"account");
								JPushInterface.setAliasAndTags(getApplicationContext(), detail.getString("onlysign"), null, new TagAliasCallback() {
									
									@Override
									public void gotResult(int arg0, String arg1, Set<String> arg2) {
										
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String errorResponse,
							Throwable error) {
					}
				});
	}
}
