/*
 * Lets the user enter a new sending or receiving address, or edit one passed in as the "modle"
 * extra, and posts it to the server. The region comes either from three linked province, city and
 * district wheels or from SelectCityActivity. The detailed address comes from
 * SelectXiangxiActivity, and the contact from ContactListActivity. Their replies arrive in
 * onActivityResult under request codes 3, 4 and 2. On submit the fields are checked in order,
 * joined into one "region-detail+door" string, and sent to the add or modify URL; on success the
 * screen returns result 1 and closes.
 */
package com.android.quickrun.activity.findcar;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.set.SelectXiangxiActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.GetAddress;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.city.OnWheelChangedListener;
import com.android.quickrun.view.city.WheelView;
import com.android.quickrun.view.city.adapter.ArrayWheelAdapter;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

public class AddNewAddressActivity extends BaseAcitivty implements
		OnWheelChangedListener, TextWatcher {
	/**
	 * Door number; on submit it is appended straight after the detailed address with no separator.
	 */
	private EditText et_door;

	private Button addnewaddress;

	private RelativeLayout cityselect;

	/**
	 * Detailed address; stays disabled until a region is confirmed on the wheels or returned by
	 * the city picker.
	 */
	private TextView xiangxidizhi;
	private RelativeLayout xiangxidizhi_rl;

	private TextView title;

	/**
	 * Combined province+city+district text; submit rejects it when empty or equal to the
	 * placeholder "请选择地址".
	 */
	private TextView et;

	private TextView btn_confirm;
	private TextView quxiao;
	private ImageView onback;
	private RelativeLayout rl3;

	/**
	 * 联系人信息及选择联系人的按钮
	 */
	private EditText topeople;
	private EditText tophone;
	private TextView selectcontat;

	/**
	 * 省市区滚轮
	 */
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private ArrayAdapter<String> aAdapter;
	String tmpstr;
	/**
	 * When non-null the screen is in edit mode, and submit calls modifyAddressList instead of
	 * addAddressList.
	 */
	private GetAddress addressModle;

	/**
	 * Request code for SelectCityActivity; the contact list and detailed-address pickers use the
	 * literal codes 2 and 4.
	 */
	private final static int GETCITYNAME = 3;
	/**
	 * Counts calls to updateCities; the city wheel is reset to its first entry only from the third
	 * call on, so the preset position survives the earlier calls.
	 */
	private int isFirst = 0;
	private boolean isempty = false;
	private boolean issend;
	private PoiResult poiResult;
	private PoiSearch.Query query;
	private PoiSearch poiSearch;
	@Override
	public int getContentView() {
		return R.layout.addnewaddressactivity;
	}

	@Override
	protected void initViews() {
		et_door=getView(R.id.et_door_addnewaddress);
		addnewaddress = getView(R.id.addnewaddress);
		cityselect = getView(R.id.cityselect);
		xiangxidizhi_rl = getView(R.id.xiangxidizhi_rl);
		xiangxidizhi =getView(R.id.xiangxidizhi);
		xiangxidizhi.setEnabled(false);
		title = getView(R.id.title);
		et = getView(R.id.et);
		btn_confirm =  getView(R.id.btn_confirm);
		quxiao=getView(R.id.quxiao);
		onback = getView(R.id.onback);

		selectcontat = getView(R.id.selectcontat);
		tophone = getView(R.id.tophones);
		topeople = getView(R.id.topeoples);

		/**
		 * 省市区
		 */
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		// A true "issend" extra means a receiving address; it also selects send code "2" on
		// submit.
		if (getIntent().getBooleanExtra("issend", false)) {
			title.setText("新增收货地址");
		} else {
			title.setText("新增发货地址");
		}
		xiangxidizhi.setHint("详细地址");
		rl3 = getView(R.id.rl3);

		rl3.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		xiangxidizhi_rl.setOnClickListener(this);
		addnewaddress.setOnClickListener(this);
		onback.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		selectcontat.setOnClickListener(this);
		quxiao.setOnClickListener(this);
		cityselect.setOnClickListener(this);
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
	}

	@Override
	protected void initData() {
		issend = getIntent().getBooleanExtra("issend", false);
		initProvinceDatas();

		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		// The wheels start at province index 14 and city index 3; updateCities and updateAreas
		// below derive the current names from these positions.
		mViewProvince.setCurrentItem(14);
		mViewProvince.stopScrolling();

		mViewCity.setVisibleItems(7);
		mViewCity.setCurrentItem(3);
		mViewCity.setActivated(false);
		mViewCity.stopScrolling();
		mViewDistrict.setVisibleItems(7);
		// Order matters: updateCities sets mCurrentProviceName, which updateAreas needs to look up
		// the city list.
		updateCities();
		updateAreas();
		addressModle = (GetAddress) getIntent().getSerializableExtra("modle");
		if (addressModle != null) {
			title.setText("修改地址");
			topeople.setText(addressModle.getConsignee());
			tophone.setText(addressModle.getConsigneeTel());
			// Edit mode splits the stored address at "-", so "AB-C5" puts "AB" in the region field
			// and "C5" in the detail field; the door number saved inside the detail part stays
			// there.
			if (addressModle.getAddressName().contains("-")) {
				et.setText(addressModle.getAddressName().split("-")[0]);
				xiangxidizhi.setText(addressModle.getAddressName().split("-")[1]);

			}
		}

	}

	/**
	 * 根据当前的城市，更新地区WheelView的信息
	 */
	private void updateAreas() {
		// Uses the city wheel index within the current province's city array. A city with no
		// district list gets one empty entry, so areas[0] always exists and the district resets to
		// the first item.
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict
				.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
		mCurrentDistrictName = areas[0];
	}

	/**
	 * 显示当前选中的省市区及邮编
	 */
	private void showSelectedResult() {
		Toast.makeText(
				this,
				"当前选中:" + mCurrentProviceName + "," + mCurrentCityName + ","
						+ mCurrentDistrictName + "," + mCurrentZipCode,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// Reads the province under the wheel, loads its cities (or one empty entry), then cascades
		// to updateAreas so all three names stay consistent.
		isFirst++;
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}

		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		if (isFirst > 2) {
			mViewCity.setCurrentItem(0);
		}
		updateAreas();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.cityselect:
			intent = new Intent(AddNewAddressActivity.this,
					SelectCityActivity.class);
			// Hides the keyboard for both contact fields so it does not stay open over the picker.
			startActivityForResult(intent, GETCITYNAME);
			Utils.hideKeyboard(this, topeople);
			Utils.hideKeyboard(this, tophone);
			break;
		case R.id.xiangxidizhi_rl:
			intent = new Intent(AddNewAddressActivity.this,
					SelectXiangxiActivity.class);
			// Passes the current city and district names to the detailed-address picker.
			intent.putExtra("mCurrentDistrictName", mCurrentDistrictName);
			intent.putExtra("mCurrentCityName", mCurrentCityName);
			startActivityForResult(intent, 4);
			break;
		case R.id.selectcontat:
			intent = new Intent(AddNewAddressActivity.this,
					ContactListActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.quxiao:
			et.setText("");
			break;
		case R.id.btn_confirm:
			// Joins the three wheel names without separators and unlocks the detailed-address
			// field.
			et.setText(mCurrentProviceName + mCurrentCityName
					+ mCurrentDistrictName);
			xiangxidizhi.setEnabled(true);
			break;

		case R.id.addnewaddress:
			// Checks run in a fixed order: region, detail, name, phone. Only the first failure is
			// shown, and the request is sent only when all four pass.
			if ("请选择地址".equals(et.getText().toString())
					|| TextUtils.isEmpty(et.getText().toString())) {
				ToastUntil.show(this, "请完善地址信息");
			} else if (TextUtils.isEmpty(xiangxidizhi.getText().toString())) {
				ToastUntil.show(this, "请完善地址信息");
			} else if (TextUtils.isEmpty(topeople.getText().toString())) {
				ToastUntil.show(this, "请输入姓名");
			} else if (TextUtils.isEmpty(tophone.getText().toString())) {
				ToastUntil.show(this, "请输入联系电话");
			}
			else{
				if(addressModle!=null){
					modifyAddressList();
				}else{
					addAddressList();
				}
			}
			break;
		case R.id.onback:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, as when a picker returns nothing, is ignored; resultCode is not
		// checked.
		if (data != null) {
			if (requestCode == 2) {
				// Strips all spaces and a leading "+86", so "+86 1 2345" becomes "12345".
				tophone.setText(data.getStringExtra("mun").replaceAll(" ", "").replaceAll("^[+]86", ""));
				topeople.setText(data.getStringExtra("name"));
				tmpstr = tophone.getText().toString().replace(" ", "");
			} else if (requestCode == GETCITYNAME) {
				// Only the city and district names are stored; the province name appears just in
				// the combined text and mCurrentProviceName is left unchanged.
				mCurrentDistrictName = data.getStringExtra("mCurrentDistrictName");
				mCurrentCityName = data.getStringExtra("mCurrentCityName");
				et.setText(data.getStringExtra("mCurrentProviceName")
						+ data.getStringExtra("mCurrentCityName")
						+ data.getStringExtra("mCurrentDistrictName"));
				xiangxidizhi.setEnabled(true);
			} else if (requestCode == 4) {
				xiangxidizhi.setText(data.getStringExtra("addressxx"));
			}

		}

	}

	public void addAddressList() {
		// The server send code is "2" for a receiving address and "1" for a sending address.
		String send;
		if (getIntent().getBooleanExtra("issend", false)) {
			send = "2";
		} else {
			send = "1";
		}
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		// The address is sent as region + "-" + detail + door, so "AB", "C" and "5" give "AB-C5";
		// name and phone are trimmed.
		httppost.post(Urls.ADDADDRESSLIST, new RequestParam()
				.addAddressList(
						this,
						send,
						et.getText().toString() + "-" + xiangxidizhi.getText().toString() + et_door.getText().toString(),
						topeople.getText().toString().trim(),
						tophone.getText().toString().trim(), "", "")
				.toString(), new HttpRequestUtil.OnRequestListener() {

			@Override
			public void onSuccess(int statusCode, String value) {
				ToastUntil.show(AddNewAddressActivity.this, "添加成功");
				// Result code 1 tells the caller an address was saved.
				setResult(1);
				finish();
			}

			@Override
			public void onFailure(int statusCode, String value, Throwable t) {

			}
		});
	}

	public void modifyAddressList() {
		String send;
		if (getIntent().getBooleanExtra("issend", false)) {
			send = "2";
		} else {
			send = "1";
		}
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		// Same request as addAddressList plus the existing record's addressId, which selects the
		// record to update.
		httppost.post(Urls.MODADDRESS, new RequestParam()
				.modAddress(
						this,
						send,
						et.getText().toString() + "-"+xiangxidizhi.getText().toString()+et_door.getText().toString(),
						topeople.getText().toString().trim(),
						tophone.getText().toString().trim(),
						addressModle.getAddressId(), 
						"", "")
				.toString(), new HttpRequestUtil.OnRequestListener() {

			@Override
			public void onSuccess(int statusCode, String value) {
				ToastUntil.show(AddNewAddressActivity.this, "修改成功");
				setResult(1);
				finish();
			}

			@Override
			public void onFailure(int statusCode, String value, Throwable t) {
				
			}
		});
	}

	/**
	 * 通过id获取联系人的手机号码
	 */
	private String getContactPhone(Cursor cursor) {
		// Returns "" unless HAS_PHONE_NUMBER is above zero. Otherwise it queries the phone rows
		// for the contact id and walks them all, so the last number overwrites earlier ones; the
		// type column is read but not used.
		int phoneColumn = cursor.getColumnIndex(Phone.HAS_PHONE_NUMBER);
		int phoneNum = cursor.getInt(phoneColumn);
		String result = "";
		if (phoneNum > 0) {
			// 获得联系人的ID号
			int idColumn = cursor.getColumnIndex(Phone._ID);
			String contactId = cursor.getString(idColumn);
			// 获得联系人的电话号码的cursor;
			Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,
					Phone.CONTACT_ID + "=" + contactId, null, null);
			// The phone cursor is closed only when it has at least one row.
			if (phones.moveToFirst()) {
				while (!phones.isAfterLast()) {
					int index = phones.getColumnIndex(Phone.NUMBER);// 获得电话
					int typeindex = phones.getColumnIndex(Phone.TYPE);// 获得电话类型
					phones.getInt(typeindex);
					String phoneNumber = phones.getString(index);
					result = phoneNumber;
					phones.moveToNext();
				}
				if (!phones.isClosed()) {
					phones.close();
				}
				return result;
			}
		}
		return result;
	}

	/**
	 * 省市区滚轮的变化监听
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change cascades to cities and districts, and a city change to districts. A
		// district change looks up the name by the new index in the current city's list, then its
		// zip code.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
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

	}

}
