/*
 * Runs an order form for a freight delivery. The shipper's details and location come from the
 * "account" store, and pickers started for result fill in the start and end addresses, the vehicle
 * type and the extra services. Each chosen address goes through mHandler into an asynchronous POI
 * search. Its first hit supplies coordinates for a driving-route search, and that route's distance
 * feeds getPrice, which shows a fare for the vehicle type and kilometres. The fields dis,
 * typeposition, price and the coordinate strings are shared by these callbacks and by the submit
 * paths, which either post an order to the server or save the form to the account store and open
 * the acquaintance-car screen.
 */
package com.android.quickrun.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.findcar.CallCareWaitActivity;
import com.android.quickrun.activity.findcar.SelectCarTypeNoAllActivity;
import com.android.quickrun.activity.findcar.SendGoodAddressActivity;
import com.android.quickrun.activity.findcar.SendGoodForacquaintanceActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.utils.AMapUtil;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.DatePopupWindow;
import com.android.quickrun.view.MaxLengthWatcher;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 经济班车配送界面
 * 
 */
public class CarArriveridActivity extends BaseAcitivty {

	/** 返回 **/
	private ImageView onBack;
	/** 起点 **/
	private TextView startaddress;
	/** 目的地 **/
	private TextView end_address;
	/** 多少公里 **/
	private TextView somekm;
	/** 经纬度 **/
	private LatLonPoint startLatLonPoint, endLatLonPoint;
	/** 发货时间 **/
	private RelativeLayout time_rl;
	/** 请选择类型 **/
	private RelativeLayout rl_carmodle;
	/** 发货 **/
	private TextView title;
	/** 车辆要求 **/
	private TextView deliverytime, carmodel;
	/** 搜索 **/
	private PoiSearch.Query query;
	/**
	 * Replaced by each doSearchQuery call, so mHandler attaches its listener to the newest search.
	 */
	private PoiSearch poiSearch;
	private RouteSearch routeSearch;
	/**
	 * Last successful drive route; only the distance of its first path is used.
	 */
	private DriveRouteResult driveRouteResult;
	/**
	 * Vehicle code as a string ("1" to "6" in initData's labels). It is sent with orders, saved,
	 * and parsed into typeposition.
	 */
	private String carType = "";
	/**
	 * Route or straight-line distance in metres, divided by 1000 wherever a fare or saved distance
	 * needs kilometres; it stays 0 until a distance is measured.
	 */
	float dis = 0;
	/**
	 * Pattern with no fraction digits, so fares are shown, sent and saved as whole numbers.
	 */
	DecimalFormat df;
	/** 获取经纬度 **/
	private GeocodeSearch geocoderSearch;
	/** 选择起点 **/
	private RelativeLayout rl_startaddress;
	/** 选择终点 **/
	private RelativeLayout rl_endaddress;
	/**
	 * 添加服务
	 **/
	private RelativeLayout extra_rl;
	/** 服务内容 **/
	private TextView extrastr;
	/** 批量添加多个货物 **/
	private TextView extraneed;
	/** 费用 **/
	private EditText money_edit;
	/**
	 * Date popup, rebuilt each time the time row is tapped.
	 */
	private DatePopupWindow window;
	/**
	 * Date part (yyyy-MM-dd) of the last picked delivery time, combined with the picked hour and
	 * minute.
	 */
	private String time;
	/**
	 * Plain start address sent with orders and used as the POI search key; the start label also
	 * shows the name and phone.
	 */
	private String str_startaddress;
	/**
	 * Start from the account store and are replaced by the start-address picker's result or by
	 * intentFlag extras.
	 */
	private String shipperPhone, shipper;
	/**货物价格*/
	private String goodPrice;
	/**
	 * Plain end address from the end picker or the intent, used as the POI search key and sent
	 * with orders.
	 */
	private String str_endaddress;
	/**司机id*/
	private String driverId;
	/**
	 * Receiver name and phone, set only when the end picker returns a non-empty address.
	 */
	private String endPeople;
	private String endTel;
	/** 箱数 **/
	private int strBoxcount = 1;
	/** 单件重量 **/
	private String perWeight = "";
	/**单件体积**/
	private String perVolume = "";
	/**
	 * 箱数
	 **/
	private String boxNumber = "";
	/** 是否需要搬运(0是，1否) **/
	private String isCarry = "1";
	/** 是否需要拆卸(0是，1否) **/
	private String isDismantle = "1";
	/** 是否需要上楼(0是，1否) **/
	private String isUpstairs = "1";
	/** 是否带回单(0是，1否) **/
	private String isTakeReceipt = "1";
	/** 备注 **/
	private String additionalRemark = "";
	/**是否代收货款(0是，1否)*/
	private String isCollection = "";
	/**代收金额*/
	private String colleprice = "";
	/**价格*/
	private float price = 0;
	/**经济班车价格*/
	private float priceEc = 0;
	/**车型*/
	private int typeposition = 0;
	/** 开始经纬度 **/
	private String startLatitude = "", startLongitude = "";
	/** 结束位置经纬度 **/
	private String endLatitude = "", endLongitude = "";
	/** 开始经纬度 **/
	private LatLng startLatLng;
	/** 结束位置经纬度 **/
	private LatLng endLatLng;
	/**发熟车 */
	private TextView sendtofamiliycar;
	/**发周边*/
	private TextView sendtoaroundcar;
	/**其他钱*/
	private TextView othermoney;
	
	/**
	 * Searches for key on the first page of up to 10 results, limited to the fixed city. The new
	 * query and search object replace the fields, so a caller must attach its listener to
	 * poiSearch after this call, and replies are matched against query.
	 */
	protected void doSearchQuery (final String key) {
		query = new PoiSearch.Query(key, "", "南京");
		query.setPageSize(10);
		query.setPageNum(0);
		poiSearch = new PoiSearch(this, query);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public int getContentView() {
		return R.layout.economicbus;
	}
	@Override
	protected void initViews() {
		// For example, 90.8 formats as 91.
		df = new DecimalFormat("######0");
		money_edit = getView(R.id.money_edit);
		title = getView(R.id.title);
		onBack = getView(R.id.onback);
		rl_carmodle = getView(R.id.carmodle);
		rl_startaddress = getView(R.id.rl_startaddress);
		rl_endaddress = getView(R.id.rl_endaddress);
		startaddress = getView(R.id.startaddress);
		startaddress.requestFocus();
		end_address = getView(R.id.end_address);
		somekm = getView(R.id.somekm);
		deliverytime = getView(R.id.deliverytime);
		carmodel = getView(R.id.carmodel);
		time_rl = getView(R.id.time_rl);
		extra_rl = getView(R.id.extra_rl);
		sendtofamiliycar = getView(R.id.sendtofamiliycar);
		sendtoaroundcar = getView(R.id.sendtoaroundcar);
		extrastr = getView(R.id.extrastr);
		extraneed = getView(R.id.extraneed);
		othermoney = getView(R.id.othermoney);
	}
	
	@Override
	protected void initListener() {
		onBack.setOnClickListener(this);
		rl_carmodle.setOnClickListener(this);
		rl_startaddress.setOnClickListener(this);
		rl_endaddress.setOnClickListener(this);
		time_rl.setOnClickListener(this);
		extra_rl.setOnClickListener(this);
		sendtofamiliycar.setOnClickListener(this);
		sendtoaroundcar.setOnClickListener(this);
		money_edit.addTextChangedListener(new MaxLengthWatcher(this, 4, money_edit));
		othermoney.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		// The default shipper label uses chars 7 to 10 of the stored phone, which are the last
		// four digits of an 11-digit number; a shorter number leaves phone empty.
		String phone = "";
		if (!TextUtils.isEmpty(Utils.obtainData(this, "myphone", "", "account")) && 
				Utils.obtainData(this, "myphone", "", "account").length() > 10) {
			phone = Utils.obtainData(this, "myphone", "", "account").subSequence(7, 11).toString();
		}
		// A saved nickname becomes the shipper; without one, a fixed prefix plus those four digits
		// is used.
		if (!TextUtils.isEmpty(Utils.obtainData(this, "nickname", "", "account"))) {
			startaddress.setText(Utils.obtainData(this, "nickname", "", "account")+
					"("+Utils.obtainData(this, "myphone", "", "account")+")"+"\n"+Utils.obtainData(this, "locationaddress", "", "account"));
			shipper = Utils.obtainData(this, "nickname", "", "account");
		} else {
			startaddress.setText("商户"+phone+"("+Utils.obtainData(this, "myphone", "", "account")+")\n"+Utils.obtainData(this, "locationaddress", "", "account"));
			shipper = "商户"+phone;
		}
		shipperPhone = Utils.obtainData(this, "myphone", "", "account");
		str_startaddress = Utils.obtainData(this, "locationaddress", "", "account");
		startaddress.setTextColor(getResources().getColor(R.color.tab_bottom));
		startaddress.setTextSize(14);
		// Extras from the caller: a preset price or a preset vehicle code locks its control so the
		// user cannot change it, and a driverId later routes the order to that driver.
		carType = getIntent().getStringExtra("cartype");
		driverId = getIntent().getStringExtra("driverId");
		goodPrice = getIntent().getStringExtra("price");
		if (!TextUtils.isEmpty(goodPrice)) {
			money_edit.setText(goodPrice);
			money_edit.setEnabled(false);
		}
		if (!TextUtils.isEmpty(carType)) {
			// The code is parsed to pick the fare table used by getPrice.
			typeposition = Integer.valueOf(carType);
			rl_carmodle.setEnabled(false);
			if ("1".equals(carType)) {
				carmodel.setText("小面包车(车长<=2.5米,载重<=1.0吨)");
			} else if ("2".equals(carType)) {
				carmodel.setText("中面包车(车长<=3.5米,载重<=1.5吨)");
			} else if ("3".equals(carType)) {
				carmodel.setText("微型货车(车长<=4.5米,载重<=2.0吨)");
			} else if ("4".equals(carType)) {
				carmodel.setText("轻型货车(车长<=6.0米,载重<=5.0吨)");
			} else if ("5".equals(carType)) {
				carmodel.setText("中型货车(车长<=10米,载重<=10吨)");
			} else if ("6".equals(carType)) {
				carmodel.setText("大型货车(车长<=15米,载重<=12吨)");
			}
		}
		title.setText("专车配送");
		initSendgoodBtn();
		// Start coordinates come from the account keys la and lo, parsed as doubles; they stand
		// until a start address is picked.
		startLatitude = Utils.obtainData(this, "la", null, "account");
		startLongitude = Utils.obtainData(this, "lo", null, "account");
		startLatLonPoint = new LatLonPoint(Double.valueOf(startLatitude), Double.valueOf((startLongitude)));
		startLatLng = new LatLng(Double.valueOf(startLatitude), Double.valueOf(startLongitude));
		geocoderSearch = new GeocodeSearch(this);
		Intent intent = getIntent();
		// intentFlag 1 prefills the form from the extras and overwrites the shipper, addresses and
		// car type set above; carType takes the same extra as the displayed car label.
		if (intent.getIntExtra("intentFlag",0) == 1) {
			startaddress.setText(intent.getStringExtra("origin"));
			end_address.setText(intent.getStringExtra("destination"));
			deliverytime.setText(intent.getStringExtra("createTime"));
			carmodel.setText(intent.getStringExtra("carType"));
			money_edit.setText(intent.getStringExtra("price"));
			shipper = intent.getStringExtra("driverName");
			shipperPhone = intent.getStringExtra("driverPhone");
			carType = intent.getStringExtra("carType");
			str_startaddress = intent.getStringExtra("origin");
			str_endaddress = intent.getStringExtra("destination");
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.onback:
				this.finish();
				break;
			// issend false marks this as the start picker; its result returns under request code
			// 6, and the end picker's under 7.
			case R.id.rl_startaddress://选择起点
				Intent intent3 = new Intent(CarArriveridActivity.this, SendGoodAddressActivity.class);
				intent3.putExtra("issend", false);
				startActivityForResult(intent3, 6);
				break;
				
			case R.id.rl_endaddress://选择终点
				Intent intent4 = new Intent(CarArriveridActivity.this, SendGoodAddressActivity.class);
				intent4.putExtra("issend", true);
				startActivityForResult(intent4, 7);
				break;
			case R.id.extra_rl:
				Intent intentextra = new Intent(CarArriveridActivity.this, SelectExtraActivity.class);
				startActivityForResult(intentextra, 14);
				break;
			case R.id.othermoney:
				Intent othermoneyIntent = new Intent(CarArriveridActivity.this, OthermoneActivity.class);
				startActivity(othermoneyIntent);
				break;
			case R.id.sendtofamiliycar:
				// Each check compares a label with its placeholder prompt, so an untouched field
				// blocks sending; the first failing check shows a toast and returns.
				if (!TextUtils.isEmpty(startaddress.getText().toString()) && "请选择发货地址".equals(startaddress.getText().toString()))
				{
					ToastUntil.show(CarArriveridActivity.this, "请选择发货地址");
					return;
				}
				if (!TextUtils.isEmpty(end_address.getText().toString()) && "请选择收货地址".equals(end_address.getText().toString()))
				{
					ToastUntil.show(CarArriveridActivity.this, "请选择收货地址");
					return;
				}
				if (!TextUtils.isEmpty(carmodel.getText().toString()) && "请选择".equals(carmodel.getText().toString()))
				{
					ToastUntil.show(CarArriveridActivity.this, "请选择车辆要求");
					return;
				}
				// strBoxcount starts at 1; zero or less blocks sending.
				if (strBoxcount <= 0)
				{
					ToastUntil.show(CarArriveridActivity.this, "请选择箱数");
					return;
				}
				// The form is saved to the account store before the acquaintance-car screen opens
				// with flag 1 and the vehicle code.
				Intent intent6 = new Intent(CarArriveridActivity.this, SendGoodForacquaintanceActivity.class);
				intent6.putExtra("flag", 1);
				intent6.putExtra("cartype", carType);
				intentAndSaveData(intent6);
				break;
			case R.id.carmodle:
				Intent intent2 = new Intent(CarArriveridActivity.this, SelectCarTypeNoAllActivity.class);
				startActivityForResult(intent2, 4);
				break;
			case R.id.time_rl:
				// Hides the price field's keyboard before the date popup opens.
				Utils.hideKeyboard(CarArriveridActivity.this, money_edit);
				showDataView();
				break;
			case R.id.sendtoaroundcar:
				if (!TextUtils.isEmpty(startaddress.getText().toString()) && "请选择发货地址".equals(startaddress.getText().toString()))
				{
					ToastUntil.show(CarArriveridActivity.this, "请选择发货地址");
					return;
				}
				if (!TextUtils.isEmpty(end_address.getText().toString()) && "请选择收货地址".equals(end_address.getText().toString()))
				{
					ToastUntil.show(CarArriveridActivity.this, "请选择收货地址");
					return;
				}
				if (!TextUtils.isEmpty(carmodel.getText().toString()) && "请选择".equals(carmodel.getText().toString()))
				{
					ToastUntil.show(CarArriveridActivity.this, "请选择车辆要求");
					return;
				}
				if (strBoxcount <= 0)
				{
					ToastUntil.show(CarArriveridActivity.this, "请选择箱数");
					return;
				}
				// Each request callback closes this dialog. With a driverId, the order goes to
				// that driver with the typed price; otherwise sendGood posts it with the computed
				// fare.
				startProgressDialog();
				if (!TextUtils.isEmpty(driverId)) {
					sendGoodToDriver(startLatitude, startLongitude, driverId, true);
				} else {
					sendGood(startLatitude, startLongitude,false);
				}
				break;
		}
	}
	
	private void initSendgoodBtn () {

	}
	
	/**
	 * Handles results from the pickers started in onClick, keyed by request code; a null data, as
	 * on cancel, changes nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null)
		{
			if (requestCode == 4)//选择车型
			{
				carmodel.setText(data.getStringExtra("certype"));
				carmodel.setTextColor(getResources().getColor(R.color.tab_bottom));
				// The picker returns the label in certype and the numeric code in count. The fare
				// is recomputed with the current distance, which is 0 until a route is found.
				carType = data.getStringExtra("count");
				typeposition = Integer.valueOf(carType);
				getPrice(dis / 1000, typeposition);
				
			}
			else if (requestCode == 6) {//选择起点
				str_startaddress = data.getStringExtra("fromaddress");
				shipperPhone = data.getStringExtra("phone");
				shipper = data.getStringExtra("name");
				if (!TextUtils.isEmpty(str_startaddress)) {
					startaddress.setText(data.getStringExtra("name")+"("+data.getStringExtra("phone")+")"+"\n"+str_startaddress);
					/**经纬度**/
					mHandler.sendEmptyMessage(6);
				}
				
			} 
			else if (requestCode == 7) {//选择终点
				str_endaddress = data.getStringExtra("fromaddress");
				if (!TextUtils.isEmpty(str_endaddress)) {
					endPeople = data.getStringExtra("name");
					endTel = data.getStringExtra("phone");
					end_address.setText(endPeople+"("+endTel+")"+"\n"+str_endaddress);
					/**经纬度**/
					mHandler.sendEmptyMessage(7);
				}
			} else if (requestCode == 14) {//添加附加信息
				// Builds the extras summary shown in extrastr, which is also sent as the order
				// text and saved as remark. Each ticked service sets its flag to "0" and an
				// unticked one sets it to "1".
				StringBuffer sb = new StringBuffer();
				if (data.getBooleanExtra("isshipper", false)) {
					sb.append("搬运");
					isCarry = "0";
				} else {
					isCarry = "1";
				}
				if (data.getBooleanExtra("iscaixie", false)) {
					sb.append("  拆卸");
					isDismantle = "0";
				} else {
					isDismantle = "1";
				}
				if (data.getBooleanExtra("isshanglou", false)) {
					sb.append("  上楼");
					isUpstairs = "0";
				} else {
					isUpstairs = "1";
				}
				if (data.getBooleanExtra("isdaihuidan", false)) {
					sb.append("  带回单");
					isTakeReceipt = "0";
				} else {
					isTakeReceipt = "1";
				}
				// An empty or "0" amount means no cash on delivery. Otherwise the amount is
				// appended, so for example 200 adds the collection label and "200元".
				if (TextUtils.isEmpty(data.getStringExtra("money_edit")) || "0".equals(data.getStringExtra("money_edit"))) {
					isCollection = "1";
					colleprice = "";
				} else {
					sb.append("  代收货款");
					isCollection = "0";
					colleprice = data.getStringExtra("money_edit");
					sb.append(colleprice+"元");
				}
				// A non-empty remark is appended in parentheses.
				additionalRemark = data.getStringExtra("tips_mark");
				if (!TextUtils.isEmpty(additionalRemark)) {
					sb.append("(" + additionalRemark + ")");
				}
				// The hint is hidden once a summary exists.
				extraneed.setVisibility(View.GONE);
				extrastr.setText(sb);
			}
		}
	}
	
	/**
	 * Created with the activity, so messages run on the activity's main thread, where the labels
	 * are updated.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 6:
				/**返回起点经纬度**/
				isTwoLine(startaddress);
				doSearchQuery(str_startaddress);
				// The listener is attached after the search starts. A reply is used only if its
				// query equals the current one, so a reply for an older search replaced by another
				// address lookup is dropped.
				poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
					@Override
					public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
					}
					
					@Override
					public void onPoiSearched(PoiResult result, int rCode) {
						if (rCode == 0) {
							if (result != null && result.getQuery() != null) {  
								if (result.getQuery().equals(query) && !result.getPois().isEmpty()) {
									List<PoiItem> poiItems = result.getPois();
									// The first POI becomes the start point. Both the LatLng and
									// the string forms are updated because orders and saveData
									// send the strings.
									startLatLng = AMapUtil.convertToLatLng(poiItems.get(0).getLatLonPoint());
									startLatitude = String.valueOf(startLatLng.latitude);
									startLongitude = String.valueOf(startLatLng.longitude);
									startLatLonPoint = poiItems.get(0).getLatLonPoint();
									// The driving distance is measured from this start to the
									// current end point.
									getDriveDistance(startLatLonPoint, endLatLonPoint);
								}  
							}
						}
						
					}
				});
				break;
			case 7:
				/**返回终点经纬度**/
				isTwoLine(end_address);
				doSearchQuery(str_endaddress);
				poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
					@Override
					public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
					}
					
					@Override
					public void onPoiSearched(PoiResult result, int rCode) {
						if (rCode == 0) {  
							if (result != null && result.getQuery() != null) {  
								if (result.getQuery().equals(query) && !result.getPois().isEmpty()) {
									List<PoiItem> poiItems = result.getPois();
									// The first POI becomes the end point, in both point and
									// string forms, before the route is measured from the current
									// start.
									endLatLng = AMapUtil.convertToLatLng(poiItems.get(0).getLatLonPoint());
									endLatLonPoint = poiItems.get(0).getLatLonPoint();
									endLatitude = String.valueOf(endLatLng.latitude);
									endLongitude = String.valueOf(endLatLng.longitude);
									getDriveDistance(startLatLonPoint, endLatLonPoint);
								}
							}
						}
					}
				});
				break;
				
			default:
				break;
			}
		}
		
	};
	
	/**
	 * 
	 * 计算两点之间的距离
	 * 
	 */
	private int drivingMode = 0;
	/**
	 * Starts an asynchronous driving-route search between the two points with drivingMode 0 as the
	 * route mode; each call replaces routeSearch with a new instance.
	 */
	public void getDriveDistance(LatLonPoint latLonPointStart, LatLonPoint latLonPointEnd) {
		routeSearch = new RouteSearch(CarArriveridActivity.this);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPointStart, latLonPointEnd);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null, null, "");
		routeSearch.calculateDriveRouteAsyn(query);
		routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			
			@Override
			public void onWalkRouteSearched(WalkRouteResult result, int arg1) {
				
			}
			
			@Override
			public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
				if (rCode == 0) {
					if (result != null && result.getPaths() != null
							&& result.getPaths().size() > 0) {
						driveRouteResult = result;
						DrivePath drivePath = driveRouteResult.getPaths()
								.get(0);
						// Distance of the first path, in metres; for example 15200 m becomes 15.2
						// km for getPrice.
						dis = drivePath.getDistance();
						getPrice(dis / 1000, typeposition);
						
						
					} 
				}
			}
			
			@Override
			public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
				
			}
		});
	}

	//两点间直线距离 单位：米
	public void getdistanceall() {
		// Straight-line alternative to the route distance; it needs both LatLngs and also feeds
		// getPrice in kilometres.
		if (startLatLng != null && endLatLng != null) {
			dis =  AMapUtils.calculateLineDistance(startLatLng, endLatLng);
			getPrice(dis / 1000, typeposition);
		}
	}
	
	/**
	 * Fare for a vehicle type, where a base fare covers the first 10 km and each further kilometre
	 * adds a rate. For example, type 2 at 15.2 km gives 70 + 5.2 × 4 = 90.8, shown as 91 through
	 * df. The result is kept in price, which sendGood and saveData reuse.
	 */
	public void getPrice (float distance, int type) {
		
		if (type == 1) {
			// Exactly 10 km or less takes the base fare.
			if (distance - 10 <= 0) {
				price = 40;
			} else if (distance - 10 >= 0) {
				price = 40 + (distance - 10) * 3;
			}
		} else if (type == 2) {
			if (distance - 10 <= 0) {
				price = 70;
			} else if (distance - 10 >= 0) {
				price = 70 + (distance - 10) * 4;
			}
		} else if (type == 3) {
			if (distance - 10 <= 0) {
				price = 90;
			} else if (distance - 10 >= 0) {
				price = 90 + (distance - 10) * 5;
			}
		} else if (type == 4) {
			if (distance - 10 <= 0) {
				price = 50;
			} else if (distance - 10 >= 0) {
				price = 50 + (distance - 10) * 3;
			}
		}
		// The fare, not the distance, is written into the label named for kilometres.
		somekm.setText(df.format(price)+"");
		somekm.setTextSize(20);
		somekm.setTextColor(getResources().getColor(R.color.red_km));
	}
	
	/**
	 * 根据位置获取经纬度
	 * 
	 * @param str
	 */
	public void getLatlon(String str) {
		// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
		GeocodeQuery query = new GeocodeQuery(str, "南京");
		// Starts an asynchronous geocode of the address within the fixed city; the result goes to
		// the listener held by geocoderSearch.
		geocoderSearch.getFromLocationNameAsyn(query);
		
	}
	
	/**
	 * Restyles an address label to 14sp and the normal text colour once it holds a chosen address.
	 */
	private void isTwoLine (TextView textview) {
		textview.setTextSize(14);
		textview.setTextColor(getResources().getColor(R.color.tetxview_color));
	}
	
	/**经济班车价格计算*/
	public void getPrice (int count, float volume, float realmass) {
		// Resets priceEc, then the total weight count × realmass picks a minimum fare band. If the
		// volume price count × volume × 40 is at least that minimum, it replaces it. For example,
		// 2 items of weight 20 and volume 0.5 give a weight of 40, which falls in the 30 to 100
		// band with a minimum of 50; the volume price of 40 is lower, so priceEc is 50.
		priceEc = 0;
		// A total of exactly 30 falls in the lowest band. Zero or negative weight matches no band
		// and leaves priceEc at 0.
		if (count * realmass <= 30 && count * realmass > 0) {
			priceEc = 30;
			if (count * volume * 40 - priceEc >= 0) {
				priceEc = count * volume * 40;
			}
		} else if (count * realmass > 30 && count * realmass <= 100) {
			priceEc = 50;
			if (count * volume * 40 - priceEc >= 0) {
				priceEc = count * volume * 40;
			}
		} else if (count * realmass > 100 && count * realmass <= 200) {
			priceEc = 70;
			if (count * volume * 40 - priceEc >= 0) {
				priceEc = count * volume * 40;
			}
		} else if (count * realmass > 200 && count * realmass <= 500) {
			priceEc = 100;
			if (count * volume * 40 - priceEc >= 0) {
				priceEc = count * volume * 40;
			}
		} else if (count * realmass > 500 && count * realmass <= 1000) {
			priceEc = 180;
			if (count * volume * 40 - priceEc >= 0) {
				priceEc = count * volume * 40;
			}
		} else if (count * realmass > 1000) {
			// Above 1000 only a toast is shown, and priceEc stays 0.
			ToastUntil.show(CarArriveridActivity.this, "您的货物超重，经济班车无法配送，请选择专车配送");
		}
	}
	/**
	 * 
	 * 企业下单
	 * 
	 */
	public void sendGood(String latitude, String longitude, boolean isSingle) {
		// Posts the order built from the form fields and shared state: the fare is price formatted
		// by df, the car type is the string code, and a delivery time of "马上" (now) is replaced by
		// getNowTime. Empty strings fill the parameters this form does not use.
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.CREATEINPUTORDER, new RequestParam()
		.createInputOrder(CarArriveridActivity.this,shipper, shipperPhone, str_startaddress, str_endaddress,
				extrastr.getText().toString(), endPeople, endTel, "", isSingle, latitude, longitude, 
				String.valueOf(df.format(price)), "","", "", "马上".equals(deliverytime.getText().toString())?getNowTime():deliverytime.getText().toString(),
				carType, "","","", "","", isCarry, isDismantle, isUpstairs, isTakeReceipt, isCollection, colleprice).toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String value) {
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(value);
					// A result of "1" is a refusal: its note is shown, the dialog is closed, and
					// nothing is saved.
					if (jsonobject.getString("result").equals("1")) {
						stopProgressDialog();
						ToastUntil.show(CarArriveridActivity.this, jsonobject.getString("note"));
						return;
					} 
					JSONObject jsonobjectdetail = jsonobject.getJSONObject("detail");
					ToastUntil.show(CarArriveridActivity.this, jsonobject.getString("note"));
					// On success, the form is saved to the account store before the waiting screen
					// opens with the returned orderId and the numeric vehicle type.
					saveData();
					Intent intent = new Intent(CarArriveridActivity.this,CallCareWaitActivity.class);
					intent.putExtra("orderid", jsonobjectdetail.getString("orderId"));
					intent.putExtra("cartype", typeposition);
					startActivity(intent);
					stopProgressDialog();
				} catch (JSONException e) {
					e.printStackTrace();
					stopProgressDialog();
				}
			}

			@Override
			public void onFailure(int statusCode, String str, Throwable error) {
				stopProgressDialog();
			}
		});
	}

	/**
	 * Sends the same order request addressed to driverId, with the price as typed in money_edit
	 * and the delivery-time label sent exactly as shown.
	 */
	public void sendGoodToDriver(String latitude, String longitude, String driverId, boolean isSingle) {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.CREATEINPUTORDER, new RequestParam()
		.createInputOrder(CarArriveridActivity.this,shipper, shipperPhone, str_startaddress, str_endaddress,
				extrastr.getText().toString(), endPeople, endTel, driverId, isSingle, latitude, longitude, 
				money_edit.getText().toString(), "","", "", 
				deliverytime.getText().toString(), carType, "","","", "","", isCarry, isDismantle, isUpstairs, isTakeReceipt, isCollection, colleprice).toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String value) {
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(value);
					JSONObject jsonobjectdetail = jsonobject.getJSONObject("detail");
					// A result of "0" returns to NewMainActivity with type 2; the server's note is
					// shown for any parsed reply.
					if (jsonobject.getString("result").equals("0")) {
						Intent intent = new Intent(CarArriveridActivity.this,NewMainActivity.class);
						intent.putExtra("type", 2);
						startActivity(intent);
					}
					stopProgressDialog();
					ToastUntil.show(CarArriveridActivity.this, jsonobject.getString("note"));
				} catch (JSONException e) {
					e.printStackTrace();
					stopProgressDialog();
				}
			}

			@Override
			public void onFailure(int statusCode, String str, Throwable error) {
				stopProgressDialog();
			}
		});
	}
	
	/**
	 * Opens the delivery-time popup anchored to the time label. The picked string starts with a
	 * two-char day offset of 00, 01 or 02 (today to two days ahead). Chars 3 and 4 are the hour,
	 * and char 7 plus a 0 is the minute, so minutes are multiples of ten. For example, offset 01
	 * with hour chars 14 and minute char 3 gives tomorrow's date plus 14:30.
	 */
	private void showDataView() {
		window = new DatePopupWindow(this, "", new DatePopupWindow.OnDateSelectListener() {
			@Override
			public void onDateSelect(String str) {
				if (str.subSequence(0, 2).equals("00")) {
					Date date = new Date();
					Calendar c = new GregorianCalendar();
				    c.setTime(date);
				    // Adding 0 days keeps today's date; the next branches add 1 and 2.
				    c.add(Calendar.DATE, 0);
				    date = c.getTime();

					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
					time = formatter.format(date);
				} else if (str.subSequence(0, 2).equals("01")) {
					Date date = new Date();
					Calendar c = new GregorianCalendar();
				    c.setTime(date);
				    c.add(Calendar.DATE, 1);
				    date = c.getTime();

					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
					time = formatter.format(date);
				} else if (str.subSequence(0, 2).equals("02")) {
					Date date = new Date();
					Calendar c = new GregorianCalendar();
				    c.setTime(date);
				    c.add(Calendar.DATE, 2);
				    date = c.getTime();

					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
					time = formatter.format(date);
				}
				String selectedTime = time+" "+str.subSequence(3, 5)+":"+str.subSequence(7, 8)+"0";
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date d;
				try {
					d = sdf.parse(selectedTime);
					long timeall = d.getTime();
					// A time earlier than now is refused with a toast, and the label keeps its
					// previous value.
					if (timeall < new Date().getTime()) {
						ToastUntil.show(CarArriveridActivity.this, "选择时间不能小于当前时间");
					} else {
						deliverytime.setText(selectedTime);
						deliverytime.setTextColor(getResources().getColor(R.color.tab_bottom));
					}	
				} catch (ParseException e) {
					e.printStackTrace();
				} 
			}
		});
		window.showWindow(deliverytime);
	}

	/**
	 * Marks the target as a send and passes the car code, saving the form to the account store
	 * before starting the screen.
	 */
	private void intentAndSaveData(Intent intent) {
		intent.putExtra("issend", true);
		intent.putExtra("carType", carType);
		saveData();
		startActivity(intent);
	}
	
	/**
	 * Copies the order form into the account store under fixed keys: addresses, people, phones,
	 * coordinates as strings, the fare formatted by df, the distance in km (dis / 1000), the send
	 * time with "now" resolved, the car code and the service flags. The route-avoidance options
	 * and tuoyungong are written as empty strings.
	 */
	public void saveData() {
		Utils.saveData(CarArriveridActivity.this, "fromAddresset", str_startaddress, "account");//起点
		Utils.saveData(CarArriveridActivity.this, "startPhone", shipperPhone, "account");//发货人电话
		Utils.saveData(CarArriveridActivity.this, "shipper", shipper, "account");//发货人
		
		Utils.saveData(CarArriveridActivity.this, "toaddress", str_endaddress, "account");//目的地
		Utils.saveData(CarArriveridActivity.this, "topeople", endPeople, "account");//收货人
		Utils.saveData(CarArriveridActivity.this, "remark", extrastr.getText().toString(), "account");//备注
		Utils.saveData(CarArriveridActivity.this, "tophone", endTel, "account");//收货人手机号
		Utils.saveData(CarArriveridActivity.this, "startLatitude", startLatitude, "account");//始发点纬度
		Utils.saveData(CarArriveridActivity.this, "startLongitude", startLongitude, "account");//始发点经度
		Utils.saveData(CarArriveridActivity.this, "endLatitude", endLatitude, "account");//目的地纬度
		Utils.saveData(CarArriveridActivity.this, "endLongitude", endLongitude, "account");//目的地经度
		Utils.saveData(CarArriveridActivity.this, "price", String.valueOf(df.format(price)), "account");//价格
		Utils.saveData(CarArriveridActivity.this, "distance", String.valueOf(dis / 1000), "account");//距离(公里)
		Utils.saveData(CarArriveridActivity.this, "avoidCongestions", "", "account");//是否规避拥堵
		Utils.saveData(CarArriveridActivity.this, "noFreeWays", "", "account");//是否规避高速
		Utils.saveData(CarArriveridActivity.this, "avoidChargess", "", "account");//是否规避收费
		Utils.saveData(CarArriveridActivity.this, "sendtime", "马上".equals(deliverytime.getText().toString())?getNowTime():deliverytime.getText().toString(), "account");//发货时间
		Utils.saveData(CarArriveridActivity.this, "carType", carType, "account");
		Utils.saveData(CarArriveridActivity.this, "tuoyungong", "", "account");
		Utils.saveData(CarArriveridActivity.this, "isCarry", isCarry, "account");
		Utils.saveData(CarArriveridActivity.this, "isDismantle", isDismantle, "account");
		Utils.saveData(CarArriveridActivity.this, "isUpstairs", isUpstairs, "account");
		Utils.saveData(CarArriveridActivity.this, "isTakeReceipt", isTakeReceipt, "account");
		Utils.saveData(CarArriveridActivity.this, "isCollection", isCollection, "account");
		Utils.saveData(CarArriveridActivity.this, "colleprice", colleprice, "account");
	}
	
	/**
	 * Asks the server how many acquaintance and nearby cars match carType, then puts the counts
	 * into the two send-button labels; the dialog closes when the reply arrives.
	 */
	public void queryCarCount(String carType) {
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.QUERYCARCOUNT, new RequestParam()
		.queryCarCount(CarArriveridActivity.this, carType).toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String value) {
				stopProgressDialog();
				JSONObject jsonobject;

				try {
					jsonobject = new JSONObject(value);
					// Labels change only when result is "0"; any other reply leaves them as they
					// were.
					if (jsonobject.getString("result").equals("0")) {// 返回0
						JSONObject jsonobjectcount = jsonobject.getJSONObject("detail");
						sendtofamiliycar.setText("发熟车("+jsonobjectcount.getString("familiarCarCount")+")");
						sendtoaroundcar.setText("发周边("+jsonobjectcount.getString("perimeterCarCount")+")");
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					stopProgressDialog();
				}
			}

			@Override
			public void onFailure(int statusCode, String str, Throwable error) {
				stopProgressDialog();
			}
		});
	}
	
	/**
	 * Returns the current time in the same yyyy-MM-dd HH:mm form as a picked delivery time, to
	 * minute precision.
	 */
	public String getNowTime () {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

}
