/*
 * Lets the user type a detailed address and pick from live suggestions limited to the city passed
 * as "mCurrentCityName". Each text change either clears the list, when the trimmed text is empty,
 * or asks AMap Inputtips for tips whose names replace listString and refresh the adapter. Tapping
 * a suggestion or pressing confirm returns one string under "addressxx" with result code 2 and
 * closes the screen.
 */
package com.android.quickrun.activity.set;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

/**
 * 详细地址：在 mCurrentCityName 城市内输入提示，选中或确定后返回 addressxx
 */
public class SelectXiangxiActivity extends BaseAcitivty implements TextWatcher {

	private EditText content;
	private ListView listview;
	private Button queding;
	/**
	 * Shared by reference with arrayaAdapter; its contents are replaced in place and the adapter
	 * notified, never swapped for a new list.
	 */
	private List<String> listString = new ArrayList<String>();
	private ArrayAdapter<String> arrayaAdapter;

	@Override
	public int getContentView() {
		return R.layout.selectxiangxiactivity;
	}

	@Override
	protected void initViews() {
		content = getView(R.id.content_myaddaddress);
		listview = getView(R.id.listview_myaddaddress);
		queding = getView(R.id.queding_bt_myaddaddress);
	}

	@Override
	protected void initListener() {
		content.addTextChangedListener(this);
		queding.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes listString directly, which lines up with the rows because the
				// adapter wraps that same list.
				setAddress(listString.get(position));
			}
		});
	}

	@Override
	protected void initData() {
		mTitle = "详细地址";
		// Inherited field, set here before any text-change callback reads it.
		mCurrentCityName = getIntent().getStringExtra("mCurrentCityName");
		arrayaAdapter = new ArrayAdapter<String>(this, R.layout.route_inputs,
				listString);
		listview.setAdapter(arrayaAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.queding_bt_myaddaddress) {
			// Confirm returns the trimmed text, so an empty box returns an empty string.
			setAddress(content.getText().toString().trim());
		}
	}

	private void setAddress(String address) {
		Intent intent = new Intent();
		intent.putExtra("addressxx", address);
		// setResult comes before finish so the caller receives code 2 together with the address.
		setResult(2, intent);
		finish();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String newText = s.toString().trim();
		// Whitespace-only input counts as empty and clears the suggestions without a request.
		if (TextUtils.isEmpty(newText)) {
			listString.clear();
			arrayaAdapter.notifyDataSetChanged();
		} else {
			// 当前城市内的输入提示
			Inputtips inputTips = new Inputtips(this,
					new Inputtips.InputtipsListener() {
						@Override
						public void onGetInputtips(List<Tip> tip, int rCode) {
							// Only rCode 0 with a non-null list replaces the suggestions; any
							// other reply leaves the previous suggestions showing.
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
				// A new request goes out on every change, and replies are applied as they arrive,
				// so the list shows whichever reply came back last.
				inputTips.requestInputtips(newText, mCurrentCityName);
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	}
}
