/*
 * Settings screen that sends five tappable views to other activities and handles logging out. The
 * views found in initViews are all given this activity as their click listener in initListener, so
 * every tap goes to the single onClick switch keyed by view id.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.quickrun.MyApplication;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.login.FindPsdActivity;
import com.android.quickrun.activity.login.LoginActivity;
import com.android.quickrun.service.LocalService;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;

public class SetActivity extends BaseAcitivty {

	private RelativeLayout yjfk;
	private RelativeLayout yhxy;
	private RelativeLayout gywm;
	private Button loginout;
	private RelativeLayout findpass;

	@Override
	public int getContentView() {
		return R.layout.setactivity;
	}

	@Override
	protected void initViews() {
		yjfk = getView(R.id.yjfk);
		yhxy = getView(R.id.yhxy);
		gywm = getView(R.id.gywm);
		loginout = getView(R.id.loginout);
		findpass=getView(R.id.findpass);
	
	}

	@Override
	protected void initListener() {
		yjfk.setOnClickListener(this);
		yhxy.setOnClickListener(this);
		gywm.setOnClickListener(this);
		loginout.setOnClickListener(this);
		findpass.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Assigns the inherited title field instead of setting a title view directly.
		mTitle = "设置";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.yjfk:
			Intent intent = new Intent(this, YjfkActivity.class);
			startActivity(intent);
			break;
		case R.id.yhxy:
			// The yhxy and gywm rows both open GywmActivity. Only the gywm row adds isabout set to
			// true, which is how the target can tell the two apart.
			Intent intent2 = new Intent(this, GywmActivity.class);
			startActivity(intent2);
			break;
		case R.id.gywm:
			Intent intent3 = new Intent(this, GywmActivity.class);
			intent3.putExtra("isabout", true);
			startActivity(intent3);
			break;
		case R.id.findpass:
			startActivity(new Intent(this, FindPsdActivity.class).putExtra("loginin", true));
			break;
		case R.id.loginout:
			// Logout clears the stored "account" data and stops LocalService. It then finishes
			// this screen and starts LoginActivity with CLEAR_TOP and flag 1, and
			// MyApplication.exitApp is called last, after the login start has been requested.
			Utils.clear(this, "account");
			Intent serviceintent=new Intent(this, LocalService.class);
			stopService(serviceintent);
			Intent loginoutIntent = new Intent(this, LoginActivity.class);
			loginoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			loginoutIntent.putExtra("flag", 1);
			startActivity(loginoutIntent);
			MyApplication.exitApp();
			break;
		}
	}

}
