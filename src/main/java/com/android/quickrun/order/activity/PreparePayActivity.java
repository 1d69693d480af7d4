/*
 * Pays for the order passed as the "order" extra by account balance, WeChat or cash, optionally
 * lowering the price with a coupon picked from MyyouhuiquanActivity. priceNoew holds the amount
 * due; initData fetches the account balance, and checkBalance relabels the balance row and moves
 * the selection off it when the balance is below priceNoew. Confirm dispatches on the adapter's
 * selected row. Rows 0 and 2 post through pay, and on result "0" paid opens PayCompleteActivity
 * and closes with code 2000. Row 1 asks the server for a prepay order and hands it to the WeChat
 * SDK.
 */
package com.android.quickrun.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.set.MyyouhuiquanActivity;
import com.android.quickrun.adapter.PayMethodAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CouponBean;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.model.PayMethod;
import com.android.quickrun.service.Constants;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付：余额 / 微信 / 现金，可用优惠券抵扣
 */
public class PreparePayActivity extends BaseAcitivty {

	private OrderListBean mOrder;
	private TextView mFeesTV, mYouhuiTV;
	private ListView mPayMethodLV;
	private RelativeLayout mYouhuiRL;
	private Button mCancleBtn, mConfirmBtn;
	private List<PayMethod> mPayMethods = new ArrayList<PayMethod>();
	private PayMethodAdapter mAdapter;
	/**
	 * Amount due, as text. It starts as the order price and becomes the price minus the coupon
	 * face value once a coupon is chosen. Example: price "30" with coupon "5" gives "25.0", since
	 * String.valueOf of a float keeps ".0".
	 */
	private String priceNoew;
	/**
	 * Null until a coupon is picked, and passed as is with a balance payment.
	 */
	private String couponsId;
	/**
	 * "0" until a coupon is picked; sent with the WeChat prepay request.
	 */
	private String couponsBalance = "0";
	/** 账户余额，取到前为 null */
	private String account;

	@Override
	public int getContentView() {
		return R.layout.fragment_prepare_pay;
	}

	@Override
	protected void initViews() {
		mFeesTV = getView(R.id.shipment_fees_tv);
		mPayMethodLV = getView(R.id.pay_method_lv);
		mYouhuiRL = getView(R.id.youhui_rl);
		mYouhuiTV = getView(R.id.youhui_tv);
		mCancleBtn = getView(R.id.cancle_opt_btn);
		mConfirmBtn = getView(R.id.confirm_opt_btn);
		// The price is read from this object, so the extra must hold an OrderListBean under
		// "order".
		mOrder = (OrderListBean) getIntent().getExtras().get("order");
		priceNoew = mOrder.getPrice();
		// Row order fixes the meaning of the selected position used by onClick and checkBalance: 0
		// is balance, 1 is WeChat, 2 is cash.
		mPayMethods.add(new PayMethod(R.drawable.icon_yu, "余额支付"));
		mPayMethods.add(new PayMethod(R.drawable.icon_weixin, "微信支付"));
		mPayMethods.add(new PayMethod(R.drawable.icon_cash, "现金支付"));
		mAdapter = new PayMethodAdapter(this, mPayMethods);
		mPayMethodLV.setAdapter(mAdapter);
	}

	@Override
	protected void initListener() {
		mYouhuiRL.setOnClickListener(this);
		mCancleBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTitle = "支付";
		// Shows the amount before any balance reply; until that reply arrives, no balance check
		// has run.
		mFeesTV.setText(priceNoew + "元");
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.GETUSERACCOUNTANDCOUPONS,
				new RequestParam().getUserAccountAndCoupons(mOrder.getOrderId()).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonobject = new JSONObject(value);
							// Only result "0" stores the balance. Any other result or a failure
							// leaves account null, and the balance row keeps its normal label.
							if (jsonobject.getString("result").equals("0")) {
								account = jsonobject.getJSONObject("detail").getString("account");
								checkBalance();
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
	 * 余额不足应付金额时不可选，默认选微信支付
	 */
	private void checkBalance() {
		// Compared as floats against the current amount due. Example: account "20" and priceNoew
		// "25.0" relabel row 0 and, if row 0 was selected, move the selection to row 1. Equal
		// values keep row 0 payable.
		if (Float.parseFloat(account) < Float.parseFloat(priceNoew)) {
			// Replaces the row object in the same list the adapter holds, so the
			// notifyDataSetChanged below is what redraws it.
			mPayMethods.set(0, new PayMethod(R.drawable.icon_yu, "余额不足"));
			if (mAdapter.getSelectedPosition() == 0) {
				mAdapter.setSelectedPosition(1);
			}
		} else {
			mPayMethods.set(0, new PayMethod(R.drawable.icon_yu, "余额支付"));
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 余额支付或现金支付，sum 为实付金额
	 */
	private void pay(String url, String params, final String sum) {
		// The dialog is stopped in both callbacks, so neither a server error nor a transport
		// failure leaves it on screen.
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(url, params, new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String value) {
				stopProgressDialog();
				try {
					JSONObject jsonobject = new JSONObject(value);
					// Only result "0" reaches paid; any other result toasts the server's note and
					// keeps the screen open.
					if (jsonobject.getString("result").equals("0")) {
						paid(sum);
					} else {
						ToastUntil.show(PreparePayActivity.this, jsonobject.getString("note"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String value, Throwable throwable) {
				stopProgressDialog();
			}
		});
	}

	/**
	 * 微信支付：先向服务器取预支付单，再交给微信
	 */
	private void payWeixin() {
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.PAYORDER_WX,
				new RequestParam().getPrepayIdForWeixin(mOrder.getOrderId(), couponsBalance).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						stopProgressDialog();
						try {
							JSONObject jsonobject = new JSONObject(value);
							// A non-"0" result toasts the note and returns before the SDK is
							// created.
							if (!jsonobject.getString("result").equals("0")) {
								ToastUntil.show(PreparePayActivity.this, jsonobject.getString("note"));
								return;
							}
							JSONObject detail = jsonobject.getJSONObject("detail");
							IWXAPI api = WXAPIFactory.createWXAPI(PreparePayActivity.this, Constants.APP_ID);
							// The app is registered with Constants.APP_ID before the request is
							// sent.
							api.registerApp(Constants.APP_ID);
							PayReq req = new PayReq();
							req.appId = Constants.APP_ID;
							req.partnerId = Constants.MCH_ID;
							req.prepayId = detail.getString("prepayId");
							// packageValue is fixed and the partner id comes from Constants. The
							// prepay id, nonce, timestamp and sign all come from the server's
							// detail object.
							req.packageValue = "Sign=WXPay";
							req.nonceStr = detail.getString("nonceStr");
							req.timeStamp = detail.getString("timeStamp");
							req.sign = detail.getString("sign");
							// false means the request was not handed to WeChat. This method does
							// not open PayCompleteActivity itself.
							if (!api.sendReq(req)) {
								ToastUntil.show(PreparePayActivity.this, "支付未完成");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						stopProgressDialog();
					}
				});
	}

	private void paid(String sum) {
		Intent intent = new Intent(this, PayCompleteActivity.class);
		// The next screen gets the order and the amount actually charged.
		intent.putExtra("order", mOrder);
		intent.putExtra("priceNoew", sum);
		startActivity(intent);
		// Set before finish so the caller receives code 2000.
		setResult(2000);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.youhui_rl:
			// Request code 0; onActivityResult checks only the result code, not this request code.
			startActivityForResult(new Intent(this, MyyouhuiquanActivity.class), 0);
			break;
		case R.id.cancle_opt_btn:
			finish();
			break;
		case R.id.confirm_opt_btn:
			if (mAdapter.getSelectedPosition() == 0) {
				// Passes couponsId, which is null when no coupon was picked, and reports priceNoew
				// as the amount paid.
				pay(Urls.PAYORDERBYACCOUNTBALANCE,
						new RequestParam().payOrderByAccountBalance(mOrder.getOrderId(), couponsId).toString(), priceNoew);
			} else if (mAdapter.getSelectedPosition() == 1) {
				payWeixin();
			} else {
				// 现金支付不使用优惠券
				pay(Urls.CASHPAYMENT, new RequestParam().cashPayment(mOrder.getOrderId()).toString(), mOrder.getPrice());
			}
			break;
		default:
			break;
		}
	}

	// 选中的优惠券 (MyyouhuiquanFragment 返回 3)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 3 is handled. Any other code, including the cancel code from a back
		// press, leaves the coupon state unchanged.
		if (resultCode == 3) {
			// Reads the chosen CouponBean from the "list" extra.
			CouponBean coupon = (CouponBean) data.getSerializableExtra("list");
			couponsId = coupon.getId();
			couponsBalance = coupon.getCoupons();
			// Always computed from the original order price, so a second coupon replaces the first
			// instead of stacking. Example: price 30 with coupon 5, then coupon 8, gives "22.0".
			priceNoew = String.valueOf(Float.parseFloat(mOrder.getPrice()) - Float.parseFloat(couponsBalance));
			mYouhuiTV.setText("-" + couponsBalance + "元");
			mFeesTV.setText(priceNoew + "元");
			// account is still null until the balance request succeeds, and Float.parseFloat(null)
			// would throw, so the check waits for that reply, which runs it with the new
			// priceNoew.
			if (account != null) {
				checkBalance();
			}
		}
	}
}
