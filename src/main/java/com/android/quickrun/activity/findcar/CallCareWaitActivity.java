/*
 * Waiting screen shown after an order is pushed to drivers. A 30-second TimeCount drives a
 * circular progress bar, counter-rotating animations and a rising counter, and asks the server at
 * five seconds left whether a driver took the order. On expiry it shows the raise-price panel,
 * plays a sound and may open a route recommendation. The radio group adds a surcharge to the
 * stored base price, and the raise button resends the order and restarts the same timer. The
 * isgotoback flag decides whether back navigation is allowed, and the static handler lets other
 * code stop the wait or leave the screen.
 */
package com.android.quickrun.activity.findcar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.main.TuijiantypeActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.addprice.CircleProgressBar;
import com.android.quickrun.view.addprice.CircleProgressBar2;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CallCareWaitActivity extends BaseAcitivty {
	private ImageView goback;
	private TextView wait, person_num, title,textview,texttip;
	private Button call_care, call_knowcare;
	private TimeCount time;
	private LinearLayout timeout,circlePointImg,ntify_num;
	private RadioButton rb10, rb30, rb50, rb100;
	private CircleProgressBar2 myProgress;
	private CircleProgressBar	 myProgress2;
	private RadioGroup rg;
	private ProgressDialog progressDialog;
	private int cartype;
	private String startLatitude="";

	private String startLongitude="";
	private String endLatitude="";
	private String endLongitude="";
	private String startAddress;
	private String endAddress;
	private String remark;
	private String topeople;
	private String tophone;
	private String price;

	private String carType;

	private String goodType;

	private String voicepath;
	private String carCount = "99";
	private String priceamount="0";
	private String orderid;
	private String sendtime;
	/**
	 * Assigned in initListener, so each new instance replaces it; message -1 acts as a back press,
	 * 0 and 1 cancel the countdown and allow leaving.
	 */
	public static Handler handler;
	@Override
	public int getContentView() {
		return R.layout.callcarewaitactivity;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initViews() {
		myProgress = getView(R.id.myProgress);
		myProgress2 = getView(R.id.myProgress2);
		myProgress2.setProgress(0, null, null);
		textview=(TextView) findViewById(R.id.textview);
		circlePointImg = (LinearLayout) findViewById(R.id.lll);
		title = getView(R.id.title);
		texttip=getView(R.id.texttip);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("推送中");
		person_num = getView(R.id.person_num);
		wait = getView(R.id.wait);
		timeout = getView(R.id.timeout);
		call_knowcare = getView(R.id.call_knowcare);
		call_care = getView(R.id.call_care);
		goback = getView(R.id.onback);
		rb10 = getView(R.id.rb10);
		rb30 = getView(R.id.rb30);
		rb50 = getView(R.id.rb50);
		rb100 = getView(R.id.rb100);
		ntify_num= getView(R.id.ntify_num);
		rg = getView(R.id.rg);
		// Thirty seconds with one-second ticks; one full run advances the rotation angles by about
		// 12 degrees per tick.
		time = new TimeCount(30000, 1000);
		time.start();
		goback.setVisibility(View.GONE);
		// Integer car type from the launching intent, default 0, only forwarded to the
		// acquaintance screen; the string carType read from preferences is the one priced in
		// queryNearestStation.
		cartype=getIntent().getIntExtra("cartype", 0);
	}

	@Override
	protected void initListener() {
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case -1:
					
					onBackPressed();
					break;
				case 0:
					wait.setText("已经有5位司机抢单");
					time.cancel();
					// Without these flags onBackPressed would keep refusing to leave after the
					// wait has ended early.
					isgotoback=true;
					break;
				case 1:
					time.cancel();
					wait.setText("0");
					texttip.setText("无人抢单");
					texttip.setTextColor(getResources().getColor(R.color.black_timeend));
					wait.setTextColor(getResources().getColor(R.color.black_timeend));
					wait.setClickable(true);
					timeout.setVisibility(View.VISIBLE);
					isgotoback=true;
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		person_num.setOnClickListener(this);
		wait.setOnClickListener(this);
		call_knowcare.setOnClickListener(this);
		call_care.setOnClickListener(this);
		goback.setOnClickListener(this);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each choice adds its amount to the unchanged base price field, so switching
				// choices never compounds: with price "120", picking rb10 then rb30 saves "130"
				// and then "150" under "price". An empty or non-integer stored price makes
				// Integer.valueOf throw NumberFormatException.
				switch (checkedId) {
				case R.id.rb10:
					priceamount="10";
					String nowPrice10=String.valueOf(Integer.valueOf(price).intValue()+Integer.valueOf(priceamount).intValue());
					Utils.saveData(CallCareWaitActivity.this, "price", nowPrice10, "account");
					rb10.setBackgroundResource(R.drawable.money_10_on);
					rb30.setBackgroundResource(R.drawable.money_30_normal);
					rb50.setBackgroundResource(R.drawable.money_50_normal);
					rb100.setBackgroundResource(R.drawable.money_100_normal);
					break;
				case R.id.rb30:
					priceamount="30";
					String nowPrice30=String.valueOf(Integer.valueOf(price).intValue()+Integer.valueOf(priceamount).intValue());
					Utils.saveData(CallCareWaitActivity.this, "price", nowPrice30, "account");
					rb30.setBackgroundResource(R.drawable.money_30_on);
					rb10.setBackgroundResource(R.drawable.money_10_normal);
					rb50.setBackgroundResource(R.drawable.money_50_normal);
					rb100.setBackgroundResource(R.drawable.money_100_normal);
					break;
				case R.id.rb50:
					priceamount="50";
					String nowPrice50=String.valueOf(Integer.valueOf(price).intValue()+Integer.valueOf(priceamount).intValue());
					Utils.saveData(CallCareWaitActivity.this, "price", nowPrice50, "account");
					rb50.setBackgroundResource(R.drawable.money_50_on);
					rb10.setBackgroundResource(R.drawable.money_10_normal);
					rb30.setBackgroundResource(R.drawable.money_30_normal);
					rb100.setBackgroundResource(R.drawable.money_100_normal);
					break;
				case R.id.rb100:
					priceamount="100";
					String nowPrice100=String.valueOf(Integer.valueOf(price).intValue()+Integer.valueOf(priceamount).intValue());
					Utils.saveData(CallCareWaitActivity.this, "price", nowPrice100, "account");
					rb100.setBackgroundResource(R.drawable.money_100_on);
					rb10.setBackgroundResource(R.drawable.money_10_normal);
					rb30.setBackgroundResource(R.drawable.money_30_normal);
					rb50.setBackgroundResource(R.drawable.money_50_normal);
					break;
				}
			}
		});

	}

	private String content;
	private String chaeStr="";

	@Override
	protected void initData() {
		title.setText("抢单中");
		chaeStr=getIntent().getStringExtra("chae");
		startLatitude=Utils.obtainData(this, "startLatitude" , "","account");
		startLongitude=Utils.obtainData(this, "startLongitude" , "","account");
		endLatitude=Utils.obtainData(this, "endLatitude" , "","account");
		endLongitude=Utils.obtainData(this, "endLongitude" , "","account");
		startAddress=Utils.obtainData(this, "fromAddresset" , "","account");
		endAddress=Utils.obtainData(this, "toaddress" , "","account");
		remark=Utils.obtainData(this, "remark" , "","account");
		topeople=Utils.obtainData(this, "topeople" , "","account");
		tophone=Utils.obtainData(this, "tophone" , "","account");
		// Base price read once here; later surcharges are saved to preferences but never written
		// back into this field.
		price=Utils.obtainData(this, "price" , "","account");
		sendtime=Utils.obtainData(this, "sendtime" , "","account");
		carType=Utils.obtainData(this, "carType" , "","account");
		goodType=Utils.obtainData(this, "goodType" , "","account");
		orderid=getIntent().getStringExtra("orderid");
		person_num.setText("已向您附近的50位司机推送发货信息，抢单信息将在第一时间告诉您");
		// When the screen is opened from a push notification carrying alert text, the countdown is
		// stopped at once and one grabbing driver is reported.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			content = bundle.getString(JPushInterface.EXTRA_ALERT);
			if (!TextUtils.isEmpty(content)) {
				time.cancel();
				wait.setText("有1位司机抢单");
			}
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			wait.setText("0");
			wait.setClickable(true);
			texttip.setText("无人抢单");
			texttip.setTextColor(getResources().getColor(R.color.black_timeend));
			wait.setTextColor(getResources().getColor(R.color.black_timeend));
			ntify_num.setVisibility(View.GONE);
			timeout.setVisibility(View.VISIBLE);
			title.setText("加价");
			mCurrentProgress=1;
			pointAngle=12.0f;
			textAngle=12.0f;
			isgotoback=true;
			goback.setVisibility(View.VISIBLE);
			// The sound and the recommendation query happen only while the screen is between
			// onStart and onStop; isgoto also limits the recommendation page to one opening.
			if(isbofang){
				playguding();
			}
			if(isbofang&&!isgoto){
				queryNearestStation(startLatitude,startLongitude);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			wait.setClickable(false);
			// The label is whole seconds left, truncated: 14500 ms shows "14s".
			wait.setText(millisUntilFinished / 1000 + "s");
			mCurrentProgress++;
			// Each tick starts a fresh rotation one 12-degree step further, while the text rotates
			// the opposite way by the same step.
			circlePointImg.setAnimation(pointRotationAnima());
			textview.setAnimation(textviewRotationAnima());
			myProgress.setProgress(mCurrentProgress, circlePointImg, textview);
			// nextInt(2) yields 0 or 1, so the counter grows by 1 or 2 per tick and is reset only
			// by a successful raise.
			count=count+new Random().nextInt(2)+1;
			person_num.setText(count+"");
			textview.setText(count+"");
			// Matching the displayed text rather than the milliseconds means the server is asked
			// only on the tick whose truncated value is 5.
			if("5s".equals(wait.getText().toString())){
				queryRobResult(orderid);
			}
		}
	}
	/**
	 * True between onStart and onStop; TimeCount.onFinish reads it to decide whether to play sound
	 * or query routes.
	 */
	private boolean isbofang=true;
	@Override
	protected void onStart() {
		super.onStart();
		isbofang=true;
	}
	@Override
	protected void onStop() {
		super.onStop();
		isbofang=false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from touching views after the activity is
		// destroyed.
		time.cancel();
	}
	private void playguding() {
		// The player plays the bundled clip once and releases itself in the completion listener.
		MediaPlayer mp = MediaPlayer.create(this, R.raw.test);
		try {
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mp.start();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				arg0.release();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.call_care:
			// A non-empty voicepath selects the voice raise endpoint; otherwise the plain raise
			// sends the order id, start coordinates and surcharge.
			if (!TextUtils.isEmpty(voicepath)) {
				raiseVoice(priceamount, orderid);
			} else {
				raise(orderid, startLatitude, startLongitude, priceamount);
			}
			break;
		case R.id.call_knowcare:
			// Hands the order to the acquaintance flow with the current surcharge and flag 2.
			Intent intent = new Intent(this,
					SendGoodForacquaintanceActivity.class);
			intent.putExtra("fromaddprice", true);
			intent.putExtra("orderId", orderid);
			intent.putExtra("price", priceamount);
			intent.putExtra("issend", true);
			intent.putExtra("flag", 2);
			intent.putExtra("cartype", cartype);
			startActivity(intent);
			break;
		case R.id.onback:
			// Same rule as onBackPressed: leaving is allowed only after the countdown has ended or
			// a handler message permitted it.
			if(isgotoback){
				Intent intent2 = new Intent(this,
						NewMainActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
				finish();
			}else{
				ToastUntil.show(this, "订单正在处理中，请耐心等待");
			}
			break;
		}
	}
	/**
	 * False while drivers are being waited for; set true on expiry or handler messages 0 and 1,
	 * and back to false after a successful raise.
	 */
	private boolean isgotoback=false;
	@Override
	public void onBackPressed() {
		// Clearing top returns to an existing main screen instead of stacking a new one over it.
		if(isgotoback){
			Intent intent2 = new Intent(this,
					NewMainActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
		}else{
			ToastUntil.show(this, "订单正在处理中，请耐心等待");
		}
	}

	/**
	 * 加价发送
	 * @param orderid
	 * @param latitude
	 * @param longitude
	 * @param priceamount
	 */
	public void raise(String orderid, String latitude, String longitude, String priceamount) {
		startProgressDialog();
		HttpRequestUtil httppost=new HttpRequestUtil(this);
		httppost.post(Urls.RAISE, new RequestParam().raise(orderid, priceamount, longitude, latitude).toString(), new HttpRequestUtil.OnRequestListener() {
			
			@Override
			public void onSuccess(int statusCode, String value) {
				try {
					JSONObject jsonobject = new JSONObject(value);
					// A missing detail object throws JSONException, so even a result of "0"
					// without it goes to the catch branch and the countdown is not restarted.
					JSONObject detail = jsonobject.getJSONObject("detail");
					String result = jsonobject.getString("result");
					// Only result "0" restores the countdown state: counters, angles, colours,
					// panel visibility and unselected price buttons are reset before the timer
					// starts again from 30 seconds.
					if (result.equals("0")) {
						ToastUntil.show(CallCareWaitActivity.this, "订单已发送成功");
						count=0;
						mCurrentProgress=1;
						pointAngle=12.0f;
						textAngle=12.0f;
						texttip.setText("剩余抢单时间");
						texttip.setTextColor(getResources().getColor(R.color.blue_back));
						wait.setTextColor(getResources().getColor(R.color.blue_back));
						ntify_num.setVisibility(View.VISIBLE);
						timeout.setVisibility(View.GONE);
						rb10.setBackgroundResource(R.drawable.money_10_normal);
						rb30.setBackgroundResource(R.drawable.money_30_normal);
						rb50.setBackgroundResource(R.drawable.money_50_normal);
						rb100.setBackgroundResource(R.drawable.money_100_normal);
						isgotoback=false;
						goback.setVisibility(View.GONE);
						time.start();
					}
					// The dialog closes whether or not the result was "0".
					stopProgressDialog();
				} catch (JSONException e) {
					e.printStackTrace();
					stopProgressDialog();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String value, Throwable throwable) {
				ToastUntil.show(CallCareWaitActivity.this, "失败");
				stopProgressDialog();
			}
		});
	}
	/**
	 * 加价发送
	 * @param addPrice
	 * @param orderid
	 */
	public void raiseVoice(String addPrice,String orderid) {
		progressDialog.show();
		HttpRequestUtil httppost=new HttpRequestUtil(this);
		httppost.post(Urls.RAISEVOICE, new RequestParam().raiseVoice(this,addPrice,orderid).toString(), new HttpRequestUtil.OnRequestListener() {

			@Override
			public void onSuccess(int statusCode, String value) {
				try {
					JSONObject jsonobject = new JSONObject(value);
					// Unlike raise, no result code is read: any response holding a detail object
					// restarts the timer and hides the raise panel.
					JSONObject detail = jsonobject.getJSONObject("detail");

					// The dialog is dismissed only after detail parses or in onFailure.
					progressDialog.dismiss();
					ToastUntil.show(CallCareWaitActivity.this, "订单已发送成功");
					time.start();
					timeout.setVisibility(View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String value, Throwable throwable) {
				ToastUntil.show(CallCareWaitActivity.this, "失败");
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * 上传文件
	 * 
	 * @param orderid
	 * @param url
	 */
	public void uploadImage(String orderid,String url) {
		// A multipart request with the order id and the file at the given path.
		File file=new File(url);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("orderId", orderid);
		try {
			// A missing file is only printed, and the request is still posted without the file
			// part.
			params.put("file", file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		client.post(Urls.UPLOADIMAGE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastUntil.show(CallCareWaitActivity.this, "失败");
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] result) {
				progressDialog.dismiss();
				timeout.setVisibility(View.GONE);
				// On success a new TimeCount replaces the field and the title returns to the
				// waiting text.
				time = new TimeCount(30000, 1000);
				time.start();
				title.setText("抢单中");

				ToastUntil.show(CallCareWaitActivity.this, "订单已发送成功");
			}
		});
	}

	/**
	 * Progress step passed to the circular bar; incremented on every tick and reset to 1 on expiry
	 * or a successful raise.
	 */
	private int mCurrentProgress=1;
	/**
	 * 查询是否抢单
	 * @param orderid
	 */
	public void queryRobResult(String orderid) {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.QUERYROBRESULT,new RequestParam().queryRobResult(this, orderid).toString(),new HttpRequestUtil.OnRequestListener() {

			@Override
			public void onSuccess(int statusCode, String value) {
				try {
					JSONObject jsonobject = new JSONObject(value);
					String result = jsonobject.getString("result");
					// Result "0" means a driver took the order: the main screen is opened with
					// ispush set, and a failed request is ignored.
					if ("0".equals(result)) {
						ToastUntil.show(CallCareWaitActivity.this, "成功");
						Intent i = new Intent(CallCareWaitActivity.this,NewMainActivity.class);
						i.putExtra("ispush", true);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(int statusCode, String value,
					Throwable throwable) {
			}
		});
	}
	/**
	 * Start angle of the next point rotation; each call moves it 12 degrees, so the first tick
	 * rotates 12 to 24.
	 */
	float pointAngle=12.0f;
	private Animation pointRotationAnima() {
		RotateAnimation rotate  = new RotateAnimation(pointAngle,pointAngle+12.0f,Animation.RELATIVE_TO_SELF, 0.5f ,Animation.RELATIVE_TO_SELF, 0.5f );
		pointAngle=pointAngle+12.0f;
		rotate.setDuration(1000);
		// Fill-after keeps the view at its end angle until the next tick's animation starts there.
		rotate.setFillAfter(true);
		rotate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
		return rotate;
	}
	float textAngle=12.0f;
	private Animation textviewRotationAnima() {
		// Negative angles turn the text against the point rotation so it appears to stay upright.
		RotateAnimation rotate  = new RotateAnimation(-textAngle,-(textAngle+12.0f),Animation.RELATIVE_TO_SELF, 0.5f ,Animation.RELATIVE_TO_SELF, 0.5f );
		textAngle=textAngle+12.0f;
		rotate.setDuration(1000);
		rotate.setFillAfter(true);
		return rotate;
	}
	int count=0;
	private String departTime="";
	private String nowTime="";
	private boolean isAm=false;
	/**
	 * Set once the recommendation page has been opened, which stops later expiries from querying
	 * routes again.
	 */
	private boolean isgoto=false;
	/**
	 * 查询推荐线路，订单价高于线路价时跳转推荐页
	 * @param latitude
	 * @param longitude
	 */
	public void queryNearestStation(String latitude,String longitude) {
		HttpRequestUtil httppost=new HttpRequestUtil(this);
		// The request uses the start and end coordinate fields rather than the method parameters.
		httppost.post(Urls.queryNearestStation, new RequestParam().queryNearestStation(startLatitude, startLongitude, endLatitude, endLongitude).toString(), new HttpRequestUtil.OnRequestListener() {

			@Override
			public void onSuccess(int statusCode, String value) {
				try {
					JSONObject jsonobject = new JSONObject(value);
					JSONObject tuijiandetail = jsonobject.getJSONObject("detail");
					String result = jsonobject.getString("result");
					if (result.equals("0")) {
						// A non-empty time string replaces the stored recommended time, which
						// otherwise keeps its previous value.
						if(tuijiandetail.getString("time")!=null&&!"".equals(tuijiandetail.getString("time"))){
								tuijiantime=tuijiandetail.getString("time");
					}
						
						// A JSON null workLine comes back from getString as "null", so that check
						// skips routes without a line.
						if(!"".equals(tuijiandetail.getString("workLine"))&&tuijiandetail.getString("workLine")!=null&&!"null".equals(tuijiandetail.getString("workLine"))){
							JSONObject worklineObject=tuijiandetail.getJSONObject("workLine");
							float bigPrice=Float.valueOf(worklineObject.getString("bigPrice"));
							float tubiaopri=0.0f;
							// The line price is scaled by car type: 1 by 2, 2 by 5, 3 by 10, 4 by
							// 4; any other type leaves it at 0, so every positive order price
							// exceeds it.
							int cartypes=Integer.valueOf(carType);
							if(1==cartypes){
								tubiaopri=bigPrice*2.0f;
							}else if(2==cartypes){
								tubiaopri=bigPrice*5.0f;
							}else if(3==cartypes){
								tubiaopri=bigPrice*10.0f;
							}else if(4==cartypes){
								tubiaopri=bigPrice*4.0f;
							}
							// A negative difference means the order price is above the line price:
							// with bigPrice 20, carType "2" and price "150", the line price is 100
							// and the page opens with chaeStr "50.0".
							double priceDiff = (tubiaopri - Float.valueOf(price));
							if(priceDiff<0){
								isgoto=true;
								Intent intent = new Intent(CallCareWaitActivity.this,
										TuijiantypeActivity.class);
								intent.putExtra("tuijiantime",tuijiantime);
								intent.putExtra("chaeStr",String.valueOf(Float.valueOf(price)-tubiaopri));
								startActivity(intent);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String value, Throwable throwable) {
			}
		});
	}
	
	
	/**
	 * Recommended time from the last route query, empty until the server returns one.
	 */
	private String tuijiantime="";

}
