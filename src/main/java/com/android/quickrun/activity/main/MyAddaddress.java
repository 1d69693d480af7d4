/*
 * Screen for entering an address. Each edit of the AutoCompleteTextView asks AMap Inputtips for
 * suggestions, and their names fill listString, which also backs the suggestion ListView through
 * arrayaAdapter. Tapping a suggestion copies it into the field and hides the list. The screen also
 * posts to Urls.QUERYADDRESSLIST and shows the parsed GetAddress list through SendAdsAdapter in a
 * second ListView. isend, from the "issend" extra, picks the title and the query type.
 */
package com.android.quickrun.activity.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.SendAdsAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.GetAddress;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的新增地址
 */
public class MyAddaddress extends BaseAcitivty implements TextWatcher {

	private AutoCompleteTextView content;
	private ListView listview;
	private TextView title;
	private ImageView onback;
	private ListView addressListView;
	/**
	 * Shared by arrayaAdapter and the Inputtips callback: the callback mutates it in place and
	 * then notifies the adapter, so it must stay the same instance.
	 */
	private List<String> listString;
	private ArrayAdapter<String> arrayaAdapter;
	private EditText tophone;
	private EditText topeople;
	private Button queding;
	private List<GetAddress> list;
	private boolean isend;
	private SendAdsAdapter adapter;

	@Override
	public int getContentView() {
		return R.layout.myaddaddress;
	}

	@Override
	protected void initViews() {
		listString = new ArrayList<String>();
		content = getView(R.id.content_myaddaddress);
		listview = getView(R.id.listview_myaddaddress);
		title = getView(R.id.title_myaddaddress);
		onback = getView(R.id.onback_myaddaddress);
		addressListView = getView(R.id.addresslist_myaddaddress);
		tophone = getView(R.id.tophones_myaddaddress);
		topeople = getView(R.id.topeoples_myaddaddress);
		queding = getView(R.id.queding_bt_myaddaddress);
		// A missing extra counts as true, giving the default title and query type "2".
		isend = getIntent().getBooleanExtra("issend", true);
		if (!isend) {
			title.setText("新增收货地址");
		}
	}

	@Override
	protected void initListener() {
		onback.setOnClickListener(this);
		content.setThreshold(1);
		content.addTextChangedListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions line up with listString because arrayaAdapter is built on that list.
				// setText fires onTextChanged, which shows the list and starts a new tip request,
				// so hiding the list must come after setText to keep it hidden.
				content.setText(listString.get(position));
				listview.setVisibility(View.GONE);
			}
		});
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.onback_myaddaddress:
			finish();
			break;
		}
	}

	@Override
	protected void initData() {
		arrayaAdapter = new ArrayAdapter<String>(MyAddaddress.this,
				R.layout.route_inputs, listString);
		listview.setAdapter(arrayaAdapter);
		// list is still null here; queryAddressList replaces it with the parsed reply before the
		// adapter is attached.
		adapter=new SendAdsAdapter(MyAddaddress.this, list,isend);
		queryAddressList();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Runs on every edit, including the setText from a suggestion tap.
		listview.setVisibility(View.VISIBLE);
		String newText = s.toString().trim();
		if (TextUtils.isEmpty(newText)) {
			listString.clear();
			arrayaAdapter.notifyDataSetChanged();
		} else {
			// Fill the suggestion list with input tips for the typed keyword
			Inputtips inputTips = new Inputtips(MyAddaddress.this,
					new Inputtips.InputtipsListener() {
						@Override
						public void onGetInputtips(List<Tip> tip, int rCode) {
							// Only a reply with rCode 0 and a non-null list replaces the
							// suggestions. Otherwise the previous names stay.
							if (rCode == 0 && tip != null) {
								listString.clear();
								for (int i = 0; i < tip.size(); i++) {
									listString.add(tip.get(i).getName());
								}
								arrayaAdapter.notifyDataSetChanged();
							}
						}
					});
			try {
				inputTips.requestInputtips(newText, "");
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the saved address list; type "2" when isend is set, otherwise "1".
	 */
	public void queryAddressList() {
		// Example: opened with issend=false, the request is built with type "1"; by default it
		// uses "2".
		String type = "1";
		if (isend) {
			type = "2";
		}
		HttpRequestUtil httppost = new HttpRequestUtil(MyAddaddress.this);
		httppost.post(Urls.QUERYADDRESSLIST,
				new RequestParam().queryAddressList(this, type, 1).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						// The adapter's public list field is reassigned and the adapter is set
						// again, so each reply fully replaces what is shown.
						list = new JsonParseUtil().getAddress(value);
						adapter.list=list;
						addressListView.setAdapter(adapter);
					}

					@Override
					public void onFailure(int arg0, String arg1, Throwable arg2) {

					}
				});
	}
}
