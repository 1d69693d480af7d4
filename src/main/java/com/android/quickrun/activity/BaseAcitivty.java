/*
 * Shared screen skeleton plus two helpers that subclasses can use. The first is a loading dialog
 * that is built on first use; stopProgressDialog throws it away, so the next start builds a fresh
 * one. The second is a parser that fills the province, city and district tables from an asset
 * file. Subclasses must set mTitle in one of the init hooks, because the title is applied only
 * after all three hooks have returned.
 */
package com.android.quickrun.activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.quickrun.view.CustomProgressDialog;
import com.android.quickrunss.R;

/**
 * Base of the app's screens: sets the layout of getContentView, wires the title bar's back arrow
 * (R.id.onback) to onClick, then calls initViews, initListener and initData in that order, and
 * shows mTitle in the title bar (R.id.title) when a screen sets it.
 */
public abstract class BaseAcitivty extends FragmentActivity implements OnClickListener {

	/**
	 * Read only once, in onCreate, after initData returns; setting it later never reaches the
	 * title bar.
	 */
	protected String mTitle;
	/** 所有省 */
	protected String[] mProvinceDatas;
	/** 省 - 市 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** 市 - 区 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** 区 - 邮编 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName = "";
	protected String mCurrentZipCode = "";
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getContentView runs before any init hook, so a subclass can read its Intent there to
		// choose a layout.
		setContentView(getContentView());
		View onback = findViewById(R.id.onback);
		// Layouts without a back arrow simply skip this step.
		if (onback != null) {
			onback.setOnClickListener(this);
		}
		// initViews has to come first, because initListener attaches listeners to the views it
		// looks up.
		initViews();
		initListener();
		initData();
		TextView title = getView(R.id.title);
		if (mTitle != null && title != null) {
			title.setText(mTitle);
		}
	}

	public abstract int getContentView();

	protected abstract void initViews();

	protected abstract void initListener();

	protected abstract void initData();

	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int id) {
		// The cast is unchecked, so asking for the wrong view type fails with ClassCastException
		// where the result is assigned.
		return (T) findViewById(id);
	}

	@Override
	public void onClick(View v) {
		// Subclasses override onClick and call super first, so the back arrow keeps working
		// alongside their own cases.
		if (v.getId() == R.id.onback) {
			back();
		}
	}

	protected void back() {
		finish();
	}

	protected void startProgressDialog() {
		// One dialog is reused across repeated starts until stopProgressDialog discards it.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("加载中...");
		}
		progressDialog.show();
	}

	protected void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field makes the next startProgressDialog create a new dialog.
			progressDialog = null;
		}
	}

	/**
	 * 读取省市区数据 (assets/province_data.txt): a line "省<tab>市,市..." per province, and
	 * "<tab>市<tab>区,区..." for a city's districts.
	 */
	protected void initProvinceDatas() {
		List<String> provinces = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("province_data.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// trim removes the leading tab before the split, while startsWith checks the
				// untrimmed line. Example: "\t南京市\t玄武区,秦淮区" puts 南京市 → [玄武区, 秦淮区] into the
				// district map. Every line needs a second tab-separated field.
				String[] parts = line.trim().split("\t");
				if (line.startsWith("\t")) {
					mDistrictDatasMap.put(parts[0], parts[1].split(","));
				} else {
					provinces.add(parts[0]);
					mCitisDatasMap.put(parts[0], parts[1].split(","));
				}
			}
			reader.close();
		} catch (IOException e) {
			// On a read failure, the provinces parsed so far are kept.
			e.printStackTrace();
		}
		// Province order follows the file; an empty file gives an empty array.
		mProvinceDatas = provinces.toArray(new String[provinces.size()]);
	}
}
