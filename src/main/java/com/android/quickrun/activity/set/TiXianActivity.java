/*
 * Withdrawal screen where the user picks a bank card from a bottom popup and enters an amount. The
 * amount is checked against the balance from the "account" extra and a 100 to 5000 range, then
 * posted to the server. Card data is fetched again on every onResume into two lists that share an
 * index: display labels for the popup, and CardBean objects. A tap on a popup row copies that
 * card's number and label into fields that onClick and submitTixian read later.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.TixianPopwindowAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CardBean;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现界面
 */
public class TiXianActivity extends BaseAcitivty implements OnClickListener {
	private Button nextButton;
	/**
	 * Popup labels in fetch order, one per card; the same position addresses cardBeans_list.
	 */
	private List<String> cardString_list = new ArrayList<String>();
	private List<CardBean> cardBeans_list = new ArrayList<CardBean>();

	
	private ImageView back;
	private RelativeLayout card_rl;
	private EditText money;
	private TextView card;
	private ImageView choose;
	private ImageView close;
	private String username = " ";
	/**
	 * Set from the chosen popup row. banknum keeps its single-space default until a row is tapped,
	 * and submitTixian sends whatever value it holds.
	 */
	private String banknum = " ";
	private TextView tixianguizhe;
	/**
	 * Balance string from the launching intent. When the extra is absent it is null, so no hint is
	 * set and the next button does nothing.
	 */
	private String account;

	@Override
	public int getContentView() {
		return R.layout.tixianactivity;
	}

	@Override
	protected void initViews() {
		nextButton = getView(R.id.next_bt_tixian);
		back = getView(R.id.back_bt_tixian);
		card = getView(R.id.card_tv_tixianactivity);
		card_rl = getView(R.id.card_rl_tixianactivity);
		money = getView(R.id.money_et_tixianactivity);
		tixianguizhe = getView(R.id.guize_tv_tixian);
		account = this.getIntent().getStringExtra("account");
		if (account != null) {
			money.setHint("当前余额" + account + "元");
		}
	}

	@Override
	protected void initListener() {
		nextButton.setOnClickListener(this);
		card_rl.setOnClickListener(this);
		back.setOnClickListener(this);
		tixianguizhe.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both lists are emptied before the refetch so cards are not duplicated when the user
		// returns, for example after adding a card in MyCardsActivity.
		cardString_list.clear();
		cardBeans_list.clear();
		getCards();
	}

	/**
	 * Posts the stored userId to the bank-list endpoint. On success it appends one label and one
	 * CardBean for each entry of the "detail" array.
	 */
	private void getCards() {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(
				Urls.QUERYBANKLIST,
				new RequestParam()
						.queryBankList(
								Utils.obtainData(this, "userId", null, "account"))
						.toString(), new HttpRequestUtil.OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonObject = new JSONObject(value);
							JSONArray jsonArray = jsonObject
									.getJSONArray("detail");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject2 = jsonArray
										.getJSONObject(i);
								CardBean cardBean = new CardBean();
								cardBean.setId(jsonObject2.getInt("id"));
								cardBean.setBank(jsonObject2.getString("bank"));
								cardBean.setBankcity(jsonObject2
										.getString("bankcity"));
								cardBean.setBankname(jsonObject2
										.getString("bankname"));
								cardBean.setBanknum(jsonObject2
										.getString("banknum"));
								String banktype = jsonObject2.getString("bank");
								String banknum = jsonObject2.getString("banknum");
								String monum;
								// The label is the bank plus the last four characters of the
								// number. Bank X with number 123456789 gives "X (6789)". A number
								// shorter than four characters gives "X ()" rather than a
								// substring error.
								if (banknum.length()<4) {
									monum="";
								} else {
									monum = banknum
												.substring(banknum.length() - 4);								
								}
								cardString_list.add(banktype + " (" + monum
										+ ")");
								cardBean.setIsmaincard(jsonObject2
										.getString("ismaincard"));
								cardBean.setUserid(jsonObject2
										.getString("userid"));
								cardBeans_list.add(cardBean);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// A failed request leaves both lists empty, so the popup shows no cards.
					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {

					}
				});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_bt_tixian:
			finish();
			break;
		case R.id.card_rl_tixianactivity:
			Utils.hideKeyboard(this, money);
			showPopupWindow(v);
			break;
		case R.id.guize_tv_tixian:
			Intent guizeIntent = new Intent(this, ShiYongGuiZeActivity.class);
			guizeIntent.putExtra("flag", 1);
			startActivity(guizeIntent);
			break;
		// If the amount or the balance is empty, the tap is ignored. After that, each of these
		// stops with a toast: an amount above the balance, an amount outside 100 to 5000
		// inclusive, and an empty card label. With a balance of 300, entering 150 goes ahead, 400
		// reports over balance, and 50 reports the range.
		case R.id.next_bt_tixian:
			String limit = money.getText().toString();
			String card1 = card.getText().toString();
			if (!limit.equals("") && account != null && !account.equals("")) {
				// A non-numeric amount or balance throws here and is reported with the range
				// message.
				try {
					if (Float.parseFloat(limit) > Float.parseFloat(account)) {
						Toast.makeText(this, "超出余额", Toast.LENGTH_LONG).show();
					} else if (!(Float.parseFloat(limit) >= 100
							&& Float.parseFloat(limit) <= 5000)) {
						Toast.makeText(this, "提现金额要在100和5000之间", Toast.LENGTH_LONG).show();
					} else {
						if (!limit.equals("")
								&& !card1.equals("")) {
							// Both submitTixian callbacks dismiss this progress dialog.
							Utils.progressDialogshow(this, "提现中");
							submitTixian(limit, card1);
						} else {
							Toast.makeText(this, " 请填写完整信息", Toast.LENGTH_LONG).show();
						}
					}
				} catch (NumberFormatException e) {
					Toast.makeText(this, "提现金额要在100和5000之间", Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends userId, the banknum field and the amount. cardsString is only the display label,
	 * passed on to the detail screen.
	 */
	private void submitTixian(final String TixianMoney,
			final String cardsString) {
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
		httpRequestUtil.post(
				Urls.DRAWCONTROLLER,
				new RequestParam()
						.drawController(Utils.obtainData(this, "userId", null, "account"),
								banknum, TixianMoney).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						Utils.progressDialogdismiss();
						System.out.println(value);
						try {
							JSONObject jsonObject = new JSONObject(value);
							// A result other than "0" means the server refused the request, so its
							// note is shown and this screen stays open.
							if (!jsonObject.getString("result").equals("0")) {
								Toast.makeText(TiXianActivity.this, jsonObject.getString("note"), Toast.LENGTH_LONG).show();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Toast.makeText(TiXianActivity.this, "提现申请提交成功", Toast.LENGTH_LONG)
								.show();
						// On success the amount and card label are forwarded, so the detail screen
						// can show them without another request.
						Intent it = new Intent(TiXianActivity.this,
								TiXianXiangqingActivity.class);
						it.putExtra("money", TixianMoney);
						it.putExtra("card", cardsString);
						startActivity(it);

					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						Utils.progressDialogdismiss();
						Toast.makeText(TiXianActivity.this, "提现失败", Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Builds a new full-screen, focusable popup each time it opens, with an adapter over the
	 * current cardString_list. The activity window is dimmed to half alpha while the popup is
	 * shown.
	 */
	private void showPopupWindow(View view) {

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.tixian_popwindow, null);

		final PopupWindow popWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		ListView listView = (ListView) contentView
				.findViewById(R.id.lv_tixian_popwindow);
		TextView xinka = (TextView) contentView
				.findViewById(R.id.xinka_tv_tixianpopwindow);
		choose = (ImageView) contentView
				.findViewById(R.id.choose_tixian_popwindow);
		close = (ImageView) contentView
				.findViewById(R.id.close_tixian_popwindow);
		TixianPopwindowAdapter tixianPopwindowAdapter = new TixianPopwindowAdapter(
				this, cardString_list);
		listView.setAdapter(tixianPopwindowAdapter);

		// Close clears the card label, so the next button asks for complete information until a
		// card is picked again. Every dismiss path resets alpha to 1 to undo the dimming.
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				card.setText("");
				card.setHint("请选择银行卡");
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		choose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		// The add-card row opens MyCardsActivity with flag 2; onResume reloads the card list when
		// this screen comes back.
		xinka.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				Intent intent = new Intent(TiXianActivity.this,
						MyCardsActivity.class);
				intent.putExtra("flag", 2);
				startActivity(intent);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		// A row tap records the card but leaves the popup open; the choose or close button
		// dismisses it.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println(".......选择" + position);
				username = cardBeans_list.get(position).getBankname();
				banknum = cardBeans_list.get(position).getBanknum();
				card.setText(cardString_list.get(position));
			}
		});
		// 设置背景遮罩
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		// 显示PopupWindow
		popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
}
