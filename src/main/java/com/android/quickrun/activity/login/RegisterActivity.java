/*
 * Runs the registration screen for a phone-number account. Tapping the code label asks the server
 * whether the number may register, then asks it to send a code and starts a 60-second countdown on
 * the label. Tapping register checks the fields, shows a progress dialog and requests one network
 * location fix. The location callback stores the city and coordinates in `la`/`lb`, then calls
 * `customerRegister`, which on success calls `customerLogin`. A successful login sets the push
 * alias and posts message 19, which starts `LocalService` and `NewMainActivity`. The dialog opened
 * at the start of each chain is closed on every failure branch or by that message.
 */
package com.android.quickrun.activity.login;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.smssdk.SMSSDK;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.set.GywmActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.service.LocalService;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseAcitivty implements
		AMapLocationListener {

	/**
	 * Counts down the code-resend wait. It is started only after the server reports the code was
	 * sent, and cancelled in `onDestroy` so that ticks no longer touch the views.
	 */
	private TimeCount time;
	private ImageView onback;
	private TextView inputidentifying;
	private EditText inputphone,inputcode, inputpassword,tuijianet,companyname;
	private Button register;
	private CheckBox checkBox1;
	private TextView xieyi, title;
	private String TAG = "RegisterActivity";
	/**
	 * Mirrors the agreement checkbox. It starts true, so registering is allowed until the box is
	 * unchecked.
	 */
	private boolean ischeck = true;
	/**
	 * Strings from the latest AMap fix. They stay null until `onLocationChanged(AMapLocation)`
	 * runs, and they are passed on to the login request.
	 */
	private String la,lb;// 经纬度
	private final static String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Destroyed after each fix and in `onDestroy`, which is why a register tap fetches a fresh
	 * instance.
	 */
	private LocationManagerProxy aMapLocManager = null;
	/**
	 * Per-login value from the login reply, used as the push alias.
	 */
	private String onlysign;
	
	@Override
	public int getContentView() {
		return R.layout.registeractivity;
	}

	@Override
	protected void initViews() {
		// 60000 ms in total with a tick every 1000 ms, so the label counts down for one minute.
		time = new TimeCount(60000, 1000);
		inputidentifying = getView(R.id.inputidentifying1);
		register = getView(R.id.register);
		inputphone = getView(R.id.inputphone);
		inputcode = getView(R.id.inputcode);
		inputpassword = getView(R.id.inputpassword);
		tuijianet= getView(R.id.tuijianet);
		xieyi = getView(R.id.xieyi);
		checkBox1 = getView(R.id.checkBox1);
		title = getView(R.id.title);
		title.setText("注册");
		onback = getView(R.id.onback);
		companyname = getView(R.id.companyname);
	}

	@Override
	protected void initListener() {
		inputidentifying.setOnClickListener(this);
		register.setOnClickListener(this);
		xieyi.setOnClickListener(this);
		onback.setOnClickListener(this);
		// Keeps `ischeck` and the button state in step. The `!ischeck` test in `onClick` still
		// guards the case where the button is clicked while checked state is false.
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ischeck = isChecked;
				if (ischeck) {
					register.setBackgroundResource(R.drawable.cengcorner);
					register.setEnabled(true);
				} else {
					register.setBackgroundResource(R.drawable.graycorner);
					register.setEnabled(false);
				}
			}
		});
	}

	@Override
	protected void initData() {
		aMapLocManager = LocationManagerProxy.getInstance(this);
	}

	/*
	 * UI点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.onback:
			finish();
			break;
		case R.id.goback:
			finish();
			break;
		// 点击获取验证码
		case R.id.inputidentifying1:
			// `isPhone` needs exactly 11 digits starting with 1. For example, "13800138000" passes
			// and "+8613800138000" fails, and only a passing number reaches the server.
			if (isPhone(inputphone.getText().toString())) {
				checkPhoneIsExist();
			} else {
				ToastUntil.show(RegisterActivity.this, "请输入11位手机号");
			}
			break;
		case R.id.xieyi:
			Intent intent = new Intent(RegisterActivity.this, GywmActivity.class);
			startActivity(intent);
			break;
		// 点击注册
		case R.id.register:
			// The checks run in order, and the first failure shows its toast and leaves the
			// switch, so only one message appears. The phone number is only tested for emptiness
			// here, not with `isPhone`.
			if (TextUtils.isEmpty(inputphone.getText().toString())) {
				ToastUntil.show(RegisterActivity.this, "请输入11位手机号");
				break;
			}
			if (TextUtils.isEmpty(inputcode.getText().toString())) {
				ToastUntil.show(RegisterActivity.this, "验证码不能为空");
				break;
			}
			if (TextUtils.isEmpty(inputpassword.getText().toString())) {
				ToastUntil.show(RegisterActivity.this, "请输入6~16位密码");
				break;
			}
			// The bounds are inclusive: 5 characters are rejected, while 6 and 16 are accepted.
			if(inputpassword.getText().length()>16||inputpassword.getText().length()<6){
				ToastUntil.show(RegisterActivity.this, "请输入6~16位登录密码");
				break;
			}
			if (!ischeck) {
				ToastUntil.show(RegisterActivity.this, "请勾选用户协议");
				break;
			}
			// The dialog stays up through the location, register and login steps. It is closed by
			// a failure branch or by message 19.
			startProgressDialog();
			// onLocationChanged destroys the manager after each fix
			aMapLocManager = LocationManagerProxy.getInstance(this);
			// Uses the network provider with a 60 s interval and a 15 m minimum distance.
			// Registration itself starts from the location callback, so without a fix no register
			// request is sent.
			aMapLocManager.requestLocationData(
					LocationProviderProxy.AMapNetwork, 60 * 1000, 15, this);
			aMapLocManager.setGpsEnable(true);
			break;
		}
	}

	/*
	 * 用户注册
	 */
	public void customerRegister(final String userName, final String password) {
		// Posts the username, password, referral text, entered code and company name. A reply
		// `result` of "0" means success, and `note` carries the server's message.
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.CUSTOMERREGISTER,
				new RequestParam().register(userName,
						password, tuijianet.getText().toString(), inputcode.getText().toString(),companyname.getText().toString()).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String info) {
						try {
							JSONObject jsonobject = new JSONObject(info);
							if (jsonobject.getString("result").equals("0")) {
								Log.d(TAG, info);
								JSONObject jsonobject1 = jsonobject
										.getJSONObject("detail");
								// The user id is stored under both the "account" and
								// "accountjpush" names, together with the phone number and
								// password from the form.
								Utils.saveData(RegisterActivity.this,"userId",
										jsonobject1.getString("userid"),"account");
								Utils.saveData(RegisterActivity.this,"userId",
										jsonobject1.getString("userid"),"accountjpush");
								Utils.saveData(RegisterActivity.this,"username",
										inputphone.getText().toString(),"account");
								Utils.saveData(RegisterActivity.this,"password",
										inputpassword.getText().toString(),"account");
								Utils.saveData(RegisterActivity.this,"myphone",
										userName,"account");
								ToastUntil.show(RegisterActivity.this,
										jsonobject.getString("note"));
								// On success the dialog is left open, because login continues the
								// chain using the coordinates from the fix.
								customerLogin(userName,password,"0",la,lb);
							} else {
								ToastUntil.show(RegisterActivity.this,
										jsonobject.getString("note"));
								stopProgressDialog();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, String errorMsg,
							Throwable error) {
						stopProgressDialog();
					}
				});
	}
	
	/*
	 * 用户登陆
	 */
	public void customerLogin(String userName,String password,String type,String la,String lb) {
		// Called from registration with type "0". A reply `result` of "0" carries `detail` with
		// the `onlysign`, invite code, flag and user id that are saved below.
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.CUSTOMERLOGIN,
				new RequestParam().login(RegisterActivity.this, userName, password, type, la, lb).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String info) {
						try {
							JSONObject jsonobject = new JSONObject(info);
							if (jsonobject.getString("result").equals("0")) {
								JSONObject jsonobject1 = jsonobject
										.getJSONObject("detail");
								onlysign = jsonobject1.getString("onlysign");
								Utils.saveData(RegisterActivity.this, "invitecode",
										jsonobject1.getString("invitecode"),"account");
								Utils.saveData(RegisterActivity.this, "flag",
										jsonobject1.getString("flag"),"account");
								Utils.saveData(RegisterActivity.this, "userId",
										jsonobject1.getString("userid"),"account");
								Utils.saveData(RegisterActivity.this, "userId",
										jsonobject1.getString("userid"),"accountjpush");
								// The alias is first set to an empty string and then to
								// `onlysign`. The callback posts message 19 whatever its result
								// code is.
								JPushInterface.setAliasAndTags(RegisterActivity.this, "",null, null);
								JPushInterface.setAliasAndTags(RegisterActivity.this, onlysign,null, new TagAliasCallback() {
									
									@Override
									public void gotResult(int arg0, String arg1, Set<String> arg2) {
										// the account exists and is logged in, whether or not the push alias was set
										ToastUntil.show(RegisterActivity.this, "注册成功");
										// The `Handler` was built on the activity's main thread,
										// so the dialog and navigation work in message 19 runs
										// there.
										handler.sendEmptyMessage(19);
									}
								});
							} else {
								ToastUntil.show(RegisterActivity.this,
										jsonobject.getString("note"));
								stopProgressDialog();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, String errorMsg,
							Throwable error) {
						stopProgressDialog();
					}
				});
	}
	
	/**
	 * Message 19 finishes a successful registration. Any other message is read as an SMSSDK event
	 * (`arg1`), a result (`arg2`) and a payload (`obj`), and the payload is a `Throwable` when the
	 * result is not complete.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what ==19) {
				stopProgressDialog();
				// `LocalService` is started only when a non-empty user id was saved. The
				// `backtomain` extra is passed to the main screen, and `finish` takes this screen
				// off the back stack.
				String account = Utils.obtainData(getApplicationContext(), "userId", null, "account");
				if (!TextUtils.isEmpty(account)) startService(new Intent(RegisterActivity.this, LocalService.class));
				Intent intent = new Intent(RegisterActivity.this,NewMainActivity.class);
				intent.putExtra("backtomain", true);
				startActivity(intent);
				finish();
			}else{
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;
				Log.e("event", "event=" + event);
				if (result == SMSSDK.RESULT_COMPLETE) {// SMSSDK 回调完成
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
						// A successfully submitted SMS code leads straight into `customerRegister`
						// with the trimmed phone and password.
						customerRegister(inputphone.getText().toString().trim(), inputpassword.getText().toString().trim());
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 验证码已发送
						Toast.makeText(getApplicationContext(), "验证码已经发送",
								Toast.LENGTH_SHORT).show();
					} else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {// 返回支持发送验证码的国家列表
						Toast.makeText(getApplicationContext(), "获取国家列表成功",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					((Throwable) data).printStackTrace();
					Toast.makeText(RegisterActivity.this, "验证码错误",
							Toast.LENGTH_SHORT).show();
					stopProgressDialog();
				}
			}
		}

	};
	/*
	 * 判断是否为手机号码
	 */
	private boolean isPhone(String str) {
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	private String phString;

	
	/*
	 * 点击发送验证码
	 */
	public void sendSMS() {
		// Asks SMSSDK for a code for country code "86" and remembers the number in `phString`.
		SMSSDK.getVerificationCode("86", inputphone.getText().toString());
		phString = inputphone.getText().toString();
	}
	
	/*
	 * 判断密码 必须包含数字和字母
	 */
	public boolean testPassword(String password) {
		// True only if the password has at least one ASCII letter and one digit anywhere. For
		// example, "abc123" gives true and "abcdef" gives false.
		return test(".*[a-zA-Z].*", password) && test(".*\\d.*", password);
	}

	/*
	 * 用正则验证字符串是否正确
	 */
	public static boolean test(String regex, String str) {
		Pattern pt = Pattern.compile(regex);
		Matcher mc = pt.matcher(str);
		// `find` succeeds on any matching substring, unlike the `matches` call in `isPhone`, which
		// must cover the whole string.
		boolean result = mc.find();
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		time.cancel();
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
	}

	/**
	 * The Android `Location` callbacks do nothing; only the `AMapLocation` overload below does the
	 * work.
	 */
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
	public void onLocationChanged(AMapLocation location) {// 定位的回调函数

		// Saves the city, the coordinates and a combined address under the "account" name. The
		// address joins city, district, road and street with no separator.
		String city = location.getCity();
		Utils.saveData(this, "cityname", city,"account");
		la = String.valueOf(location.getLatitude());
		lb = String.valueOf(location.getLongitude());
		Utils.saveData(this, "locationaddress", location.getCity() + location.getDistrict()
				+ location.getRoad() + location.getStreet(),"account");
		Utils.saveData(this, "la", String.valueOf(location.getLatitude()),"account");
		Utils.saveData(this, "lo", String.valueOf(location.getLongitude()),"account");
		// Registration is sent only after the coordinates are stored, so the later login receives
		// real `la`/`lb` values. The manager is then released so that no further fixes trigger
		// another registration.
		customerRegister(inputphone.getText().toString().trim(), inputpassword.getText().toString().trim());
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
	}

	/**
	 * Starts the dialog. A reply `result` of "0" lets `getVerCode` request the code, and that
	 * method closes the dialog; any other outcome closes it here.
	 */
	public void checkPhoneIsExist() {
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.CHECKPHONEISEXIST,
				new RequestParam().checkPhoneIsExist(inputphone.getText().toString(), "", "0").toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String info) {
						try {
							JSONObject jsonobject = new JSONObject(info);
							if (jsonobject.getString("result").equals("0")) {
								getVerCode();
							} else {
								ToastUntil.show(RegisterActivity.this, jsonobject.getString("note"));
								stopProgressDialog();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, String errorMsg,
							Throwable error) {
						stopProgressDialog();
					}
				});
	}
	
	/**
	 * On success it closes the dialog and starts the countdown, which disables the label until it
	 * finishes.
	 */
	public void getVerCode() {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.GETVERCODE,
				new RequestParam().getVerCode(inputphone.getText().toString(), "0").toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String info) {
						try {
							JSONObject jsonobject = new JSONObject(info);
							if (jsonobject.getString("result").equals("0")) {
								stopProgressDialog();
								time.start();
								Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
							} else {
								ToastUntil.show(RegisterActivity.this, jsonobject.getString("note"));
								stopProgressDialog();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, String errorMsg,
							Throwable error) {
						stopProgressDialog();
					}
				});
	}


	/**
	 * While running, each tick keeps the code label unclickable and shows the whole seconds left.
	 * When it finishes, the label's text and clickability are restored.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		// 计时完毕时触发
		@Override
		public void onFinish() {
			inputidentifying.setText("获取验证码");
			inputidentifying.setClickable(true);
		}

		// 计时过程显示
		@Override
		public void onTick(long millisUntilFinished) {
			inputidentifying.setClickable(false);

			// Integer division truncates, so for example 45500 ms left shows "45秒".
			inputidentifying.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
