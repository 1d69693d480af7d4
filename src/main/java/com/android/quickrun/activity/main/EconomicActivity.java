/*
 * Drives the economy shuttle ordering screen: it collects sender, receiver, cargo amounts and
 * extra services, prices the shipment from per-unit rates the server returns, and posts the order.
 * Address pickers report back through onActivityResult, which posts message 6 or 7 to mHandler;
 * the handler geocodes the address text, stores the coordinates and calls queryNearestStation.
 * That reply fills the three unit prices, stationId, nowTime and the ishavecar flag, which the
 * cargo text watchers and the submit click then use. saveData writes the form under "account"
 * keys, and initData reads the same keys back when opened with "isfromzhaunche".
 */
package com.android.quickrun.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.findcar.CallCareWaitActivity;
import com.android.quickrun.activity.findcar.ReturnCarActivity;
import com.android.quickrun.activity.findcar.SelectCarTypeNoAllActivity;
import com.android.quickrun.activity.findcar.SendGoodAddressActivity;
import com.android.quickrun.activity.findcar.SendGoodForacquaintanceActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.utils.AMapUtil;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.CustomDialog;
import com.android.quickrun.view.DatePopupWindow;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in the fields below and is shared by the click handlers, the geocode callbacks
 * and the network replies, so the submit methods read whatever the latest callback left there.
 */
public class EconomicActivity extends BaseAcitivty {
	// 经济班车起点
	private RelativeLayout rl_startaddress, rl_endaddress;
	private TextView startaddress;
	private TextView end_address;
	private TextView somekm;// 价格显示
	// 添加经济班车货物件数
	private TextView xiaojian, dajian, zhongjian; // 小件、大件、中件
	private EditText boxcount;
	private RelativeLayout extra_rl; // 特殊需求选择
	private TextView sendtofamiliycar;
	private TextView extrastr;
	private TextView extraneed; // 其他需求选择
	/**
	 * Comes from the "cartype" extra and is replaced by the "carType" extra when intentFlag is 1;
	 * it is sent with the orders and saved by saveData.
	 */
	private String carType = ""; // 货车类型
	private String driverId;
	private String goodPrice;

	private GeocodeSearch geocoderSearch;
	private LatLng startLatLng; // 起点地址经纬度
	private LatLng endLatLng; // 终点地址经纬度
	/**
	 * Straight-line distance in meters from startLatLng to endLatLng; getdistanceall updates it
	 * only once both points have been geocoded.
	 */
	float dis = 0.0f; // 起点终点经纬度转化为直线距离
	private String perWeight = "";
	private String perVolume = "";
	private String boxNumber = "";
	/**
	 * Service flags use "0" for selected and "1" for not selected, matching how onActivityResult
	 * sets them for request code 14; all four start as not selected.
	 */
	private String isCarry = "1";
	private String isDismantle = "1";
	private String isUpstairs = "1";
	private String isTakeReceipt = "1";
	private String additionalRemark = "";
	/**
	 * Set to "0" with a collection amount in colleprice, or "1" with an empty colleprice, when the
	 * extras screen returns.
	 */
	private String isCollection = "";
	private String colleprice = "";
	/**
	 * stationId and nowTime come from the nearest-station reply and stay empty until a shuttle
	 * line is found; createEconomicOrder sends them as they are.
	 */
	private String stationId = "";
	private String nowTime = "";

	private TextView banche; // 班车几班车
	private TextView othermoney;
	private TextView startstationtime;
	private TextView endstationtime; // 最近班次经济班车的时间
	private TextView amorpm;
	private TextView endampm;

	private EditText perWeight_et;
	private EditText perVolume_et;

	DecimalFormat df;
	/**
	 * Last computed total; the order requests send it formatted by df, so a value of 12.6 is sent
	 * as "13".
	 */
	private float price = 0.0f;
	private String shipper;
	private String shipperPhone;
	private String str_startaddress;
	private String str_endaddress;
	private String endPeople;
	private String endTel;
	private String deliveryTime = "";
	private DatePopupWindow window;
	private String time;

	/**
	 * Set to true when the station reply has no work line, meaning no shuttle matches; the submit
	 * click refuses to order while it is true.
	 */
	private boolean ishavecar = false; // 判断是否有班车

	private String startLatitude = "";
	private String startLongitude = "";
	private String endLatitude = "";
	private String endLongitude = "";
	/**
	 * Per-unit rates from the station reply's workLine; they stay 0 until a reply arrives, so any
	 * price computed before then is 0.
	 */
	private float bigPrice = 0.0f;
	private float middlePrice = 0.0f;
	private float smallPrice = 0.0f;
	private String siteName;
	private String departTime;

	@Override
	public int getContentView() {
		return R.layout.economicactivity;
	}

	@Override
	protected void initViews() {
		mTitle = "经济班车";
		rl_startaddress = getView(R.id.rl_startaddress);
		rl_endaddress = getView(R.id.rl_endaddress);
		startaddress = getView(R.id.startaddress);
		startaddress.requestFocus();
		end_address = getView(R.id.end_address);
		somekm = getView(R.id.somekm);
		xiaojian = getView(R.id.xiaojian);
		// The labels spell out the size and weight limits of each cargo class on two lines.
		xiaojian.setText("小件\n(<0.015m³<25kg)");
		dajian = getView(R.id.dajian);
		dajian.setText("大件\n(<1m³<125kg)");
		zhongjian = getView(R.id.zhongjian);
		zhongjian.setText("中件\n(<0.125m³<50kg)");
		boxcount = getView(R.id.boxcount);
		extra_rl = getView(R.id.extra_rl);
		sendtofamiliycar = getView(R.id.sendtofamiliycar);
		extrastr = getView(R.id.extrastr);
		extraneed = getView(R.id.extraneed);
		banche = getView(R.id.banche);
		startstationtime = getView(R.id.startstationtime);
		endstationtime = getView(R.id.endstationtime);
		amorpm = getView(R.id.amorpm);
		endampm = getView(R.id.endampm);
		perWeight_et = getView(R.id.perWeight_et);
		perVolume_et = getView(R.id.perVolume_et);
		othermoney = getView(R.id.othermoney);

	}

	@Override
	protected void initListener() {
		rl_startaddress.setOnClickListener(this);
		rl_endaddress.setOnClickListener(this);
		boxcount.setOnClickListener(this);
		extra_rl.setOnClickListener(this);
		sendtofamiliycar.setOnClickListener(this);
		othermoney.setOnClickListener(this);
		// Each of the three cargo watchers rebuilds all three amounts from the current field
		// texts, so editing any field reprices the whole shipment.
		boxcount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A leading "0" is refused, which also refuses entries such as "0.5"; clearing the
				// field fires this watcher again with empty text, which then reprices with this
				// field as 0.
				if (s.toString().startsWith("0")) {
					// 输入的件数不能0开始
					ToastUntil.show(EconomicActivity.this, "不能以0开始");
					boxcount.setText("");
				} else {
					float smallweight = 0.0f; // 小件
					float middlevolume = 0.0f;// 中件
					float bigbox = 0.0f;// 大件
					// An empty or exactly "0" field counts as 0, so a field can be left blank
					// without breaking the price.
					if (!TextUtils.isEmpty(perVolume_et.getText().toString())
							&& !"0".equals(perVolume_et.getText().toString())) {
						middlevolume = Float.valueOf(perVolume_et.getText()
								.toString());
					}
					if (!TextUtils.isEmpty(perWeight_et.getText().toString())
							&& !"0".equals(perWeight_et.getText().toString())) {
						smallweight = Float.valueOf(perWeight_et.getText()
								.toString());
					}
					if (!TextUtils.isEmpty(boxcount.getText().toString())
							&& !"0".equals(boxcount.getText().toString())) {
						bigbox = Float.valueOf(boxcount.getText().toString());
					}
					// The weight field goes in as the small-item amount, the volume field as the
					// middle amount and the box count as the large amount.
					getEcnomicPrice(smallweight, middlevolume, bigbox);
				}
			}
		});

		// Same rule and repricing as the box count watcher, run when the volume field changes.
		perVolume_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().startsWith("0")) {
					// 输入的件数不能0开始
					ToastUntil.show(EconomicActivity.this, "不能以0开始");
					perVolume_et.setText("");
				} else {
					float smallweight = 0.0f; // 小件
					float middlevolume = 0.0f;// 中件
					float bigbox = 0.0f;// 大件
					if (!TextUtils.isEmpty(perVolume_et.getText().toString())
							&& !"0".equals(perVolume_et.getText().toString())) {
						middlevolume = Float.valueOf(perVolume_et.getText()
								.toString());
					}
					if (!TextUtils.isEmpty(perWeight_et.getText().toString())
							&& !"0".equals(perWeight_et.getText().toString())) {
						smallweight = Float.valueOf(perWeight_et.getText()
								.toString());
					}
					if (!TextUtils.isEmpty(boxcount.getText().toString())
							&& !"0".equals(boxcount.getText().toString())) {
						bigbox = Float.valueOf(boxcount.getText().toString());
					}
					getEcnomicPrice(smallweight, middlevolume, bigbox);
				}
			}
		});

		// Same repricing for the weight field, with its own toast text.
		perWeight_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().startsWith("0")) {
					// 重量不能0开始
					ToastUntil.show(EconomicActivity.this, "重量不能以0开始");
					perWeight_et.setText("");
				} else {
					float smallweight = 0.0f; // 小件
					float middlevolume = 0.0f;// 中件
					float bigbox = 0.0f;// 大件
					if (!TextUtils.isEmpty(perVolume_et.getText().toString())
							&& !"0".equals(perVolume_et.getText().toString())) {
						middlevolume = Float.valueOf(perVolume_et.getText()
								.toString());
					}
					if (!TextUtils.isEmpty(perWeight_et.getText().toString())
							&& !"0".equals(perWeight_et.getText().toString())) {
						smallweight = Float.valueOf(perWeight_et.getText()
								.toString());
					}
					if (!TextUtils.isEmpty(boxcount.getText().toString())
							&& !"0".equals(boxcount.getText().toString())) {
						bigbox = Float.valueOf(boxcount.getText().toString());
					}
					getEcnomicPrice(smallweight, middlevolume, bigbox);
				}
			}
		});
	}

	/**
	 * Total is the sum of each amount times its unit rate; for example rates 10, 20 and 30 with
	 * amounts 2, 1 and 3 give 20 + 20 + 90 = 130, shown as "130" in red at size 20.
	 */
	public void getEcnomicPrice(float smallweight, float middlevolume,
			float bigbox) {
		price = smallPrice * smallweight
				+ middlePrice * middlevolume
				+ bigPrice * bigbox;
		somekm.setText(String.valueOf(df.format(price)));
		somekm.setTextSize(20);
		somekm.setTextColor(getResources().getColor(R.color.red_km));
	}

	@Override
	protected void initData() {
		// The pattern has no fraction digits, so every shown or sent price is rounded to a whole
		// number.
		df = new DecimalFormat("######0");
		String phone = "";
		// The phone suffix is used only when the stored number has more than 10 characters;
		// characters 7 to 10 are taken, which for an 11-character number are its last four.
		if (!TextUtils.isEmpty(Utils.obtainData(EconomicActivity.this, "myphone",
				"", "account"))
				&& Utils.obtainData(EconomicActivity.this, "myphone", "",
						"account").length() > 10) {
			phone = Utils
					.obtainData(EconomicActivity.this, "myphone", "", "account")
					.subSequence(7, 11).toString();
		}
		// Without a stored nickname the sender is named "商户" plus that phone suffix, and the same
		// label becomes shipper.
		if (!TextUtils.isEmpty(Utils.obtainData(EconomicActivity.this, "nickname",
				"", "account"))) {
			startaddress.setText(Utils.obtainData(EconomicActivity.this, "nickname", "",
					"account")
					+ "("
					+ Utils.obtainData(EconomicActivity.this, "myphone", "",
							"account")
					+ ")"
					+ "\n"
					+ Utils.obtainData(EconomicActivity.this, "locationaddress",
							"", "account"));
			shipper = Utils.obtainData(EconomicActivity.this, "nickname", "",
					"account");
		} else {
			startaddress.setText("商户"
					+ phone
					+ "("
					+ Utils.obtainData(EconomicActivity.this, "myphone", "",
							"account")
					+ ")"
					+ "\n"
					+ Utils.obtainData(EconomicActivity.this, "locationaddress",
							"", "account"));
			shipper = "商户" + phone;
		}
		shipperPhone = Utils.obtainData(EconomicActivity.this, "myphone", "",
				"account");
		str_startaddress = Utils.obtainData(EconomicActivity.this, "locationaddress",
				"", "account");

		startaddress.setTextColor(getResources().getColor(R.color.tab_bottom));
		startaddress.setTextSize(14);

		// The order extras from the intent are read after the default sender is filled in, so the
		// intentFlag and isfromzhaunche branches below can still override them.
		carType = getIntent().getStringExtra("cartype");

		driverId = getIntent().getStringExtra("driverId");

		goodPrice = getIntent().getStringExtra("price");

		initSendgoodBtn();

		// Starting coordinates default to the stored "la" and "lo" values, and an address picked
		// later replaces them through the geocoder.
		startLatitude = Utils
				.obtainData(EconomicActivity.this, "la", null, "account");
		startLongitude = Utils.obtainData(EconomicActivity.this, "lo", null,
				"account");

		geocoderSearch = new GeocodeSearch(this);

		Intent intent = getIntent();
		// With intentFlag 1 the origin and destination texts, driver name and phone, and car type
		// from the intent replace the defaults.
		if (intent.getIntExtra("intentFlag", 0) == 1) {
			startaddress.setText(intent.getStringExtra("origin"));
			end_address.setText(intent.getStringExtra("destination"));
			shipper = intent.getStringExtra("driverName");
			shipperPhone = intent.getStringExtra("driverPhone");
			carType = intent.getStringExtra("carType");
			str_startaddress = intent.getStringExtra("origin");
			str_endaddress = intent.getStringExtra("destination");
		}

		// 从召唤专车过来 带入地址，发货信息和收货信息
		if (getIntent().getBooleanExtra("isfromzhaunche", false)) {
			// Opened from the special car screen, the whole form is restored from the keys
			// saveData writes, plus stored start and end coordinates.
			startLatitude = Utils.obtainData(EconomicActivity.this,
					"startLatitude", "", "account");
			startLongitude = Utils.obtainData(EconomicActivity.this,
					"startLongitude", "", "account");
			endLatitude = Utils.obtainData(EconomicActivity.this, "endLatitude",
					"", "account");
			endLongitude = Utils.obtainData(EconomicActivity.this, "endLongitude",
					"", "account");
			shipper = Utils.obtainData(EconomicActivity.this, "shipper", "",
					"account");
			shipperPhone = Utils.obtainData(EconomicActivity.this, "startPhone",
					"", "account");
			str_startaddress = Utils.obtainData(EconomicActivity.this,
					"fromAddresset", "", "account");
			startaddress.setText(Utils.obtainData(EconomicActivity.this,
					"shipper", "", "account")
					+ "("
					+ Utils.obtainData(EconomicActivity.this, "startPhone", "",
							"account")
					+ ")"
					+ "\n"
					+ Utils.obtainData(EconomicActivity.this, "fromAddresset",
							"", "account"));
			startaddress.setTextColor(getResources().getColor(R.color.tab_bottom));
			startaddress.setTextSize(14);

			endPeople = Utils.obtainData(EconomicActivity.this, "topeople", "",
					"account");
			endTel = Utils.obtainData(EconomicActivity.this, "tophone", "",
					"account");
			str_endaddress = Utils.obtainData(EconomicActivity.this, "toaddress",
					"", "account");

			end_address.setText(Utils.obtainData(EconomicActivity.this,
					"topeople", "", "account")
					+ "("
					+ Utils.obtainData(EconomicActivity.this, "tophone", "",
							"account")
					+ ")"
					+ "\n"
					+ Utils.obtainData(EconomicActivity.this, "toaddress", "",
							"account"));

			end_address.setTextColor(getResources().getColor(R.color.tab_bottom));
			end_address.setTextSize(14);

			// Setting these texts fires the cargo watchers, which price with the unit rates still
			// at 0 until queryNearestStation answers and reprices.
			boxcount.setText(Utils.obtainData(EconomicActivity.this, "boxcount",
					"", "account"));

			perWeight_et.setText(Utils.obtainData(EconomicActivity.this,
					"perWeight", "", "account"));

			perVolume_et.setText(Utils.obtainData(EconomicActivity.this,
					"tv_perVolume", "", "account"));

			isCarry = Utils.obtainData(EconomicActivity.this, "isCarry", "",
					"account");

			isDismantle = Utils.obtainData(EconomicActivity.this, "isDismantle",
					"", "account");

			isUpstairs = Utils.obtainData(EconomicActivity.this, "isUpstairs",
					"", "account");

			isTakeReceipt = Utils.obtainData(EconomicActivity.this,
					"isTakeReceipt", "", "account");

			additionalRemark = Utils.obtainData(EconomicActivity.this,
					"additionalRemark", "", "account");

			isCollection = Utils.obtainData(EconomicActivity.this,
					"isCollection", "", "account");

			colleprice = Utils.obtainData(EconomicActivity.this, "colleprice",
					"", "account");
			// Rebuilds the extras summary from the restored flags, adding each service whose flag
			// is "0" and the collection label when a non-zero amount was saved.
			StringBuffer str = new StringBuffer();
			if ("0".equals(isCarry)) {
				str.append("搬运");
			}
			if ("0".equals(isDismantle)) {
				str.append("  " + "拆卸");
			}
			if ("0".equals(isUpstairs)) {
				str.append("  " + "上楼");
			}
			if ("0".equals(isTakeReceipt)) {
				str.append("  " + "带回单");
			}
			if (!TextUtils.isEmpty(colleprice)
					&& !"0".equals(colleprice)) {
				str.append("  " + "代收货款");
			}
			extraneed.setVisibility(View.GONE);
			extrastr.setText(str);
			// Uses the restored coordinates straight away, so no geocoding is needed before the
			// station lookup on this path.
			queryNearestStation(startLatitude, startLongitude, endLatitude,
					endLongitude);
		}
	}

	/**
	 * Back goes to NewMainActivity with CLEAR_TOP and closes this screen, the same as the onback
	 * button.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(EconomicActivity.this, NewMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Request codes tie each launched screen to onActivityResult: 6 for sender address, 7 for
		// receiver address, 14 for extras and 4 for car type.
		switch (v.getId()) {
		case R.id.onback:
			Intent intent = new Intent(EconomicActivity.this, NewMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		// The same address screen serves both ends; "issend" false marks the sender side and true
		// the receiver side.
		case R.id.rl_startaddress:
			Intent intent0 = new Intent(EconomicActivity.this,
					SendGoodAddressActivity.class);
			intent0.putExtra("issend", false);
			startActivityForResult(intent0, 6);
			break;

		case R.id.rl_endaddress:
			Intent intent1 = new Intent(EconomicActivity.this,
					SendGoodAddressActivity.class);
			intent1.putExtra("issend", true);
			startActivityForResult(intent1, 7);
			break;
		case R.id.extra_rl:
			Intent intent2 = new Intent(EconomicActivity.this,
					SelectExtraActivity.class);
			startActivityForResult(intent2, 14);
			break;
		case R.id.othermoney:
			Intent intent3 = new Intent(EconomicActivity.this,
					OthermoneActivity.class);
			startActivity(intent3);
			break;

		case R.id.sendtofamiliycar:
			// Checks run in order: sender still showing its placeholder, receiver still showing
			// its placeholder, all three cargo fields empty, then no matching shuttle line; only
			// when every check passes is the order posted.
			if (!TextUtils.isEmpty(startaddress.getText().toString())
					&& "请选择发货地址".equals(startaddress.getText().toString())) {
				ToastUntil.show(EconomicActivity.this, "请选择发货地址");
			} else if (!TextUtils.isEmpty(end_address.getText().toString())
					&& "请选择收货地址".equals(end_address.getText().toString())) {
				ToastUntil.show(EconomicActivity.this, "请选择收货地址");
			} else if (TextUtils.isEmpty(perWeight_et.getText().toString())
					&& TextUtils.isEmpty(perVolume_et.getText().toString())
					&& TextUtils.isEmpty(boxcount.getText().toString())) {
				ToastUntil.show(EconomicActivity.this, "请输入货物件数");
			} else if (ishavecar) {
				ToastUntil.show(EconomicActivity.this, "暂无匹配的班车,请选择专车发货");
			} else {
				// The order carries the current start coordinates and the driverId from the
				// launching intent.
				createEconomicOrder(startLatitude, startLongitude, driverId, false);
			}
			break;
		case R.id.carmodle:
			Intent intent5 = new Intent(EconomicActivity.this,
					SelectCarTypeNoAllActivity.class);
			startActivityForResult(intent5, 4);
			break;
		// Confirming here runs flag 1 in showAlertDialog, which posts a normal delivery order with
		// sendGood.
		case R.id.sendtoaroundcar:
			showAlertDialog("是否确定发送给周边车辆?", 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Prices by total weight count times weigth in tiers with a volume charge of count times
	 * volume times 40 that replaces the tier when at least as large; for example count 2, weight
	 * 20 gives 40, tier 50, and volume 0.5 gives 40, so 50 stays, while volume 1 gives 80.
	 */
	public void getPrice(int count, float volume, float weigth) {
		price = 0.0f;
		// Tiers are (0, 30] for 30, (30, 100] for 50, (100, 200] for 70, (200, 500] for 100 and
		// (500, 1000] for 180; a total weight of 0 matches none and leaves 0.
		if (count * weigth <= 30.0f && count * weigth > 0.0f) {
			price = 30.0f;
			if (count * volume * 40.0f - price >= 0) {
				price = count * volume * 40.0f;
			}
		} else if (count * weigth > 30.0f && count * weigth <= 100.0f) {
			price = 50.0f;
			if (count * volume * 40.0f - price >= 0) {
				price = count * volume * 40.0f;
			}
		} else if (count * weigth > 100.0f && count * weigth <= 200.0f) {
			price = 70.0f;
			if (count * volume * 40.0f - price >= 0) {
				price = count * volume * 40.0f;
			}
		} else if (count * weigth > 200.0f && count * weigth <= 500.0f) {
			price = 100.0f;
			if (count * volume * 40.0f - price >= 0) {
				price = count * volume * 40.0f;
			}
		} else if (count * weigth > 500.0f && count * weigth <= 1000.0f) {
			price = 180.0f;
			if (count * volume * 40.0f - price >= 0) {
				price = count * volume * 40.0f;
			}
		} else if (count * weigth > 1000.0f) {
			ToastUntil.show(EconomicActivity.this, "您的货物超重，经济班车无法配送，请选择专车配送");
		}
		somekm.setText(String.valueOf(df.format(price)));
		somekm.setTextSize(20);
		somekm.setTextColor(getResources().getColor(R.color.red_km));
	}

	private void initSendgoodBtn() {

	}

	/**
	 * Flag picks what the confirm button does: 1 posts a delivery order, 2 and 3 save the form and
	 * open the acquaintance or return car screen; cancel only dismisses.
	 */
	public void showAlertDialog(String message, final int flag) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (1 == flag) {
					startProgressDialog();
					sendGood(startLatitude, startLongitude, false);

				} else if (2 == flag) {
					Intent intent = new Intent(EconomicActivity.this,
							SendGoodForacquaintanceActivity.class);
					intentAndSaveData(intent);
				} else if (3 == flag) {
					Intent intent = new Intent(EconomicActivity.this,
							ReturnCarActivity.class);
					intentAndSaveData(intent);
				}

			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data is ignored, and request code 4 falls through without any change.
		if (data != null) {
			if (requestCode != 4) {
				if (requestCode == 6) {
					str_startaddress = data.getStringExtra("fromaddress");

					shipperPhone = data.getStringExtra("phone");
					shipper = data.getStringExtra("name");

					if (!TextUtils.isEmpty(str_startaddress)) {
						startaddress.setText(data.getStringExtra("name") + "("
								+ data.getStringExtra("phone") + ")" + "\n"
								+ str_startaddress);
						// Geocoding is handed to mHandler with the same request code as the
						// message, so the handler knows which end to update.
						mHandler.sendEmptyMessage(6);

					}
				} else if (requestCode == 7) {
					str_endaddress = data.getStringExtra("fromaddress");
					if (!TextUtils.isEmpty(str_endaddress)) {
						endPeople = data.getStringExtra("name");
						endTel = data.getStringExtra("phone");
						end_address.setText(endPeople + "(" + endTel + ")" + "\n"
								+ str_endaddress);
						// Only a non-empty receiver address updates the receiver fields and starts
						// geocoding; an empty one leaves the previous receiver in place.
						mHandler.sendEmptyMessage(7);
					}
				} else if (requestCode == 14) {
					// Each extra ticked on the returned screen adds its label to the summary and
					// sets its flag to "0"; an unticked one resets the flag to "1", so nothing
					// from an earlier choice survives.
					StringBuffer str = new StringBuffer();
					if (data.getBooleanExtra("isshipper", false)) {
						str.append("搬运");
						isCarry = "0";
					} else {
						isCarry = "1";
					}
					if (data.getBooleanExtra("iscaixie", false)) {
						str.append("  " + "拆卸");
						isDismantle = "0";
					} else {
						isDismantle = "1";
					}
					if (data.getBooleanExtra("isshanglou", false)) {
						str.append("  " + "上楼");
						isUpstairs = "0";
					} else {
						isUpstairs = "1";
					}
					if (data.getBooleanExtra("isdaihuidan", false)) {
						str.append("  " + "带回单");
						isTakeReceipt = "0";
					} else {
						isTakeReceipt = "1";
					}
					// A collection amount counts only when it is non-empty and not exactly "0"; it
					// is then shown with "元" after it.
					if (!TextUtils.isEmpty(data.getStringExtra("money_edit"))
							&& !"0".equals(data.getStringExtra("money_edit"))) {
						str.append("  " + "代收货款");
						isCollection = "0";
						colleprice = data.getStringExtra("money_edit");
						str.append(colleprice + "元");
					} else {
						isCollection = "1";
						colleprice = "";
					}
					// The remark is appended in brackets when present and is stored even when
					// empty, replacing any earlier remark.
					additionalRemark = data.getStringExtra("tips_mark");
					if (!TextUtils.isEmpty(additionalRemark)) {
						str.append("(" + additionalRemark + ")");
					}
					extraneed.setVisibility(View.GONE);
					extrastr.setText(str);
				} 
			}
		}
	}

	/**
	 * 起点、终点地址转换为经纬度后查询最近班车
	 */
	private Handler mHandler = new Handler() {
		// Messages 6 and 7 each send the chosen address text to the geocoder and install a
		// listener that writes only that end's coordinates.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 6:
				isTwoLine(startaddress);
				// The query uses the stored address text, not the displayed text, which also holds
				// the name and phone.
				getLatlon(str_startaddress);
				// Only the first geocode match is used; an empty or null result leaves the
				// previous coordinates untouched.
				geocoderSearch
						.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

							@Override
							public void onRegeocodeSearched(RegeocodeResult regeo, int i) {

							}

							@Override
							public void onGeocodeSearched(GeocodeResult result, int rCode) {
								if (result != null && result.getGeocodeAddressList() != null
										&& !result.getGeocodeAddressList().isEmpty()) {
									startLatLng = AMapUtil.convertToLatLng(result
											.getGeocodeAddressList().get(0)
											.getLatLonPoint());
									// Coordinates are kept as strings because queryNearestStation
									// and the order requests take them as text.
									startLatitude = String
											.valueOf(startLatLng.latitude);
									startLongitude = String
											.valueOf(startLatLng.longitude);
									queryNearestStation(startLatitude,
											startLongitude, endLatitude,
											endLongitude);
									// The station lookup runs with the other end's current values,
									// which may still be empty strings when that end has not been
									// geocoded yet.
									getdistanceall();
								}
							}
						});
				break;
			// Receiver side, mirroring message 6 but filling endLatLng and the end coordinate
			// strings.
			case 7:
				isTwoLine(end_address);
				getLatlon(str_endaddress);

				geocoderSearch
						.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

							@Override
							public void onRegeocodeSearched(RegeocodeResult regeo, int i) {

							}

							@Override
							public void onGeocodeSearched(GeocodeResult result, int rCode) {
								if (result != null && result.getGeocodeAddressList() != null
										&& !result.getGeocodeAddressList().isEmpty()) {
									endLatLng = AMapUtil.convertToLatLng(result
											.getGeocodeAddressList().get(0)
											.getLatLonPoint());
									endLatitude = String
											.valueOf(endLatLng.latitude);
									endLongitude = String
											.valueOf(endLatLng.longitude);
									queryNearestStation(startLatitude,
											startLongitude, endLatitude,
											endLongitude);
									getdistanceall();
								}
							}
						});
				break;
			default:
				break;
			}
		}

	};

	// 根据起点和终点经纬度计算直线距离
	public void getdistanceall() {
		// Distance is computed only when both points are known; until then dis keeps its last
		// value, 0 at first.
		if (startLatLng != null && endLatLng != null) {
			dis = AMapUtils.calculateLineDistance(startLatLng, endLatLng);
		}
	}

	// 获取经纬度
	public void getLatlon(String name) {
		// Queries with an empty city argument; results arrive through the listener installed by
		// mHandler.
		GeocodeQuery query = new GeocodeQuery(name, "");
		geocoderSearch.getFromLocationNameAsyn(query);
	}

	/**
	 * Restyles an address field once it shows a real name, phone and address instead of the
	 * placeholder.
	 */
	private void isTwoLine(TextView textView) {
		textView.setTextSize(14);
		textView.setTextColor(getResources().getColor(R.color.tetxview_color));
	}

	/**
	 * 创建发货订单，成功后进入等待页面
	 */
	public void sendGood(String la, String lb, boolean isSingle) {
		// Sends a general delivery order with the form fields, the formatted price and the current
		// coordinates; most optional order fields are sent as empty strings.
		HttpRequestUtil httppost = new HttpRequestUtil(EconomicActivity.this);
		httppost.post(
              Urls.CREATEINPUTORDER,
						new RequestParam().createInputOrder(EconomicActivity.this,
								shipper, shipperPhone, str_startaddress,
								str_endaddress, extrastr.getText().toString(),
								endPeople, endTel, "", isSingle, la, lb, "",
								"", String.valueOf(df.format(price)), "", "",
								carType, "", "", perWeight_et.getText()
										.toString(), perVolume_et.getText()
										.toString(), boxcount.getText()
										.toString(), isCarry, isDismantle,
								isUpstairs, isTakeReceipt, isCollection,
								colleprice).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonobject = new JSONObject(value);
							// A "result" of "1" is a refusal whose "note" is shown; any other
							// value is read as success with the new order id under "detail".
							if (jsonobject.getString("result").equals("1")) {
								ToastUntil.show(
										EconomicActivity.this,
										jsonobject.getString("note"));
							} else {
								JSONObject jsonobject2 = jsonobject
										.getJSONObject("detail");
								ToastUntil.show(EconomicActivity.this,
										jsonobject.getString("note"));
								// The form is saved before opening the waiting screen so other
								// screens can read the same values back.
								saveData();
								Intent intent = new Intent(
										EconomicActivity.this,
										CallCareWaitActivity.class);
								intent.putExtra("orderid",
										jsonobject2.getString("orderId"));
								startActivity(intent);
								stopProgressDialog();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						stopProgressDialog();
					}

				});
	}

	/**
	 * 选择发货时间
	 */
	private void showDataView() {

		// The popup hands back a string whose first two characters are a day offset: "00" today,
		// "01" tomorrow and "02" the day after.
		window = new DatePopupWindow(this, "",

		new DatePopupWindow.OnDateSelectListener() {

			@Override
			public void onDateSelect(String value) {
				// Each branch formats the chosen day as yyyy-MM-dd into time; an offset outside
				// these three leaves time as it was.
				if (value.subSequence(0, 2).equals("00")) {
					// 今天
					Date date = new Date();
					// 获取Calendar
					Calendar calendar = new GregorianCalendar();
					// 把当前时间赋给日历
					calendar.setTime(date);
					// 保持为今天
					calendar.add(calendar.DATE, 0);
					// 将calendar转换为date的对象
					date = calendar.getTime();
					// 转换格式
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					time = formatter.format(date);
				} else if (value.subSequence(0, 2).equals("01")) {
					// 明天
					Date date = new Date();
					// 获取Calendar
					Calendar calendar = new GregorianCalendar();
					// 把当前时间赋给日历
					calendar.setTime(date);
					// 设置为明天
					calendar.add(calendar.DATE, 1);
					// 将calendar转换为date的对象
					date = calendar.getTime();
					// 转换格式
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					time = formatter.format(date);
				} else if (value.subSequence(0, 2).equals("02")) {
					// 后天
					Date date = new Date();
					// 获取Calendar
					Calendar calendar = new GregorianCalendar();
					// 把当前时间赋给日历
					calendar.setTime(date);
					// 设置为后天
					calendar.add(calendar.DATE, 2);
					// 将calendar转换为date的对象
					date = calendar.getTime();
					// 转换格式
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					time = formatter.format(date);
				}
				// Characters 3 and 4 give the hour and character 7 the tens digit of the minutes,
				// with "0" appended; for offset "01", hour "14" and digit "3" this yields
				// tomorrow's date plus " 14:30".
				String selectedTime = time + " " + value.subSequence(3, 5) + ":"
						+ value.subSequence(7, 8) + "0";
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				java.util.Date date0;
				try {
					date0 = sdf.parse(selectedTime);
					// A chosen time earlier than now only triggers a toast; time keeps the
					// selected date.
					if (date0.getTime() < new java.util.Date().getTime()) {
						ToastUntil.show(EconomicActivity.this, "选择时间不能小于当前时间");
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 寄件人保存信息跳转
	 * 
	 * @param intent
	 */
	private void intentAndSaveData(Intent intent) {
		// The next screen receives "issend" true and the car type, and reads the rest of the form
		// from the values saveData stores.
		intent.putExtra("issend", true);
		intent.putExtra("carType", carType);
		saveData();
		startActivity(intent);

	}

	/**
	 * Writes the form under the keys initData reads back on the isfromzhaunche path, so renaming a
	 * key here needs the same change there.
	 */
	public void saveData() {
		Utils.saveData(EconomicActivity.this, "fromAddresset",
				str_startaddress, "account");
		Utils.saveData(EconomicActivity.this, "startPhone", shipperPhone, "account");
		Utils.saveData(EconomicActivity.this, "shipper", shipper, "account");
		Utils.saveData(EconomicActivity.this, "toaddress", str_endaddress, "account");
		Utils.saveData(EconomicActivity.this, "topeople", endPeople, "account");
		Utils.saveData(EconomicActivity.this, "remark", extrastr.getText().toString(),
				"account");
		Utils.saveData(EconomicActivity.this, "tophone", endTel, "account");
		// These route and cargo type keys are always written as empty strings.
		Utils.saveData(EconomicActivity.this, "avoidCongestions", "", "account");
		Utils.saveData(EconomicActivity.this, "noFreeWays", "", "account");
		Utils.saveData(EconomicActivity.this, "avoidChargess", "", "account");
		Utils.saveData(EconomicActivity.this, "carType", carType, "account");
		Utils.saveData(EconomicActivity.this, "goodType", "", "account");
		Utils.saveData(EconomicActivity.this, "tuoyungong", "", "account");

		Utils.saveData(EconomicActivity.this, "perWeight",
				perWeight_et.getText().toString(), "account");
		Utils.saveData(EconomicActivity.this, "tv_perVolume",
				perVolume_et.getText().toString(), "account");
		Utils.saveData(EconomicActivity.this, "boxcount",
				boxcount.getText().toString(), "account");
		Utils.saveData(EconomicActivity.this, "isCarry", isCarry, "account");
		Utils.saveData(EconomicActivity.this, "isDismantle", isDismantle, "account");
		Utils.saveData(EconomicActivity.this, "isUpstairs", isUpstairs, "account");
		Utils.saveData(EconomicActivity.this, "isTakeReceipt", isTakeReceipt,
				"account");
		Utils.saveData(EconomicActivity.this, "additionalRemark", additionalRemark,
				"account");
		Utils.saveData(EconomicActivity.this, "isCollection", isCollection, "account");
		Utils.saveData(EconomicActivity.this, "colleprice", colleprice, "account");
	}

	public void queryCarCount(String carType) {
		// Starts the progress dialog, and the success, parse error and failure paths each stop it.
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(EconomicActivity.this);
		httppost.post(
				Urls.QUERYCARCOUNT,
				new RequestParam().queryCarCount(EconomicActivity.this, carType)
						.toString(), new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						stopProgressDialog();
						try {
							JSONObject jsonobject = new JSONObject(value);
							if (jsonobject.getString("result").equals("0")) {
								JSONObject jsonobject2 = jsonobject
										.getJSONObject("detail");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}

					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						stopProgressDialog();
					}
				});
	}

	/**
	 * 创建经济班车订单
	 */
	public void createEconomicOrder(String la, String lb, String driverid,
			boolean isSingle) {
		// Posts the shuttle order with stationId and nowTime from the last station reply and the
		// rounded price; these stay empty until a matching line has been found.
		HttpRequestUtil httppost = new HttpRequestUtil(EconomicActivity.this);
		httppost.post(
				Urls.createEconomicOrder,
				new RequestParam().createEconomicOrder(EconomicActivity.this, shipper,
						shipperPhone, str_startaddress, str_endaddress,
						extrastr.getText().toString(), endPeople, endTel, driverid,
						isSingle, la, lb, String.valueOf(df.format(price)), "",
						"", "", nowTime, "", "", "", perWeight_et.getText()
								.toString(), perVolume_et.getText().toString(),
						boxcount.getText().toString(), isCarry, isDismantle,
						isUpstairs, isTakeReceipt, additionalRemark,
						isCollection, colleprice, stationId).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {

						try {
							JSONObject jsonobject = new JSONObject(value);
							// Only a "result" of "0" opens NewMainActivity with "type" 2, while
							// the server's note is shown in every parsed reply.
							if (jsonobject.getString("result").equals("0")) {
								Intent intent = new Intent(
										EconomicActivity.this,
										NewMainActivity.class);
								intent.putExtra("type", 2);
								startActivity(intent);
							}
							// The progress dialog stops on every reply that parses and on failure.
							stopProgressDialog();
							ToastUntil.show(EconomicActivity.this,
									jsonobject.getString("note"));
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}

					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						stopProgressDialog();
					}

				});
	}

	/**
	 * 查询最近班车班次
	 */
	public void queryNearestStation(String startLatitude,
			String startLongitude, String endLatitude, String endLongitude) {
		// Results are applied only when "result" is "0"; "detail" is read first, so a reply
		// without it ends in the JSONException branch.
		HttpRequestUtil httppost = new HttpRequestUtil(EconomicActivity.this);
		httppost.post(
				Urls.queryNearestStation,
				new RequestParam().queryNearestStation(startLatitude,
						startLongitude, endLatitude, endLongitude).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonobject = new JSONObject(value);
							JSONObject jsonobject2 = jsonobject
									.getJSONObject("detail");
							if (jsonobject.getString("result").equals("0")) {
								// The time field holds dash-separated parts: start time, end time
								// and a day marker; for "08:00-18:00-1" the times are "08:00" and
								// "18:00" and the marker "1" means tomorrow.
								if (jsonobject2.getString("time") != null
										&& !"".equals(jsonobject2
												.getString("time"))) {
									startstationtime.setText(jsonobject2
											.getString("time").split("-")[0]);
									endstationtime.setText(jsonobject2
											.getString("time").split("-")[1]);
									// Only the tomorrow case records deliveryTime, as the start
									// time.
									if ("1".equals(jsonobject2
											.getString("time").split("-")[2])) {
										amorpm.setText("明天");
										endampm.setText("预计明天");
										deliveryTime = jsonobject2
												.getString("time").split("-")[0];
									} else {
										amorpm.setText("今天");
										endampm.setText("预计今天");
									}
								}
								// An empty or "null" workLine means no shuttle serves this route:
								// ishavecar turns true, which blocks the submit click.
								if ("".equals(jsonobject2
										.getString("workLine"))
										|| jsonobject2.getString("workLine") == null
										|| "null".equals(jsonobject2
												.getString("workLine"))) {
									ishavecar = true;
									ToastUntil.show(EconomicActivity.this,
											"暂无匹配的班车，请选择专车发货");
									banche.setText("暂无班车");
								} else {
									// With a line found, the order fields and the three unit rates
									// are refreshed before repricing, so the shown price always
									// uses the newest rates.
									nowTime = jsonobject2
											.getString("nowTime");
									stationId = jsonobject2
											.getJSONObject("station")
											.getString("id");
									// Rates are parsed from text, so a non-numeric rate ends in
									// the JSON catch only if it throws a JSONException.
									bigPrice = Float.valueOf(jsonobject2
											.getJSONObject("workLine")
											.getString("bigPrice"));
									middlePrice = Float.valueOf(jsonobject2
											.getJSONObject("workLine")
											.getString("middlePrice"));
									smallPrice = Float.valueOf(jsonobject2
											.getJSONObject("workLine")
											.getString("smallPrice"));
									// Repricing here reads the same three fields as the watchers,
									// so a price typed before the reply is corrected once rates
									// arrive.
									float smallweight = 0.0f; // 小件
									float middlevolume = 0.0f;// 中件
									float bigbox = 0.0f;// 大件
									if (!TextUtils.isEmpty(perVolume_et
											.getText().toString())
											&& !"0".equals(perVolume_et
													.getText().toString())) {
										middlevolume = Float
												.valueOf(perVolume_et
														.getText().toString());
									}
									if (!TextUtils.isEmpty(perWeight_et
											.getText().toString())
											&& !"0".equals(perWeight_et
													.getText().toString())) {
										smallweight = Float
												.valueOf(perWeight_et.getText()
														.toString());
									}
									if (!TextUtils.isEmpty(boxcount.getText()
											.toString())
											&& !"0".equals(boxcount.getText()
													.toString())) {
										bigbox = Float.valueOf(boxcount
												.getText().toString());
									}
									// 获取价格 （小件 单价 + 中间单价 +大件单价）
									getEcnomicPrice(smallweight, middlevolume,
											bigbox);

									// The line name becomes the shuttle label shown to the user.
									siteName = jsonobject2
											.getJSONObject("workLine")
											.getString("lineName");
									banche.setText(siteName + "班车");
									// Resets the flag so a later route that does have a line can
									// be submitted again.
									ishavecar = false;
								}
							} 
							// Stops the progress dialog whether or not the reply was "0".
							stopProgressDialog();
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						stopProgressDialog();
					}
				});
	}
	
	public void getNewPrice() {
		
	}


}
