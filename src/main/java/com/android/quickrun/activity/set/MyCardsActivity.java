/*
 * One class serves two screens, chosen by the Intent's flag. With flag 2 it shows a form whose
 * next button posts a new card; with any other value it lists the user's cards, fetched from the
 * server on every resume. The list's add button starts this same class with flag 2. The form
 * finishes once its add succeeds, so the list comes back and onResume fetches it again. Every
 * later method branches on mflag.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.CardsAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CardBean;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡：flag 2 为添加银行卡，否则为银行卡列表
 */
public class MyCardsActivity extends BaseAcitivty {

	private int mflag;
	private ImageView back;
	private EditText name, banktype, banknum, phonenum;
	private Button next;
	private ListView listView;
	private Button addcard;
	private CardsAdapter cardsAdapter;

	@Override
	public int getContentView() {
		// mflag is read here because the base class calls getContentView before initViews, which
		// branches on it.
		mflag = getIntent().getIntExtra("flag", 0);
		return mflag == 2 ? R.layout.mycardsactvity : R.layout.mycard2activity;
	}

	@Override
	protected void initViews() {
		if (mflag == 2) {
			back = getView(R.id.back_bt_mycards);
			name = getView(R.id.name_et_mycardsactivity);
			banktype = getView(R.id.banktype_et_mycardsactivity);
			banknum = getView(R.id.banknum_et_mycardsactivity);
			phonenum = getView(R.id.phonenum_et_mycardsactivity);
			next = getView(R.id.next_bt_mycards);
			// Listeners are set here for whichever views exist, since the other layout's views are
			// not there.
			next.setOnClickListener(this);
		} else {
			back = getView(R.id.back_bt_mycards2);
			listView = getView(R.id.cards_lv_mycard2activity);
			addcard = getView(R.id.addcard_bt_mycard2activity);
			addcard.setOnClickListener(this);
			// One adapter is created here and reused for every fetch that follows.
			cardsAdapter = new CardsAdapter(this);
		}
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mflag != 2) {
			// Runs on the first show after onCreate as well, and again after returning from the
			// add form.
			getCards();
		}
	}

	private void getCards() {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.QUERYBANKLIST,
				new RequestParam().queryBankList(Utils.obtainData(this, "userId", null, "account")).toString(),
				new HttpRequestUtil.OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							// detail 为银行卡数组
							JSONArray jsonArray = new JSONObject(value).getJSONArray("detail");
							// A fresh list is built on each fetch and handed to the adapter
							// through sendData.
							List<CardBean> list = new ArrayList<CardBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								CardBean cardBean = new CardBean();
								// A card missing any of these four fields throws JSONException,
								// which ends in the catch below and drops the whole response.
								cardBean.setId(jsonObject.getInt("id"));
								cardBean.setBank(jsonObject.getString("bank"));
								cardBean.setBankname(jsonObject.getString("bankname"));
								cardBean.setBanknum(jsonObject.getString("banknum"));
								list.add(cardBean);
							}
							cardsAdapter.sendData(list);
							// The adapter is set again after each successful fetch.
							listView.setAdapter(cardsAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
					}
				});
	}

	private void addCard() {
		// The dialog is shown before the request; both callbacks stop it.
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.ADDBANKINFO,
				new RequestParam().addBankInfo(this, name.getText().toString(), "",
						banktype.getText().toString(), banknum.getText().toString()).toString(),
				new HttpRequestUtil.OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {
						stopProgressDialog();
						try {
							JSONObject jsonobject = new JSONObject(value);
							// The server's note is shown whatever the result is.
							ToastUntil.show(MyCardsActivity.this, jsonobject.getString("note"));
							// Only result "0" closes the form and goes back to the list.
							if (jsonobject.getString("result").equals("0")) {
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						stopProgressDialog();
						ToastUntil.show(MyCardsActivity.this, "添加失败");
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_bt_mycards:
		case R.id.back_bt_mycards2:
			finish();
			break;
		case R.id.addcard_bt_mycard2activity:
			// Starts this same class in its form mode.
			Intent intent = new Intent(this, MyCardsActivity.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
			break;
		case R.id.next_bt_mycards:
			// A field counts as filled unless it is exactly empty, so a field holding only spaces
			// passes.
			if (name.getText().toString().equals("") || banktype.getText().toString().equals("")
					|| banknum.getText().toString().equals("") || phonenum.getText().toString().equals("")) {
				ToastUntil.show(this, "请填写完整信息");
			} else {
				addCard();
			}
			break;
		default:
			break;
		}
	}
}
