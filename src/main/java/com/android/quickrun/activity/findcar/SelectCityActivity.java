/*
 * Three linked wheels for province, city and district, fed from the tables that initProvinceDatas
 * fills. Each wheel change refreshes the wheels below it and the current-name fields, and the
 * confirm button returns those names with result code 2. updateCities always ends in updateAreas,
 * so all three names stay consistent after a province change.
 */
package com.android.quickrun.activity.findcar;

import java.util.Arrays;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.view.city.OnWheelChangedListener;
import com.android.quickrun.view.city.WheelView;
import com.android.quickrun.view.city.adapter.ArrayWheelAdapter;
import com.android.quickrunss.R;

/**
 * 选择省市区，确定后返回 mCurrentProviceName、mCurrentCityName、mCurrentDistrictName
 */
public class SelectCityActivity extends BaseAcitivty implements OnWheelChangedListener {

	/**
	 * 省市区滚轮
	 */
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private TextView btn_confirm;
	private TextView quxiao;
	/** 当前城市的区 */
	private String[] areas;

	@Override
	public int getContentView() {
		return R.layout.selectcityactivity;
	}

	@Override
	protected void initViews() {
		mViewProvince = getView(R.id.id_province);
		mViewCity = getView(R.id.id_city);
		mViewDistrict = getView(R.id.id_district);
		btn_confirm = getView(R.id.btn_confirm);
		quxiao = getView(R.id.quxiao);
	}

	@Override
	protected void initListener() {
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		btn_confirm.setOnClickListener(this);
		quxiao.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTitle = "选择城市";
		initProvinceDatas();
		// The tables must be loaded first, because the adapter and updateCities index into them.
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		// 从应用所在的江苏省开始，南京市是它的第一个市
		mViewProvince.setCurrentItem(Arrays.asList(mProvinceDatas).indexOf("江苏省"));
		updateCities();
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		mCurrentProviceName = mProvinceDatas[mViewProvince.getCurrentItem()];
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, mCitisDatasMap.get(mCurrentProviceName)));
		// The city wheel is reset to 0 before updateAreas reads its current item, so the city name
		// matches the new province's list.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 根据当前的城市，更新地区WheelView的信息
	 */
	private void updateAreas() {
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[mViewCity.getCurrentItem()];
		areas = mDistrictDatasMap.get(mCurrentCityName);
		// A city with no district line gets one empty entry, so the wheel has an item and
		// mCurrentDistrictName becomes "".
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
		mCurrentDistrictName = areas[0];
	}

	/**
	 * 省市区滚轮的变化监听
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else {
			// Only the district wheel reaches here; newValue indexes areas, which updateAreas
			// keeps in step with that wheel's adapter.
			mCurrentDistrictName = areas[newValue];
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			Intent intent = new Intent();
			intent.putExtra("mCurrentProviceName", mCurrentProviceName);
			intent.putExtra("mCurrentCityName", mCurrentCityName);
			intent.putExtra("mCurrentDistrictName", mCurrentDistrictName);
			// Returns the three names as they stand at the moment of the tap.
			setResult(2, intent);
			finish();
			break;
		case R.id.quxiao:
			// Cancel finishes without setResult, so the caller sees RESULT_CANCELED.
			finish();
			break;
		}
	}
}
