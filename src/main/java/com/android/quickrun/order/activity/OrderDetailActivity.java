/*
 * Shows one order passed in the launching intent, together with a status label, and offers actions
 * that depend on that status. initViews binds the views, reads the order and status from the
 * intent, then picks the visible button group and tags each button with an action key. initData
 * fills the text fields from the order, so it relies on initViews having run first. One shared
 * click listener dispatches on those tags: some actions open other screens, while cancel, confirm
 * receipt and republish ask for confirmation and then post to the server.
 */
package com.android.quickrun.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.MyApplication;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.findcar.CallCareWaitActivity;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.activity.main.MonitorActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All order data comes from mOrder and all button behaviour from view tags, so the status string
 * read in initViews decides both what is shown and what each click does.
 */
public class OrderDetailActivity extends BaseAcitivty {
	private TextView mOrderStatusTV, mOrderCreateTimeTV, mOriginTV,
			mDestinationTV, mCarTypeTV, mPriceTV, mRemarkTV, mGoodTypeTV;
	private Button mLeftOptBtn, mRightOptBtn, mSingleOptBtn;
	private ImageView mHelpIV, mContactDriverIV;
	private View mSubView, mSingleOptView, mMulOptView;
	private OrderListBean mOrder;
	/**
	 * Status label copied from the "order_status" extra and compared by exact text against fixed
	 * status strings, including the trailing dots; a label that matches no branch leaves the
	 * layout defaults in place.
	 */
	private String mOrderStatus;
	private TextView mCarIdTV, mDriverInfoTV, mCarTypeInfoTV;
	private RelativeLayout car_type_rl, chongzhi;
	private ImageView car_img_iv,mCarImgIV;
	/**
	 * Two separate image loaders: fb targets car_img_iv with the carfail placeholder, and mFb
	 * targets mCarImgIV with default_pic.
	 */
	private FinalBitmap fb,mFb;
	/**
	 * Car type shown on screen and forwarded when copying; it starts as the raw code from the
	 * order and is replaced by a name in initData.
	 */
	private String mCarType;

	/**
	 * Every operable view carries a string tag set in initViews, initOpt or initData, and this
	 * listener branches on that tag. Branches that navigate fill in intent and start it at the
	 * end; the dialog branches leave intent null, so nothing is started for them.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String optTag = v.getTag().toString();
			Intent intent = null;
			if ("pay_opt".equals(optTag)) {// 支付
				intent = new Intent(OrderDetailActivity.this,
						PreparePayActivity.class);
				intent.putExtra("order", mOrder);
			} else if ("appraisal_opt".equals(optTag)) {// 评价
				intent = new Intent(OrderDetailActivity.this,
						PostAppraisalActivity.class);
				intent.putExtra("order", mOrder);

			} else if ("call_customer_service_number".equals(optTag)) {// 拨打客服
				// ACTION_CALL dials immediately instead of opening the dialer, which on Android
				// needs the CALL_PHONE permission.
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ "4001234567"));
			} else if ("call_driver_number".equals(optTag)) {// 联系司机
				// Falls back to the fixed service number unless the driver phone is exactly 11
				// characters; for example, "12345" fails checkCellNumber and dials the service
				// line.
				if (!checkCellNumber(mOrder.getPhone())) {
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ "4001234567"));
				} else {
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ mOrder.getPhone()));
				}
			} else if ("cancle_order_opt".equals(optTag)) {// 取消订单
				AlertDialog.Builder builder = new AlertDialog.Builder(
						OrderDetailActivity.this);
				builder.setMessage("确认取消订单？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The order id and the order's phone number go to the delete
								// request; the result arrives asynchronously in deleteOrder's
								// listener.
								dialog.dismiss();
								// 发送删除订单请求
								deleteOrder(mOrder.getOrderId(),
										mOrder.getPhone());
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else if ("confirm_run_order_opt".equals(optTag)) {// 收货确定
				AlertDialog.Builder builder = new AlertDialog.Builder(
						OrderDetailActivity.this);
				builder.setMessage("确认已收到货物？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								/**
								 * 数据缓存
								 */
								saveData();
								orderArrival();
							}
						});

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				// 生成并显示对话框
				builder.create().show();
			} else if ("copy_order_opt".equals(optTag)) {// 复制订单
				// Copying opens the order-entry screen pre-filled with this order; intentFlag 1
				// marks the launch as a copy, and carType is the resolved name from initData, not
				// the raw code.
				intent = new Intent(OrderDetailActivity.this,
						CarArriveridActivity.class);
				intent.putExtra("intentFlag", 1);
				intent.putExtra("origin", mOrder.getStartAddress());
				intent.putExtra("destination", mOrder.getEndAddress());
				intent.putExtra("carType", mCarType);
				intent.putExtra("createTime", mOrder.getCreateTime());
				intent.putExtra("merType", mOrder.getMerType());
				intent.putExtra("driverName", mOrder.getDriverName());
				intent.putExtra("driverPhone", mOrder.getPhone());
				intent.putExtra("merType", mOrder.getMerType());
				intent.putExtra("price", mOrder.getPrice());
				intent.putExtra("remark",
						mOrder.getRemark() == null ? "" : mOrder.getRemark());
			} else if ("republish_grab_order_opt".equals(optTag)) {// 重新发布
				AlertDialog.Builder builder = new AlertDialog.Builder(
						OrderDetailActivity.this);
				builder.setMessage("确定重新发布订单？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Preferences are refreshed before republishing; raise then reads
								// the stored "la" and "lo" coordinates, defaulting to an empty
								// string, and sends "0" as the price amount.
								saveData();
								raise(
										mOrder.getOrderId(),
										Utils.obtainData(OrderDetailActivity.this, "la",
												"", "account"),
										Utils.obtainData(OrderDetailActivity.this, "lo",
												"", "account"), "0");
							}
						});

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();

			} else if ("track_run_order_opt".equals(optTag)) {// 查看轨迹
				intent = new Intent(OrderDetailActivity.this,
						MonitorActivity.class);
				intent.putExtra("driverid", mOrder.getDriverId());
			}
			if (null != intent) {
				// Request code 0 is used for every launch; onActivityResult checks only the result
				// code when deciding whether to close this screen.
				startActivityForResult(intent, 0);
			}
		}
	};

	@Override
	public int getContentView() {
		return R.layout.fragment_order_detail;
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		// 只有抢单中的订单显示车型栏
		if ("货物抢单中...".equals(getIntent().getStringExtra("order_status"))) {
			car_type_rl.setVisibility(View.VISIBLE);
		} else {
			car_type_rl.setVisibility(View.GONE);
		}
		mTitle = "订单详情";
		mOrderStatusTV.setText(getOrderStatus());
		// initOpt has no branch for the awaiting-pickup status, so the left button is made a
		// cancel action here and the right button is hidden.
		if ("待接货...".equals(getOrderStatus())) {
			mRightOptBtn.setVisibility(View.GONE);
			mLeftOptBtn.setText("取消订单");
			mLeftOptBtn.setTag("cancle_order_opt");
		}
		if (getOrder() != null) {
			fb = FinalBitmap.create(this);
			// The image is loaded only when the path is non-empty and not the literal text "null",
			// which is how missing values show up in this order data.
			if (!TextUtils.isEmpty(getOrder().getCarImg())
					&& !"null".equals(getOrder().getCarImg())) {
				fb.configLoadfailImage(R.drawable.carfail);
				fb.configLoadingImage(R.drawable.carfail);
				fb.display(car_img_iv, Urls.SERVERIMG
						+ getOrder().getCarImg(), 80, 60);
			}
		}
		mOrderCreateTimeTV.setText(getOrder().getCreateTime());
		mOriginTV.setText(getOrder().getStartAddress());
		mDestinationTV.setText(getOrder().getEndAddress());
		// 车型编号，大于0时按编号取车型名
		mCarType = getOrder().getCarModels() == null || "null".equals(getOrder().getCarModels()) ? "" : getOrder().getCarModels();
		if (!TextUtils.isEmpty(mCarType)) {
			// A positive code is a 1-based index into MyApplication.carArr, so "3" becomes
			// carArr[2] and the top-up row is hidden. Zero or a negative code is displayed as the
			// raw digits, and the top-up row keeps its current visibility.
			if (Integer.valueOf(mCarType) > 0) {
				chongzhi.setVisibility(View.GONE);
				mCarType = MyApplication.carArr[Integer.valueOf(mCarType) - 1];
			}
		} else {
			// With no car type the order is shown under a fixed shuttle label, the top-up row is
			// shown, and the goods line lists the large, medium and small counts taken from box
			// number, per-volume and per-weight. Any field equal to "null" prints as "0", for
			// example "大件2|中件0|小件5".
			mCarType = "速达班车";
			chongzhi.setVisibility(View.VISIBLE);
			mGoodTypeTV.setText("大件"
					+ ("null".equals(getOrder().getBoxNumber()) ? "0" : getOrder()
							.getBoxNumber()) + "|中件"
					+ ("null".equals(getOrder().getPerVolume()) ? "0" : getOrder()
							.getPerVolume()) + "|小件"
					+ ("null".equals(getOrder().getPerWeight()) ? "0" : getOrder()
							.getPerWeight()));
		}
		mCarTypeTV.setText(mCarType);
		// The price is rendered through HTML so the amount appears in red, followed by a
		// non-breaking space and the currency unit.
		mPriceTV.setText(Html.fromHtml("<font color=red>" + getOrder().getPrice()
				+ "</font>&nbsp;元"));
		mRemarkTV
				.setText(getOrder().getRemark() == null || "null".equals(getOrder()
						.getRemark()) ? "暂无备注" : getOrder().getRemark());
		// A second loader is pointed at the same image path as fb, with a different placeholder
		// and no size limits.
		mFb = FinalBitmap.create(this);
		if (!TextUtils.isEmpty(mOrder.getCarImg()) && !"null".equals(mOrder.getCarImg())) {
			mFb.configLoadfailImage(R.drawable.default_pic);
			mFb.configLoadingImage(R.drawable.default_pic);
			mFb.display(mCarImgIV,
					Urls.SERVERIMG + mOrder.getCarImg());
		}
		// "null" strings and Java nulls both become empty here, so the concatenated driver line
		// never contains the word null.
		String driverName = mOrder.getDriverName() == null || "null".equals(mOrder.getDriverName()) ? "" : mOrder.getDriverName();
		String driverPhone = mOrder.getPhone() == null || "null".equals(mOrder.getPhone()) ? "" : mOrder.getPhone();
		String driverInfo = "司机：" + driverName + " " + driverPhone;
		// Only the phone decides the fallback: with an empty phone the fixed service text is
		// shown, even when a driver name exists.
		if (!TextUtils.isEmpty(driverPhone)) {
			mDriverInfoTV.setText(driverInfo);
		} else {
			mDriverInfoTV.setText("司机：" + "速达司机4001234567");
		}
		if(!TextUtils.isEmpty(mOrder.getPlateNum()) && !"null".equals(mOrder.getPlateNum())){
			mCarIdTV.setText(mOrder.getPlateNum());
		}else{
			mCarIdTV.setText("速达司机");
		}
		mCarTypeInfoTV.setText(mCarType);
	}

	@Override
	protected void initViews() {
		mOrderStatusTV = getView(R.id.order_status_tv);
		mHelpIV = getView(R.id.help_iv);
		mHelpIV.setTag("call_customer_service_number");
		mContactDriverIV = getView(R.id.contact_driver_iv);
		mContactDriverIV.setTag("call_driver_number");

		mGoodTypeTV = getView(R.id.good_type_tv);
		mOrderCreateTimeTV = getView(R.id.order_create_time_tv);
		mOriginTV = getView(R.id.origin_tv);
		mDestinationTV = getView(R.id.destination_tv);
		mCarTypeTV = getView(R.id.car_type_tv);
		mPriceTV = getView(R.id.price_tv);
		mRemarkTV = getView(R.id.remark_tv);
		mLeftOptBtn = getView(R.id.left_opt_btn);
		mLeftOptBtn.setOnClickListener(mClickListener);
		mRightOptBtn = getView(R.id.right_opt_btn);
		mRightOptBtn.setOnClickListener(mClickListener);
		mSingleOptBtn = getView(R.id.single_opt_btn);
		mSubView = getView(R.id.sub_view_rl);
		mMulOptView = getView(R.id.mul_opt_ll);
		mSingleOptView = getView(R.id.single_opt_ll);

		mDriverInfoTV = getView(R.id.driver_info_tv);
		mCarIdTV = getView(R.id.car_id_tv);
		mCarTypeInfoTV = getView(R.id.car_type_info_tv);
		car_type_rl = getView(R.id.car_type_rl);
		chongzhi = getView(R.id.chongzhi);
		car_img_iv = getView(R.id.car_img_iv);

		// The order arrives as a serializable or parcelable extra under "order"; every later
		// method dereferences mOrder, so the launching intent must supply it.
		mOrder = (OrderListBean) getIntent().getExtras().get("order");
		setOrderStatus(getIntent().getStringExtra("order_status"));

		// The visible button group is chosen first, and then the button labels and tags; both
		// steps read the status that was just stored.
		hideOrShowOptView();
		initOpt();
	}

	// 根据订单状态显示或隐藏操作视图
	public void hideOrShowOptView() {

		if ("货物抢单中...".equals(getOrderStatus())) {
			mSingleOptView.setVisibility(View.GONE);
			mMulOptView.setVisibility(View.VISIBLE);
			mSubView.setVisibility(View.GONE);
		} else if ("货物运行中...".equals(getOrderStatus())) {
			mSingleOptView.setVisibility(View.GONE);
			mMulOptView.setVisibility(View.VISIBLE);
			mSubView.setVisibility(View.VISIBLE);
		} else if ("待接货...".equals(getOrderStatus())) {
			mSingleOptView.setVisibility(View.GONE);
			mMulOptView.setVisibility(View.VISIBLE);
			mSubView.setVisibility(View.VISIBLE);
		}
	}

	// 根据订单状态初始化操作按钮
	public void initOpt() {

		if ("货物抢单中...".equals(getOrderStatus())) {
			mRightOptBtn.setTag("republish_grab_order_opt");
			mLeftOptBtn.setText("取消订单");
			mLeftOptBtn.setTag("cancle_order_opt");
			mRightOptBtn.setText("再次发布");
		} else if ("货物运行中...".equals(getOrderStatus())) {
			// A missing random number, either Java null or the text "null", keeps cancel available
			// on a running order. Once it is present, the left button switches to track viewing
			// with the confirm button style.
			if (mOrder.getRandomNumber() == null
					|| "null".equals(mOrder.getRandomNumber())) {
				mLeftOptBtn.setText("取消订单");
				mLeftOptBtn.setTag("cancle_order_opt");
			} else {
				mLeftOptBtn.setText("查看轨迹");
				mLeftOptBtn.setTag("track_run_order_opt");
				mLeftOptBtn.setBackgroundResource(R.drawable.confirm_opt_btn);
			}

			mRightOptBtn.setTag("confirm_run_order_opt");
			mRightOptBtn.setText("收货确认");

		} else if ("待支付...".equals(getOrderStatus())) {
			mSingleOptBtn.setText("去支付");
			mSingleOptBtn.setTag("pay_opt");
		} else if ("等待评价中...".equals(getOrderStatus())) {
			mSingleOptBtn.setText("去评价");
			mSingleOptBtn.setTag("appraisal_opt");
		}

		// The listeners are registered again here for all five operable views, which covers the
		// single button and both icons that initViews does not register.
		mLeftOptBtn.setOnClickListener(mClickListener);
		mRightOptBtn.setOnClickListener(mClickListener);
		mSingleOptBtn.setOnClickListener(mClickListener);
		mHelpIV.setOnClickListener(mClickListener);
		mContactDriverIV.setOnClickListener(mClickListener);
	}

	/**
	 * 数据缓存到本地
	 */
	public void saveData() {
        Utils.saveData(this, "fromAddresset", mOrder.getStartAddress(), "account");   //详细起点
        Utils.saveData(this, "startPhone", mOrder.getShipperPhone(), "account");   //手机号
        Utils.saveData(this, "shipper", mOrder
                .getShipper(), "account");   //姓名
        Utils.saveData(this, "toaddress", mOrder.getEndAddress(), "account");     //详细终点
        Utils.saveData(this, "topeople", mOrder
                .getDriverName(), "account"); //终点联系人
        Utils.saveData(this, "remark", mOrder
                .getRemark(), "account");    //备注
        Utils.saveData(this, "tophone", mOrder
                .getPhone(), "account");    //手机号 终点
        Utils.saveData(this, "la", Utils.obtainData(OrderDetailActivity.this, "la", null,  "account"), "account");
        // The longitude read from key "lo" is stored under "lb", so both keys hold the same value
        // after this call.
        Utils.saveData(this, "lb", Utils.obtainData(OrderDetailActivity.this, "lo", null, "account"), "account");
        Utils.saveData(this, "price", mOrder.getPrice(), "account");  //单价
        Utils.saveData(this, "avoidCongestions", "", "account");
        Utils.saveData(this, "noFreeWays", "", "account");
        Utils.saveData(this, "avoidChargess", "", "account");
        Utils.saveData(this, "sendtime", mOrder.getCreateTime(), "account"); //发货时间
        Utils.saveData(this, "carType", mOrder.getCarModels(), "account"); //车型
        // The goods key is filled from the order's car length, not from a goods field.
        Utils.saveData(this, "goodType", mOrder.getCarLength(), "account"); //货品
        Utils.saveData(this, "tuoyungong", "", "account");
	}

	/**
	 * 检测输入手机是否为正确
	 * 
	 * @param cell
	 */
	public boolean checkCellNumber(String cell) {
		if (cell != null && !"".equals(cell) && cell.length() == 11) {
			return true;
		}
		return false;
	}

	// 删除订单；
	public void deleteOrder(String orderid, String driverPhone) {
		// The progress dialog opened here is closed in both listener paths, and on success it
		// closes before the response is parsed.
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.DELETEORDER,
				new RequestParam().deleteOrder(orderid, driverPhone).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						stopProgressDialog();
						try {
							JSONObject jsonobject = new JSONObject(value);
							// Result "0" means success and leaves the screen through back(); the
							// server "note" is shown as a toast whether or not the delete
							// succeeded.
							if (jsonobject.getString("result").equals("0")) {
								back();
							}
							ToastUntil.show(OrderDetailActivity.this,
									jsonobject.getString("note"));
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
	 * 确认收货请求服务器
	 */
	public void orderArrival() {

		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(
				Urls.ORDERARRIVED,
				new RequestParam().orderArrival(this, mOrder.getOrderId()).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonobject = new JSONObject(value);
							// On success the screen is left and a local confirmation string is
							// shown; otherwise the server note is shown. Any exception, including
							// a missing key, is caught so the dialog still closes below.
							if (jsonobject.getString("result").equals("0")) {
								back();
							}
							ToastUntil.show(OrderDetailActivity.this,
									jsonobject.getString("result").equals("0") ? getResources().getString(
											R.string.confirm_arrivaled_msg) : jsonobject.getString("note"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						stopProgressDialog();
					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						stopProgressDialog();
					}
				});
	}

	// 收到特定结果码时关闭本页
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This screen closes when a child screen reports payment completed, appraisal posted,
		// appraisal skipped, or the literal code 2000. Other result codes, including a plain back
		// press, leave it open.
		if (resultCode == PayCompleteActivity.RESULT_PAY_COMPLETED || resultCode == 2000 || resultCode == PostAppraisalActivity.POST_COMPLETED || resultCode == PostAppraisalActivity.UNPOST_APPRAISAL_BACK) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 重新发布订单请求
	public void raise(String orderid, String la, String lb,
			String priceamount) {
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(
				Urls.RAISE,
				new RequestParam().raise(orderid, priceamount, lb, la).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonobject = new JSONObject(value);
							// "detail" is read before "result" is checked, so a response without a
							// detail object throws JSONException and ends in the catch below
							// without any toast.
							JSONObject jsonobject2 = jsonobject
									.getJSONObject("detail");
							if (jsonobject.getString("result").equals("0")) {
								// Success shows a toast and opens the waiting screen for the new
								// order id from "detail"; this screen itself stays open.
								ToastUntil.show(OrderDetailActivity.this, "订单已发送成功");
								Intent intent = new Intent(
										OrderDetailActivity.this,
										CallCareWaitActivity.class);
								intent.putExtra("orderid",
										jsonobject2.getString("orderId"));
								startActivity(intent);
							}
							stopProgressDialog();
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						// Only the transport-failure path shows a generic failure toast; a
						// non-zero result code from the server shows nothing.
						ToastUntil.show(OrderDetailActivity.this, "失败");
						stopProgressDialog();
					}
				});

	}

	/**
	 * Plain accessors over the fields; the setters swap references only and do not refresh any
	 * view or rerun initOpt.
	 */
	public OrderListBean getOrder() {
		return mOrder;
	}

	public void setOrder(OrderListBean order) {
		this.mOrder = order;
	}

	public TextView getOrderStatusTV() {
		return mOrderStatusTV;
	}

	public void setOrderStatusTV(TextView orderStatusTV) {
		this.mOrderStatusTV = orderStatusTV;
	}

	public ImageView getHelpIV() {
		return mHelpIV;
	}

	public void setHelpIV(ImageView helpIV) {
		this.mHelpIV = helpIV;
	}

	public TextView getOrderCreateTimeTV() {
		return mOrderCreateTimeTV;
	}

	public void setOrderCreateTimeTV(TextView orderCreateTimeTV) {
		this.mOrderCreateTimeTV = orderCreateTimeTV;
	}

	public TextView getOriginTV() {
		return mOriginTV;
	}

	public void setOriginTV(TextView originTV) {
		this.mOriginTV = originTV;
	}

	public TextView getDestinationTV() {
		return mDestinationTV;
	}

	public void setDestinationTV(TextView destinationTV) {
		this.mDestinationTV = destinationTV;
	}

	public TextView getCarTypeTV() {
		return mCarTypeTV;
	}

	public void setCarTypeTV(TextView carTypeTV) {
		this.mCarTypeTV = carTypeTV;
	}

	public TextView getPriceTV() {
		return mPriceTV;
	}

	public void setPriceTV(TextView priceTV) {
		this.mPriceTV = priceTV;
	}

	public TextView getRemarkTV() {
		return mRemarkTV;
	}

	public void setRemarkTV(TextView remarkTV) {
		this.mRemarkTV = remarkTV;
	}

	public TextView getGoodTypeTV() {
		return mGoodTypeTV;
	}

	public void setGoodTypeTV(TextView goodTypeTV) {
		this.mGoodTypeTV = goodTypeTV;
	}

	public String getOrderStatus() {
		return mOrderStatus;
	}

	/**
	 * Changing the status after initViews has no visible effect unless hideOrShowOptView and
	 * initOpt are called again, because tags and visibility are assigned only in those calls.
	 */
	public void setOrderStatus(String orderStatus) {
		this.mOrderStatus = orderStatus;
	}

	public Button getLeftOptBtn() {
		return mLeftOptBtn;
	}

	public void setLeftOptBtn(Button leftOptBtn) {
		this.mLeftOptBtn = leftOptBtn;
	}

	public Button getRightOptBtn() {
		return mRightOptBtn;
	}

	public void setRightOptBtn(Button rightOptBtn) {
		this.mRightOptBtn = rightOptBtn;
	}

	public Button getSingleOptBtn() {
		return mSingleOptBtn;
	}

	public void setSingleOptBtn(Button singleOptBtn) {
		this.mSingleOptBtn = singleOptBtn;
	}

	public View getSubView() {
		return mSubView;
	}

	public void setSubView(View subView) {
		this.mSubView = subView;
	}

	public View getSingleOptView() {
		return mSingleOptView;
	}

	public void setSingleOptView(View singleOptView) {
		this.mSingleOptView = singleOptView;
	}

	public View getMulOptView() {
		return mMulOptView;
	}

	public void setMulOptView(View mulOptView) {
		this.mMulOptView = mulOptView;
	}

}
