/*
 * Builds the account screen: a header with name, phone and avatar, and a six-entry grid that opens
 * other screens. initView looks up the views, attaches listeners, shows the phone and avatar saved
 * locally, then fills the grid. Each onResume posts a profile query; a good reply overwrites the
 * header, caches name and phone locally, and stores personInfo, which the header click passes to
 * the profile screen. Grid positions in the click switch must match the order entries are added in
 * setAdapter.
 */
package com.android.quickrun.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.findcar.SendGoodAddressActivity;
import com.android.quickrun.activity.findcar.SendGoodForacquaintanceActivity;
import com.android.quickrun.activity.set.InviteActivity;
import com.android.quickrun.activity.set.MyWalletActivity;
import com.android.quickrun.activity.set.PersonInfoActivity;
import com.android.quickrun.activity.set.SetActivity;
import com.android.quickrun.adapter.MeAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.PersonInfo;
import com.android.quickrun.model.Setting;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SettingFragment extends BaseFragment{

	private GridView mMeGV;

	/**
	 * Image loader for the avatar, created in initView before initData uses it.
	 */
	private FinalBitmap fb;
	
	private List<Setting> mSettings;
	
	private MeAdapter mMeAdapter;

	private TextView mUsernameTV;

	private ImageView mPersonInfoIV;
	
	private View mPersonInfoView;
	
	private ImageView mAvatarIV;

	private TextView mCellnumberTV;
	
	/**
	 * Null until queryInformation succeeds; the header click passes it as is, so a tap before the
	 * reply sends a null extra.
	 */
	private PersonInfo personInfo;
	
	/**
	 * Placeholder decoded from a resource and used for both the loading and the failed image.
	 */
	private Bitmap bitmap=null;
	
	
	@Override
	public int getContentView() {
		return R.layout.settingactivity;
	}

	@Override
	public void initView(View v) {
		
		// Must exist before initData runs below, which calls fb.display.
		fb = FinalBitmap.create(getActivity());
		
		mMeGV = getView(v,R.id.me_gv);
		mPersonInfoIV = getView(v,R.id.right_arrow_iv);
		mPersonInfoView = getView(v,R.id.user_info_rl);
		
		mAvatarIV = getView(v,R.id.avatar_iv);
		mUsernameTV = getView(v,R.id.name_tv);
		mCellnumberTV = getView(v,R.id.cellnumber_tv);
		
		initListener();
		
		initData();
		
		setAdapter();
	}
	
	/**
	 * Entries are constructed in one order and added in another; only the add order counts. It
	 * gives grid positions 0 shipper, 1 consignee, 2 cars, 3 wallet, 4 settings, 5 invite.
	 */
	public void  setAdapter(){
		Setting settingWallet = new Setting(R.drawable.icon_wallet, "我的钱包");
		
		Setting settingInvite = new Setting(R.drawable.icon_consignee_pengyou, "邀请朋友");
		
		Setting settingMyCar = new Setting(R.drawable.icon_car_green, "我的熟车");
		
		Setting settingShipAddr = new Setting(R.drawable.icon_send, "常用发货人");
		
		Setting settingConsignee= new Setting(R.drawable.icon_consignee, "常用收货人");
		
		Setting settingMe = new Setting(R.drawable.icon_setting, "我的设置");
		
		mSettings = new ArrayList<Setting>();
		
		mSettings.add(settingShipAddr);
		mSettings.add(settingConsignee);
		mSettings.add(settingMyCar);
		mSettings.add(settingWallet);
		mSettings.add(settingMe);
		mSettings.add(settingInvite);
		
		mMeAdapter = new MeAdapter(getActivity(),mSettings);
		mMeGV.setAdapter(mMeAdapter);
	}
	
	void initListener(){
		mMeGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Cases follow the add order in setAdapter; reordering there means renumbering
				// here.
				switch(position){
				case 0:
					Intent personAddressintent = new Intent(getActivity(),SendGoodAddressActivity.class);
					personAddressintent.putExtra("notclick", true);
					startActivity(personAddressintent);
					break;
				case 1:
					Intent personAddressintent2 = new Intent(getActivity(),SendGoodAddressActivity.class);
					// Positions 0 and 1 open the same screen with "notclick"; only position 1 adds
					// "issend".
					personAddressintent2.putExtra("notclick", true);
					personAddressintent2.putExtra("issend", true);
					startActivity(personAddressintent2);
					break;
				case 2:
					Intent acquaintanceintent = new Intent(getActivity(),SendGoodForacquaintanceActivity.class);
					acquaintanceintent.putExtra("isfrommain", true);
					startActivity(acquaintanceintent);
					break;
				case 3:
					Intent walletintent = new Intent(getActivity(),MyWalletActivity.class);
					// The wallet screen is opened with type 2.
					walletintent.putExtra("type", 2);
					startActivity(walletintent);
					break;
				case 4:
					Intent setintent = new Intent(getActivity(),SetActivity.class);
					startActivity(setintent);
					break;
				case 5:
					Intent invateintent = new Intent(getActivity(),InviteActivity.class);
					startActivity(invateintent);
					break;
				}
			}
		});
		
		mPersonInfoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
				intent.putExtra("personInfo", personInfo);
				startActivity(intent);
			}
		});
	}
	
	public void initData(){
		// Shows the phone number cached under "cellnumber" in the "account" store until the server
		// reply replaces it; queryInformation writes the same key.
		mCellnumberTV.setText(Utils.obtainData(getActivity(), "cellnumber", "", "account"));
		// Only loads an avatar when a cached path exists; the path is appended to Urls.SERVERIMG.
		// The stored value is read again for the URL.
		if(!TextUtils.isEmpty(Utils.obtainData(getActivity(), "userheadurl", "", "accountpic"))){
			bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.tx);
			fb.display(mAvatarIV, Urls.SERVERIMG+
					Utils.obtainData(getActivity(), "userheadurl", "", "accountpic"),bitmap,bitmap);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-queried on every resume, so values cached by initData are overwritten once the server
		// answers.
		queryInformation();
	}
	
	public void queryInformation() {
		HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
		httppost.post(Urls.QUERYINFORMATION,new RequestParam().queryInformation(getActivity()).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int arg0, String value) {
							 personInfo= new JsonParseUtil().getInfo(value);
							// Skips a name that is empty or the literal text "null"; the phone is
							// only updated and cached together with a valid name.
							if(!TextUtils.isEmpty(personInfo.getUsername())&&!personInfo.getUsername().equals("null")){
								mUsernameTV.setText(personInfo.getUsername());
								mCellnumberTV.setText(personInfo.getPhone());
								 // Cached so that initData and later screens can show them before
								 // the next reply.
								 Utils.saveData(getActivity(), "nickname", personInfo.getUsername(), "account");
								 Utils.saveData(getActivity(), "cellnumber",personInfo.getPhone(), "account");
							}
							// A server avatar path replaces whatever initData loaded from the
							// cache.
							if(!TextUtils.isEmpty(personInfo.getCustImg())){
								bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.tx);
								fb.display(mAvatarIV, Urls.SERVERIMG+ 
										personInfo.getCustImg(),bitmap,bitmap);
							}
					}
					@Override
					public void onFailure(int arg0, String value,Throwable throwable) {
					}
				});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only drops the field's reference to the placeholder.
		if(bitmap!=null){
			bitmap = null;
		}
	}
	
}
