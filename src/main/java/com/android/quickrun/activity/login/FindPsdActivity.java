/*
 * Resets a forgotten password using the phone number, an SMS code and a new password. Tapping the
 * code button checks the 11-digit phone format and asks the server whether the number is
 * registered. Only then is a code requested, after which a 60-second TimeCount keeps the button
 * disabled. Submit checks that the fields are filled and calls findPassword, which sends the
 * phone, new password and typed code; on success it stores the account data and opens
 * LoginActivity. A Handler also reacts to SMSSDK events, calling findPassword once a submitted
 * code is confirmed.
 */
package com.android.quickrun.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPsdActivity extends BaseAcitivty{
	private String TAG="FindPsdActivity";
	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

	private Button submit;
	private ImageView onback;
	private TextView inputidentifying;
	private TextView title;
	private EditText numberphone,input_6num,password;
	/**
	 * Created in initData and cancelled in onDestroy, so initData must have run before the
	 * activity is destroyed.
	 */
	private TimeCount time;
	
	/**
	 * Reads the SMSSDK event from arg1 and its status from arg2; any status other than complete
	 * treats obj as a Throwable and reports a wrong code.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
	        Log.e("event", "event="+event);

			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						// A confirmed code goes straight to the server reset with the current
						// phone and password fields.
						findPassword(numberphone.getText().toString(), password.getText().toString());

				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

					Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
				} else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
					Toast.makeText(getApplicationContext(), "获取国家列表成功", Toast.LENGTH_SHORT)
							.show();

				}
	
			} else {
				((Throwable) data).printStackTrace();
				Toast.makeText(FindPsdActivity.this, "验证码错误",
						Toast.LENGTH_SHORT).show();
			}
		};
	};
	@Override
	protected void onDestroy() {
		 super.onDestroy();
		 // Stops the countdown so its ticks no longer touch the button after the activity is gone.
		 time.cancel();
	}
	@Override
	public int getContentView() {
		return R.layout.findpsdactivity;
	}
    
	@Override
	protected void initViews() {
		submit=getView(R.id.submit);
		onback=getView(R.id.onback);
		inputidentifying=getView(R.id.inputidentifying);
		numberphone=getView(R.id.numberphone);
		input_6num=getView(R.id.input_6nums);
		password=getView(R.id.password);
		title=getView(R.id.title);

	}
	@Override
	protected void initListener() {
		
		submit.setOnClickListener(this);
		onback.setOnClickListener(this);
		inputidentifying.setOnClickListener(this);
		numberphone.setOnClickListener(this);
		input_6num.setOnClickListener(this);
		password.setOnClickListener(this);
		
	}
	
	@Override
	protected void initData() {
		
		title.setText("找回密码");
		time = new TimeCount(60000, 1000);
		// When opened with "loginin" true, the phone field is filled from the saved "username" in
		// the "account" store and locked against editing.
		if (getIntent().getBooleanExtra("loginin", false)) {
		numberphone.setText(Utils.obtainData(this, "username", "","account"));
		numberphone.setEnabled(false);
		}
	}
	
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.onback:
			finish();
			break;
		case R.id.inputidentifying:
        // The number must pass isPhone before any server call; an empty or malformed number gets
        // the same prompt.
        if(!TextUtils.isEmpty(numberphone.getText().toString()))
        {
			if(isPhone(numberphone.getText().toString()))
			{
				checkPhoneIsExist();
			}else{
				ToastUntil.show(this, "请输入11位手机号");
			}
		}else{
			ToastUntil.show(this, "请输入11位手机号");
		}
			break;
		case R.id.submit:
			if(TextUtils.isEmpty(numberphone.getText().toString()))
			{
				ToastUntil.show(this, "请输入11位手机号");
				break;
			}
			else 
			{
				// The code must be exactly 4 characters; here the phone is only checked for being
				// non-empty, not against isPhone.
				if(TextUtils.isEmpty(input_6num.getText().toString())|| input_6num.getText().toString().length()!=4)
				{
					ToastUntil.show(this, "请输入验证码");
					break;
				}
				else {

					if(TextUtils.isEmpty(password.getText().toString()))
					{
						ToastUntil.show(this, "密码不能为空");
						break;
					}
					else {
						
						findPassword(numberphone.getText().toString(), password.getText().toString());
					}
				}
			}
			break;
			case R.id.loginbtn:
				Intent intent =new Intent(this, LoginActivity.class);
				startActivity(intent);
			break;
		}
	}
	
	/**
	 * 测试密码
	 */
	public boolean testPassword(String s) {
		// True only when s holds at least one letter and at least one digit anywhere; e.g.
		// "abc123" passes and "abcdef" fails.
		return test(".*[a-zA-Z].*", s) && test(".*\\d.*", s);
	}

	/**
	 * Uses find rather than matches, so the pattern may match any part of str.
	 */
	public static boolean test(String pattern, String str) {
		boolean res = false;
		java.util.regex.Pattern pt = java.util.regex.Pattern.compile(pattern);
		Matcher matcher = pt.matcher(str);
		res = matcher.find();
		return res;
	}
	/**
	 * Counts down from the total in fixed steps; with 60000 and 1000 it ticks about once a second
	 * for one minute.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			inputidentifying.setText("获取验证码");
			// Re-enables the button only once the full time has run out.
			inputidentifying.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			inputidentifying.setClickable(false);
			// Shows whole seconds left; e.g. 59400 ms remaining shows 59 because integer division
			// drops the remainder.
			inputidentifying.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	public void sendSMS() {
		time.start();
		// Country code 86 is sent together with the number as typed.
		SMSSDK.getVerificationCode("86", numberphone.getText().toString());
	}
	private boolean isPhone(String phnoe) {
		// Requires a 1 followed by exactly 10 digits, 11 in all; matches() checks the whole
		// string, so a 12-digit number such as "138001380001" fails.
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(phnoe);
		return matcher.matches();
	}
	public void findPassword(final String userName,final String password)
	{
		startProgressDialog();
		HttpRequestUtil httppost=new HttpRequestUtil(this);
		// The code is read from input_6num at call time rather than passed in.
		httppost.post(Urls.FINDPASSWORD, new RequestParam().findPassword(userName, password,input_6num.getText().toString()).toString(), new HttpRequestUtil.OnRequestListener() {
			

			@Override
			public void onSuccess(int statusCode,String value) {
				
				
				Log.d(TAG,value);
				try {
					JSONObject jsonobject=new JSONObject(value);
					String result = jsonobject.getString("result");
					
					// Result "0" means success; the detail object supplies the user id, stored
					// beside the phone and new password.
					if(result.equals("0"))
					{
					JSONObject jsonobject1=jsonobject.getJSONObject("detail");
					Utils.saveData(FindPsdActivity.this,"userId", jsonobject1.getString("userid"), "account");
					Utils.saveData(FindPsdActivity.this,"username", userName, "account");
					Utils.saveData(FindPsdActivity.this,"password", password, "account");
					ToastUntil.show(FindPsdActivity.this, "密码修改成功");
					Intent intent =new Intent(FindPsdActivity.this, LoginActivity.class);
					
					intent.putExtra("username", userName);
					intent.putExtra("password", password);
					stopProgressDialog();
					// Closes the dialog before opening LoginActivity with the new credentials and
					// finishing this screen.
					startActivity(intent);
					finish();
			
					}
					else{
						 // Any other result shows the server's note text and leaves the form as it
						 // is.
						 ToastUntil.show(FindPsdActivity.this, jsonobject.getString("note"));
						 stopProgressDialog();

					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					stopProgressDialog();

				}
				
				
				
			}
			
			@Override
			public void onFailure(int statusCode,String value, Throwable throwable) {
				
				stopProgressDialog();
			
			}
		});
		
	}
	public void getVerCode()
	{
		startProgressDialog();
		HttpRequestUtil httppost=new HttpRequestUtil(this);
		httppost.post(Urls.GETVERCODE, new RequestParam().getVerCode(numberphone.getText().toString(),"1").toString(), new HttpRequestUtil.OnRequestListener() {
			

			@Override
			public void onSuccess(int statusCode,String value) {
				
				try {
					JSONObject jsonobject=new JSONObject(value);
					String result = jsonobject.getString("result");
					
					// The countdown starts only after the server confirms sending, so a failed
					// request leaves the button usable.
					if(result.equals("0"))
					{
				time.start();
				Toast.makeText(FindPsdActivity.this,"验证码发送成功", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
					}
					else{
						 ToastUntil.show(FindPsdActivity.this, jsonobject.getString("note"));
						 stopProgressDialog();

					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					stopProgressDialog();

				}
				
				
			
			}
			
			@Override
			public void onFailure(int statusCode,String value, Throwable throwable) {
				
				stopProgressDialog();

			}
		});
		
	}
	public void checkPhoneIsExist()
	{
		startProgressDialog();
		HttpRequestUtil httppost=new HttpRequestUtil(this);
		httppost.post(Urls.CHECKPHONEISEXIST, new RequestParam().checkPhoneIsExist(numberphone.getText().toString(), "1", "1").toString(), new HttpRequestUtil.OnRequestListener() {
			

			@Override
			public void onSuccess(int statusCode,String value) {

				try {
					JSONObject jsonobject=new JSONObject(value);
					// Result "1" is the case that goes on to request a code; the dialog is left
					// open here because getVerCode closes it when its own request ends.
					if(jsonobject.getString("result").equals("1"))
					{
				     getVerCode();
					}
					else{
						stopProgressDialog();

					}
					 // The server's note is shown for every result, including when a code request
					 // follows.
					 ToastUntil.show(FindPsdActivity.this, jsonobject.getString("note"));

				
				} catch (JSONException e) {
					e.printStackTrace();
					stopProgressDialog();

				}
				
				
			
			}
			
			@Override
			public void onFailure(int statusCode,String value, Throwable throwable) {
				
				// A network failure only closes the dialog; no message is shown.
				stopProgressDialog();

			}
		});
		
	
	}

}
