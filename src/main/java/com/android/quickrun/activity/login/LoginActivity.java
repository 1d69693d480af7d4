/*
 * Runs the customer login screen: a valid phone number and a non-empty password start an AMap
 * network location request, and the first fix stores the city, address and coordinates and then
 * sends the login request with that latitude and longitude. A response with result "0" saves the
 * account fields through Utils.saveData and binds the JPush alias to the returned onlysign. The
 * alias callback posts to mHandler, which starts LocalService, opens NewMainActivity and closes
 * this screen. The progress dialog started by the login click is stopped on every response failure
 * path or in the handler.
 */
package com.android.quickrun.activity.login;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.service.LocalService;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseAcitivty implements
		AMapLocationListener {
	private EditText etname, etpassword;
	private TextView forgetPassword, zhuce,title;
	/**
	 * Session token from the login response, kept so the JPush alias callback chain can use it
	 * after the response handler returns.
	 */
	private String onlysign;
	private Button loginbtn;
	private ImageView back;

	@Override
	public int getContentView() {
		return R.layout.loginactivity;
	}

	@Override
	protected void initViews() {
		back = getView(R.id.onback);
		loginbtn = getView(R.id.loginbtn);
		forgetPassword = getView(R.id.forgetPassword);
		etname = getView(R.id.etname);
		etpassword = getView(R.id.etpassword);
		zhuce = getView(R.id.zhuce);
		title=getView(R.id.title);
		// The default is 0, so the back arrow is hidden only when the caller passes flag 1; the
		// system back key still leads to NewMainActivity.
		int flag = getIntent().getIntExtra("flag", 0);
		if (1 == flag) {
			back.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		loginbtn.setOnClickListener(this);
		forgetPassword.setOnClickListener(this);
		zhuce.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		title.setText("登录");

	}

	/**
	 * Back always goes to NewMainActivity rather than the previous screen, and this screen is
	 * finished so it is not left on the stack.
	 */
	@Override
	public void onBackPressed() {
		Intent intent= new Intent(this, NewMainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.onback:
			Intent intent= new Intent(this, NewMainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.zhuce:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.forgetPassword:
			intent = new Intent(this, FindPsdActivity.class);
			startActivity(intent);
			break;
		case R.id.loginbtn:
			// The name must pass isPhone, so "12345678901" passes while a 10-digit entry or any
			// text shows the 11-digit prompt; the password is only checked for emptiness.
			if (!TextUtils.isEmpty(etname.getText().toString())&&isPhone(etname.getText().toString())) {
				if (TextUtils.isEmpty(etpassword.getText().toString())) {
					ToastUntil.show(this, "密码不能为空");
				} else {
					startProgressDialog();
					// the login request is sent once a location fix arrives
					aMapLocManager = LocationManagerProxy
							.getInstance(LoginActivity.this);
					// The provider is AMap's network source, with a 60000 ms and 15 m update
					// interval; the updates are removed after the first fix, so only one fix is
					// used.
					aMapLocManager.requestLocationData(
							LocationProviderProxy.AMapNetwork, 60000, 15, this);
					aMapLocManager.setGpsEnable(true);

				}
			} else {
				ToastUntil.show(this, "请输入11位手机号");
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 登录请求
	 * 
	 * @param userName
	 * @param password
	 * @param type
	 */
	public void customerLogin(String userName, final String password,
			final String type, final String la, final String lo) {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.CUSTOMERLOGIN,
				new RequestParam().login(this, userName, password, type, la, lo)
						.toString(), new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonObject = new JSONObject(value);
							String result = jsonObject.getString("result");
							if (result.equals("0")) {
								JSONObject jsonObject2 = jsonObject
										.getJSONObject("detail");
								onlysign = jsonObject2.getString("onlysign");
								Utils.saveData(LoginActivity.this, "invitecode",
										jsonObject2.getString("invitecode"),
										"account");
								Utils.saveData(LoginActivity.this, "flag",
										jsonObject2.getString("flag"), "account");
								Utils.saveData(LoginActivity.this, "userId",
										jsonObject2.getString("userid"), "account");
								// The same userid is written under two store names, account and
								// accountjpush.
								Utils.saveData(LoginActivity.this, "userId",
										jsonObject2.getString("userid"),
										"accountjpush");
								Utils.saveData(LoginActivity.this, "username",
										etname.getText().toString(), "account");
								Utils.saveData(LoginActivity.this, "password",
										etpassword.getText().toString(), "account");
								Utils.saveData(LoginActivity.this, "myphone",
										userName, "account");
								// The alias is set twice, first empty with no tags and then to
								// onlysign; only the second call has a callback, and that callback
								// finishes the login.
								JPushInterface.setAliasAndTags(
										LoginActivity.this, "", null, null);
								JPushInterface.setAliasAndTags(LoginActivity.this,
										onlysign, null, new TagAliasCallback() {

											@Override
											public void gotResult(
													int arg0,
													String arg1,
													Set<String> arg2) {
												mHandler.sendEmptyMessage(1);
												ToastUntil.show(LoginActivity.this,
														"登录成功");
											}
										});

							} else {
								// On a non-zero result the password field is cleared and the
								// server's note is shown; a JSONException only stops the dialog,
								// with no message.
								etpassword.setText("");
								ToastUntil.show(LoginActivity.this,
										jsonObject.getString("note"));
								stopProgressDialog();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable error) {
						stopProgressDialog();
						Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Holds the location manager between the login click and the first fix; it is null when no
	 * request is pending, and both onLocationChanged and onDestroy release it.
	 */
	private LocationManagerProxy aMapLocManager = null;

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// The address is the city, district, road and street joined with no separator.
		Utils.saveData(LoginActivity.this, "locationaddress", location.getCity()
				+ location.getDistrict() + location.getRoad()
				+ location.getStreet(), "account");
		String city = location.getCity();
		Utils.saveData(LoginActivity.this, "cityname", city, "account");
		Utils.saveData(LoginActivity.this, "la", String.valueOf(location.getLatitude()),
				"account");
		Utils.saveData(LoginActivity.this, "lo",
				String.valueOf(location.getLongitude()), "account");
		customerLogin(etname.getText().toString(),
				etpassword.getText().toString(), "0",
				String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()));
		// Removing updates right after the first fix keeps each login click to one request;
		// otherwise every later fix would resend the login.
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
	}

	/**
	 * The handler is created with the activity, so handleMessage runs on the main thread; the
	 * message number is not read, so any message completes the login.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The service is started only if a userId is found in the account store, which the
			// success branch of customerLogin writes before the alias is set.
			if (!TextUtils.isEmpty(Utils.obtainData(getApplicationContext(),
					"userId", null, "account")))
				startService(new Intent(LoginActivity.this, LocalService.class));
			ToastUntil.show(LoginActivity.this, "登录成功");
			Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
			startActivity(intent);
			stopProgressDialog();
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases a pending location request if the screen closes before a fix arrives, so no
		// late callback sends a login.
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
	}

	private boolean isPhone(String phone) {
		// matches() tests the whole string, so the number must be exactly 11 digits beginning with
		// 1, with no spaces or country prefix.
		String regex = "1[0-9]{10}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phone);
		return m.matches();
	}
}
