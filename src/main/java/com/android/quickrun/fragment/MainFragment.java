/*
 * Home screen: shows the saved city name and turns taps on its eight clickable views into screen
 * changes. Every tap first looks up the stored username. When that is missing or empty, the tap
 * opens LoginActivity whatever view was touched; only with a username does the view id pick the
 * target activity. initView reads the city, finds the views and registers this fragment as the
 * click listener of each.
 */
package com.android.quickrun.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.findcar.ReturnCarActivity;
import com.android.quickrun.activity.findcar.SendGoodForacquaintanceActivity;
import com.android.quickrun.activity.login.LoginActivity;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.activity.main.CityActivity;
import com.android.quickrun.activity.main.EconomicActivity;
import com.android.quickrun.activity.set.ChooseCustomeServiceActivity;
import com.android.quickrun.activity.set.MyMoneyActivity;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;

public class MainFragment extends BaseFragment {

	private TextView city;
	private String cityname;
	private String cityname2;
	private ImageView send_all_car;
	private ImageView zhunche_car;
	private ImageView jinji_car;
	private ImageView mReturnIV;
	private ImageView mymoney;
	private ImageView mFindFamiliaCarIV;
	private ImageView mOnlineCustomerServiceIV;

	@Override
	public void initView(View view) {
		city = getView(view, R.id.city);
		// Looked up under "cityname" with an empty-string default; when it is empty, the city view
		// keeps whatever text the layout gives it.
		cityname = Utils.obtainData(getActivity(), "cityname", "", "account");
		if (!TextUtils.isEmpty(cityname)) {
			// Drops every "市" from the name, so "苏州市" is shown as "苏州"; a name without it is shown
			// unchanged.
			if (cityname.contains("市")) {
				cityname2 = cityname.replace("市", "");
			} else {
				cityname2 = cityname;
			}
			city.setText(cityname2);
		}

		// These two views get their listener here, the other six in initListerner.
		jinji_car = getView(view,R.id.jinji_car);
        jinji_car.setOnClickListener(this);
		zhunche_car = getView(view,R.id.zhunche_car);
		zhunche_car.setOnClickListener(this);
		mOnlineCustomerServiceIV = getView(view, R.id.iv_online_service);
		send_all_car = getView(view, R.id.send_all_car);
		mReturnIV = getView(view, R.id.return_iv);
		mymoney = getView(view, R.id.mymoney);
		mFindFamiliaCarIV = getView(view, R.id.find_familiar_car_iv);
		initListerner();
	}

	@Override
	public int getContentView() {
		return R.layout.mainfragmentnew;
	}

	void initListerner() {
		mOnlineCustomerServiceIV.setOnClickListener(this);
		city.setOnClickListener(this);
		send_all_car.setOnClickListener(this);
		mReturnIV.setOnClickListener(this);
		mymoney.setOnClickListener(this);
		mFindFamiliaCarIV.setOnClickListener(this);
	}

	void initData() {

	}

	@Override
	public void onClick(View v) {
		// The base class handler runs before the login check below.
		super.onClick(v);
		String username = Utils.obtainData(getActivity(), "username",
				null, "account");
		// Both a missing value, which comes back as the null default, and an empty string count as
		// not logged in.
		if (username == null || username.equals("")) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);

		} else {

			Intent intent = null;
			switch (v.getId()) {
			case R.id.city:
				intent = new Intent(getActivity(), CityActivity.class);
				startActivity(intent);
				break;
			case R.id.find_familiar_car_iv:// 批量发货
				// Only this target and ReturnCarActivity receive the isfrommain flag; the other
				// targets get a bare intent.
				intent = new Intent(getActivity(), SendGoodForacquaintanceActivity.class);
				intent.putExtra("isfrommain",true);
				startActivity(intent);
				break;
			case R.id.return_iv:// 发货
				intent = new Intent(getActivity(), ReturnCarActivity.class);
				intent.putExtra("isfrommain", true);
				startActivity(intent);
				break;
			case R.id.mymoney:// 我的钱包
				intent = new Intent(getActivity(), MyMoneyActivity.class);
				startActivity(intent);
				break;
			case R.id.send_all_car:// 专车
				// send_all_car and zhunche_car open the same activity with the same empty intent,
				// so the two taps land on the same screen.
				intent = new Intent(getActivity(), CarArriveridActivity.class);
				startActivity(intent);
				break;
			case R.id.zhunche_car:// 准急速达
				intent = new Intent(getActivity(), CarArriveridActivity.class);
				startActivity(intent);
				break;
			case R.id.jinji_car: // 经济型
				intent = new Intent(getActivity(), EconomicActivity.class);
				startActivity(intent);
				break;
			case R.id.iv_online_service://进入在线客服
				intent = new Intent(getActivity(),  ChooseCustomeServiceActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
