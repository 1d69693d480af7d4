/*
 * Lists the user's familiar drivers from a server query filtered by car model and car state, pages
 * them into a pull-to-refresh XListView, and either opens a driver's detail page or lets the user
 * pick one and send an order. The order fields are read from the "account" preference store by
 * getSendGoodData. queryFamiliarCarList merges each result page into list and allList, and the
 * adapter shows one of them. The send button is enabled once a row is chosen, by a tap, an adapter
 * handler message or a car returned from SearchCarActivity, and position indexes adapter.list. On
 * send, the price is recomputed from the stored distance and the driver's model, plus any markup,
 * and then a new order is created or an existing orderId is resent, depending on fromaddprice and
 * mflag.
 */
package com.android.quickrun.activity.findcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.quickrun.MyApplication;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.activity.main.SearchCarActivity;
import com.android.quickrun.adapter.SendGoodForacquaintanceAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CarList;
import com.android.quickrun.order.activity.DriverDetailAvtivity;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.CustomDialog;
import com.android.quickrun.view.deletelistview.XListView;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速发货(我的熟车)
 * 
 */
public class SendGoodForacquaintanceActivity extends BaseAcitivty {

	private Button sendgood;
	// 添加新的司机按钮
	private Button addnewaddress;
	private XListView listview;
	private LinearLayout carmodel_ll;
	private ImageView goback;
	private TextView title;
	private TextView name;
	// 显示无数据信息控件
	private TextView nodata;

	private TextView state;
	private View rl_line;
	// 发货流程参数
	private String shipper;
	private String shipperPhone;
	private String str_startaddress;
	private String startLatitude;
	private String startLongitude;
	private String str_endaddress;
	private String tipStr;
	private String endPeople;
	private String endTel;
	private String isCarry;
	private String isUpstairs;
	private String isDismantle;
	private String isTakeReceipt;
	private String isCollection;// 是否垫付代收
	private String colleprice;// 代收金额
	private String goodTypeStr = "";
	/**
	 * Also holds "" for all models. initViews sets it from the int extra "cartype", then
	 * getSendGoodData in initData overwrites it with the stored "carType" string.
	 */
	private String carModel = ""; // 1=小面包车，2=依维柯，3=4.2米箱式，4=金杯
	/**
	 * "" means no state filter; it is set when opened with isfrommain and by the 不限 option. "3"
	 * comes from the 停运 option.
	 */
	private String carState = "2"; // 1表示回程2表示营运
	private boolean fromaddprice; // 是否从加价界面跳到该页面
	private String boxcount; // 整箱或整件
	private String perWeight;
	private String tv_perVolume;
	private String sendtimeStr;

	// 判断是从 选车界面点击跳转的，还是点击行后跳到的司机详情页
	private boolean isfrommain = true;
	// 下拉刷新的页数
	private int num = 1;
	/**
	 * issend 是否从发货跳轉過來
	 */
	private boolean issend = false;
	/**
	 * Holds the car-model popup so that onClick can dismiss it after a model is picked;
	 * showPopupWindow uses its own local popup instead.
	 */
	private PopupWindow popupWindow = null;
	// 记录listview当前选择的行数
	private int position = 0;

	// 是否下拉刷新标识
	private boolean isrefreash = true;
	/**
	 * The most recently parsed page from the server; onSuccess replaces it on every response.
	 */
	private List<CarList> list;
	/**
	 * Accumulates pages across load-more calls; the adapter shows it after a load-more, and shows
	 * list after a refresh.
	 */
	private List<CarList> allList;
	private SendGoodForacquaintanceAdapter adapter;
	
	// 加价时传过来的参数
	private String orderId = "";
	private String priceamount = "";// 每次加价的金额
	/**
	 * The last fare computed by getPrice, before whole-number formatting.
	 */
	private float price = 0; // 价格
	private String jisuanPrice = ""; // 计算后的价格
	/**
	 * Labels for the car-model popup, loaded from the car_arrs resource; the popup reads its first
	 * four entries.
	 */
	private String[] adapterData;
	/**
	 * Starts as the stored order price; getPrice overwrites it, a markup may be added, and it is
	 * what gets sent to the server.
	 */
	private String goodPrice = "";
	private int mflag = 0; // 跳转标识: 1=创建订单, 2=重新发给熟车
	// 价格取整
	DecimalFormat df;
	

	@Override
	public int getContentView() {
		// Layout inflated for this screen by the base activity.
		return R.layout.sendgoodforacquaintanceactivity;
	}

	@Override
	protected void initViews() {
		// The pattern has no fraction digits, so prices are formatted as whole numbers.
		df = new DecimalFormat("######0");
		rl_line = getView(R.id.rl_line);
		listview = getView(R.id.listview);
		// Load-more stays off until onSuccess sees a page of at least 10 items.
		listview.setPullLoadEnable(false);
		carmodel_ll = getView(R.id.carmodel_ll);
		goback = getView(R.id.onback);
		title = getView(R.id.title);
		state = getView(R.id.state);
		sendgood = getView(R.id.sendgood);
		// Stays disabled until a driver is selected; see mHandler, the row click and
		// onActivityResult.
		sendgood.setEnabled(false);
		addnewaddress = getView(R.id.addnewaddress);
		issend = getIntent().getBooleanExtra("issend", false);
		name = getView(R.id.name);
		nodata = getView(R.id.nodata);
		name.setText("请选择车型");
		title.setText("周边熟车");

		Intent intent = getIntent();
		mflag = intent.getIntExtra("flag", 0);
		// A missing extra gives "0".
		carModel = intent.getIntExtra("cartype", 0) + "";

	}

	@Override
	protected void initListener() {

		goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// These three views are handled by this activity's onClick switch.
		carmodel_ll.setOnClickListener(this);
		addnewaddress.setOnClickListener(this);
		sendgood.setOnClickListener(this);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				allList.clear();
				adapter.notifyDataSetChanged();
				isrefreash = true;
				num = 1;
				queryFamiliarCarList(carModel, carState);

			}

			@Override
			public void onLoadMore() {
				// Moves to the next page. isrefreash false makes onSuccess append to allList and
				// show allList.
				isrefreash = false;
				num++;
				queryFamiliarCarList(carModel, carState);

			}
		});

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Auto-loads only when the last page had 10 or more items (the same page size
				// onSuccess uses) and scrolling has stopped on the final row.
				if (list.size() > 9
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (listview.getLastVisiblePosition() == (listview
							.getCount() - 1)) {
						listview.startLoadMore();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicked positions are shifted down by one, so row 1 maps to adapter index 0. In
				// send mode a tap selects the driver and enables sending; otherwise it opens that
				// driver's detail page.
				if (!isfrommain) {
					adapter.setSeclection(position - 1);
					adapter.notifyDataSetChanged();
					sendgood.setBackgroundResource(R.drawable.cengcorner);
					sendgood.setTextColor(getResources()
							.getColor(R.color.white));
					sendgood.setEnabled(true);
					SendGoodForacquaintanceActivity.this.position = position - 1;
				} else {
					Intent intent = new Intent(SendGoodForacquaintanceActivity.this, DriverDetailAvtivity.class);
					intent.putExtra("driverid", adapter.list.get(position-1).getDriverId());
					intent.putExtra("models", adapter.list.get(position-1).getModels());
					intent.putExtra("isfromfalimily", true);
					startActivity(intent);
				}

			}
		});
	}

	@Override
	protected void initData() {
		
		// Coming from the markup screen carries an existing orderId and an extra amount, which the
		// send flow adds to the computed price.
		fromaddprice = getIntent().getBooleanExtra("fromaddprice", false);
		if (fromaddprice) {
			// 如果是从加价界面传来的数据
			orderId = getIntent().getStringExtra("orderId");
			priceamount = getIntent().getStringExtra("price");
			
		}
		
		isfrommain = getIntent().getBooleanExtra("isfrommain", false);

		// Browse mode: no state filter, and the send button is hidden.
		if (isfrommain) {
			carState = "";
			sendgood.setVisibility(View.GONE);
		}
		
		// Loads the stored order fields, including carModel, before the model label and first
		// query use them.
		getSendGoodData();
		if(adapterData == null) {
			// 车型
			adapterData = getResources().getStringArray(R.array.car_arrs);
		}
		
		issend = getIntent().getBooleanExtra("issend", false);
		// The label comes from the "carType" string extra as a 1-based index into
		// MyApplication.carArr, so "2" shows carArr[1]. Values of 0 or below leave the default
		// label.
		if (!carModel.equals("")) {
			if (!TextUtils.isEmpty(getIntent().getStringExtra("carType"))) {
				if (Integer.valueOf(getIntent().getStringExtra("carType")) > 0)
					name.setText(MyApplication.carArr[Integer
							.valueOf(getIntent().getStringExtra("carType")) - 1]);
			}
		} else {
			carModel = "";
		}

		// Both lists must exist before the first query, because onSuccess clears and appends to
		// allList. The adapter also gets mHandler to report selection changes.
		allList = new ArrayList<CarList>();
		list = new ArrayList<CarList>();
		adapter = new SendGoodForacquaintanceAdapter(SendGoodForacquaintanceActivity.this, list,mHandler);
		listview.setAdapter(adapter);
		queryFamiliarCarList(carModel, carState);
		

	}
	
	private void getSendGoodData() {
		// Each field is read from the "account" store with "" as its default when absent.
		shipper = Utils.obtainData(this, "shipper", "", "account");
		shipperPhone = Utils.obtainData(this, "startPhone", "", "account");
		str_startaddress = Utils.obtainData(this, "fromAddresset", "", "account");
		str_endaddress = Utils.obtainData(this, "toaddress", "", "account");
		tipStr = Utils.obtainData(this, "remark", "", "account");
		endPeople = Utils.obtainData(this, "topeople", "", "account");
		endTel = Utils.obtainData(this, "tophone", "", "account");
		startLatitude = Utils.obtainData(this, "startLatitude", "", "account");
		startLongitude = Utils.obtainData(this, "startLongitude", "", "account");
		goodPrice = Utils.obtainData(this, "price", "", "account");
		sendtimeStr = Utils.obtainData(this, "sendtime", "", "account");
		carModel = Utils.obtainData(this, "carType", "", "account");
		goodTypeStr = Utils.obtainData(this, "goodType", "", "account");
		perWeight = Utils.obtainData(this, "perWeight", "", "account");
		tv_perVolume = Utils.obtainData(this, "tv_perVolume", "", "account");
		boxcount = Utils.obtainData(this, "boxcount", "", "account");
		isCarry = Utils.obtainData(this, "isCarry", "", "account");
		isDismantle = Utils.obtainData(this, "isDismantle", "", "account");
		isUpstairs = Utils.obtainData(this, "isUpstairs", "", "account");
		isTakeReceipt = Utils.obtainData(this, "isTakeReceipt", "", "account");
		isCollection = Utils.obtainData(this, "isCollection", "", "account");
		colleprice = Utils.obtainData(this, "colleprice", "", "account");
	}

	// 适配器选中或取消选中司机时更新发货按钮
	private Handler mHandler = new Handler() {
		// Message 2 clears the selection state. Any other what enables sending and takes arg1 as
		// the selected adapter index.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				sendgood.setBackgroundResource(R.drawable.cengcorner);
				sendgood.setTextColor(getResources()
						.getColor(R.color.white));
				sendgood.setEnabled(true);
				position = msg.arg1;
				break;

			case 2:
				sendgood.setBackgroundResource(R.drawable.btn_save);
				sendgood.setTextColor(getResources()
						.getColor(R.color.baocun));
				sendgood.setEnabled(false);
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.carmodel_ll:
			// 展示车型
			showCarModelPopupWindow(view);
			break;

		// 发货并添加新地址
		case R.id.addnewaddress:
			// Request code 2. onActivityResult does not check the code: any non-null result is
			// treated as a returned car.
			Intent intent2 = new Intent(this, SearchCarActivity.class);
			intent2.putExtra("issend", issend);
			startActivityForResult(intent2, 2);

			break;
		// 车辆状态
		case R.id.carstate_ll:
			showPopupWindow(view);

			break;

		// Each model choice sets the label and code, then resets to page 1 with isrefreash true so
		// the results replace the list, and closes the model popup.
		case R.id.carmodel1:
			name.setText("小面包车(核载体积≤1.8m³,载重≤1.0吨)");
			carModel = 1 + "";
			num = 1;
			isrefreash = true;
			queryFamiliarCarList(carModel, carState);
			popupWindow.dismiss();
			break;
		case R.id.carmodel2:
			name.setText("依维柯(核载体积≤5.0m³,载重≤1.5吨)");
			carModel = 2 + "";
			num = 1;
			isrefreash = true;
			queryFamiliarCarList(carModel, carState);
			popupWindow.dismiss();
			break;
		case R.id.carmodel3:
			name.setText("4.2米箱式 (核载体积≤10 m³,载重≤2.0吨)");
			carModel = 3 + "";
			num = 1;
			isrefreash = true;
			queryFamiliarCarList(carModel, carState);
			popupWindow.dismiss();
			break;
		case R.id.carmodel4:
			name.setText("金杯(核载体积≤4.5 m³,载重≤1.5吨)");
			carModel = 4 + "";
			num = 1;
			isrefreash = true;
			queryFamiliarCarList(carModel, carState);
			popupWindow.dismiss();
			break;
		case R.id.carmodel7:
			// An empty model code queries every car model.
			name.setText("所有");
			carModel = "";

			num = 1;
			isrefreash = true;
			queryFamiliarCarList(carModel, carState);
			popupWindow.dismiss();
			break;
		// 发货
		case R.id.sendgood:
			// From main, opens the arrival screen for the selected driver's model and id instead
			// of sending an order.
			if (isfrommain) {
				Intent intent = new Intent(SendGoodForacquaintanceActivity.this, CarArriveridActivity.class);
				intent.putExtra("cartype", adapter.list.get(position).getModels());
				intent.putExtra("driverId", adapter.list.get(position).getDriverId());
				startActivityForResult(intent, 2);
			} else {
				// If the driver's model differs from the order's model, the price is recomputed
				// and confirmed in a dialog. For example, 15 km with model 2 gives 70 + 5 × 4 =
				// 90, and a markup of "10" turns goodPrice into "100.0", since String.valueOf on a
				// float keeps one decimal.
				if (!adapter.list.get(position).getModels().equals(carModel)) {
					getPrice(Float.valueOf(Utils.obtainData(this, "distance", "", "account")), Integer.valueOf(adapter.list.get(position).getModels()));
					if (!TextUtils.isEmpty(priceamount)) {
						goodPrice = String.valueOf((Float.valueOf(goodPrice).floatValue())
								+ Float.valueOf(priceamount).floatValue());
					}
					showAlertDialog("您已更换车型,该订单价格改为"+goodPrice+"元,是否确认发货？", 0);
				} else {
					// Same model: the price is recomputed and the order is sent without
					// confirmation.
					getPrice(Float.valueOf(Utils.obtainData(this, "distance", "", "account")), Integer.valueOf(adapter.list.get(position).getModels()));
					if (!TextUtils.isEmpty(priceamount)) {
						goodPrice = String.valueOf(Float.valueOf(goodPrice)
								+ Float.valueOf(priceamount));
					}
				
					// 客户加价－－选车－－发货
					if (fromaddprice) {
						resendOrderToFamiliar();
					} else {
						
						// mflag 1 creates a new order and 2 resends the existing one; any other
						// value sends nothing.
						if (mflag == 1) {
							sendGoodToDriver(adapter.list.get(position).getDriverId(), goodPrice);
						}
						
						if (mflag == 2) {
							resendOrderToFamiliar();
						}
						
						
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Confirm resends the marked-up order or creates a new one using the goodPrice already
	 * computed by onClick. Cancel only closes the dialog, and goodPrice keeps the recomputed
	 * value.
	 */
	public void showAlertDialog(String message, final int flag) {

		CustomDialog.Builder builder = new CustomDialog.Builder(SendGoodForacquaintanceActivity.this);
		builder.setMessage(message);
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (fromaddprice) {
							resendOrderToFamiliar();
						} else {
							sendGoodToDriver(adapter.list.get(position).getDriverId(), goodPrice);						
						}
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 根据保存的距离和车型算出价格
	 * @param distance
	 * @param type
	 */
	public void getPrice(float distance, int type) {
		
		// Each model has a base fare covering the first 10 km plus a per-km rate beyond: 1 is 40
		// plus 3, 2 is 70 plus 4, 3 is 90 plus 5, 4 is 50 plus 3. For example, type 1 at 14 km
		// gives 40 + 4 × 3 = 52. Any other type leaves price as it was from the previous call.
		if (type == 1) {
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
		// Rounded to a whole number through df, so goodPrice becomes "52" for the example above.
		goodPrice = String.valueOf(df.format(price));
	}

	/**
	 * @param carModel
	 *            车型
	 * @param carState
	 *            车辆状态
	 */
	public void queryFamiliarCarList(String carModel, String carState) {
		// The filter comes from the arguments, while the page number comes from the num field.
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(SendGoodForacquaintanceActivity.this);

		httppost.post(Urls.QUERYFAMILIARCARLIST, new RequestParam().queryFamiliarCarList(SendGoodForacquaintanceActivity.this, carModel, carState, num).toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int a, String value) {
				// Parses the response into a new list, replacing the field that the scroll
				// listener and onActivityResult use.
				list = new JsonParseUtil().getFamlilyCarList(value);
				// Refresh: allList is cleared and refilled with this page, and the adapter shows
				// list. Load-more: the page is appended and the adapter shows allList.
				if (isrefreash) {
					allList.clear();
				}
				allList.addAll(list);
				if (!isrefreash) {
					adapter.list = allList;
				} else {
					adapter.list = list;
				}

				// The empty-state text depends on what the adapter will show, not on the raw page
				// alone.
				if (adapter.getCount() == 0){
					nodata.setVisibility(View.VISIBLE);
				} else {
					nodata.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				listview.stopRefresh();
				listview.stopLoadMore();
				stopProgressDialog();
				// A page shorter than 10 is taken as the last one, which turns pull-to-load-more
				// off.
				if (list.size() < 10) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
				// Every reload resets the send button, so a driver has to be selected again.
				sendgood.setBackgroundResource(R.drawable.btn_save);
				sendgood.setTextColor(getResources()
						.getColor(R.color.baocun));
				sendgood.setEnabled(false);
			}

			@Override
			public void onFailure(int a, String value, Throwable b) {
				// On failure the indicators stop and the lists keep their previous contents.
				listview.stopRefresh();
				listview.stopLoadMore();
				stopProgressDialog();
			}
		});
	}

	/**
	 * Shows the car-state filter popup below rl_line. This local popupWindow is separate from the
	 * field used by the model popup.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_window, null);
		LinearLayout rl_yingyun = (LinearLayout) contentView
				.findViewById(R.id.rl_yingyun);
		LinearLayout rl_huicheng = (LinearLayout) contentView
				.findViewById(R.id.rl_huicheng);
		LinearLayout rl_stoprun = (LinearLayout) contentView
				.findViewById(R.id.rl_stoprun);
		LinearLayout rl_buxian = (LinearLayout) contentView
				.findViewById(R.id.rl_buxian);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released below the bottom of top_layout closes the popup. Returning true
				// consumes every touch on the content view.
				int height = contentView.findViewById(R.id.top_layout)
						.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						popupWindow.dismiss();
					}
				}
				return true;
			}
		});
		rl_buxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

				// Each state option sets carState ("" for any, "1", "2" or "3"), updates the label
				// and re-queries. A model code of "7" is sent as "" to mean all models.
				carState = "";
				state.setText("不限");

				if (carModel.equals("7")) {
					queryFamiliarCarList("", carState);
				} else {
					queryFamiliarCarList(carModel, carState);
				}
			}
		});
		rl_huicheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				carState = "1";
				state.setText("回程");
				if (carModel.equals("7")) {
					queryFamiliarCarList("", carState);
				} else {
					queryFamiliarCarList(carModel, carState);
				}
			}
		});
		rl_yingyun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				carState = "2";
				state.setText("营运");
				if (carModel.equals("7")) {
					queryFamiliarCarList("", carState);
				} else {
					queryFamiliarCarList(carModel, carState);
				}
			}
		});
		rl_stoprun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				carState = "3";
				state.setText("停运");
				if (carModel.equals("7")) {
					queryFamiliarCarList("", carState);
				} else {
					queryFamiliarCarList(carModel, carState);
				}
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.showAsDropDown(rl_line);
	}

	/**
	 * Builds the model popup: options 5 and 6 are hidden, options 1 to 4 take their labels from
	 * adapterData (so it needs at least four entries), and option 7 means all. Clicks go to
	 * onClick, which closes the popup through the popupWindow field.
	 */
	private void showCarModelPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.carmodelpopupwindow, null);
		TextView carmodel1 = (TextView) contentView
				.findViewById(R.id.carmodel1);
		TextView carmodel2 = (TextView) contentView
				.findViewById(R.id.carmodel2);
		TextView carmodel3 = (TextView) contentView
				.findViewById(R.id.carmodel3);
		TextView carmodel4 = (TextView) contentView
				.findViewById(R.id.carmodel4);
		TextView carmodel5 = (TextView) contentView
				.findViewById(R.id.carmodel5);
		carmodel5.setVisibility(View.GONE);
		TextView carmodel6 = (TextView) contentView
				.findViewById(R.id.carmodel6);
		carmodel6.setVisibility(View.GONE);
		TextView carmodel7 = (TextView) contentView
				.findViewById(R.id.carmodel7);
		carmodel1.setOnClickListener(this);
		carmodel2.setOnClickListener(this);
		carmodel3.setOnClickListener(this);
		carmodel4.setOnClickListener(this);
		carmodel5.setOnClickListener(this);
		carmodel6.setOnClickListener(this);
		carmodel7.setOnClickListener(this);

		carmodel1.setText(adapterData[0]);
		carmodel2.setText(adapterData[1]);
		carmodel3.setText(adapterData[2]);
		carmodel4.setText(adapterData[3]);
		carmodel7.setText("所有");
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = contentView.findViewById(R.id.top_layout)
						.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						popupWindow.dismiss();
					}
				}
				return true;
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.showAsDropDown(rl_line);
	}

	/**
	 * Posts a new order built from the stored shipment fields, the chosen driver, the price
	 * rounded by df and the selected driver's model.
	 */
	public void sendGoodToDriver(String driverId, String goodPrice) {

		HttpRequestUtil httppost = new HttpRequestUtil(SendGoodForacquaintanceActivity.this);
		httppost.post(Urls.CREATEINPUTORDER, new RequestParam().createInputOrder(
				SendGoodForacquaintanceActivity.this, shipper, shipperPhone,
				str_startaddress, str_endaddress, tipStr, endPeople, endTel,
				driverId, true, startLatitude, startLongitude, df.format(Float.valueOf(goodPrice)), "", "", "",
				sendtimeStr, adapter.list.get(position).getModels(), goodTypeStr, "", perWeight, tv_perVolume, boxcount, isCarry, isDismantle,
				isUpstairs, isTakeReceipt, isCollection, colleprice).toString(), new HttpRequestUtil.OnRequestListener() {

			@Override
			public void onSuccess(int inStatusCode, String inValue) {
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(inValue);
					// A result of "0" returns to NewMainActivity with type 2. The server's note is
					// shown as a toast whether or not the order succeeded.
					if (jsonobject.getString("result").equals("0")) {
						Intent i = new Intent(
								SendGoodForacquaintanceActivity.this,
								NewMainActivity.class);
						i.putExtra("type", 2);
						startActivity(i);
					}
					ToastUntil.show(SendGoodForacquaintanceActivity.this,
							jsonobject.getString("note"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int inStatusCode, String inValue, Throwable b) {
				// On failure this only stops the progress dialog.
				stopProgressDialog();
			}

		});

	}

	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);

		// Clears the check on every current row, then inserts the returned car at the front of
		// both list and allList, so whichever list the adapter shows has it at index 0. That index
		// is then selected, and sending is enabled.
		if (data != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isIscheck()) {
					list.get(i).setIscheck(false);
				}
			}
			list.add(0, (CarList) data.getSerializableExtra("list"));
			allList.add(0, (CarList) data.getSerializableExtra("list"));
			position = 0;
			sendgood.setBackgroundResource(R.drawable.cengcorner);
			sendgood.setTextColor(getResources().getColor(R.color.white));
			sendgood.setEnabled(true);
			nodata.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			return;
		}
	}
	
	/**
	 * Resends the existing orderId to the selected driver with the current goodPrice and that
	 * driver's model, unformatted, so a markup value such as "100.0" is sent as is.
	 */
	public void resendOrderToFamiliar() {

		HttpRequestUtil httppost = new HttpRequestUtil(SendGoodForacquaintanceActivity.this);
		httppost.post(Urls.resendOrderToFamiliar, new RequestParam().resendOrderToFamiliar(orderId, goodPrice, adapter.list.get(position).getDriverId(), adapter.list.get(position).getModels()).toString(), new HttpRequestUtil.OnRequestListener() {

			@Override
			public void onSuccess(int inStatusCode, String inValue) {
				System.out.println("value:"+inValue);
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(inValue);
					System.out.println("result:"+jsonobject.getString("result"));
					// A result of "0" returns to NewMainActivity with type 2; unlike
					// sendGoodToDriver, no toast is shown.
					if (jsonobject.getString("result").equals("0")) {
						Intent i = new Intent(
								SendGoodForacquaintanceActivity.this,
								NewMainActivity.class);
						i.putExtra("type", 2);
						startActivity(i);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int inStatusCode, String inValue, Throwable b) {
				stopProgressDialog();
			}

		});

	}

}
