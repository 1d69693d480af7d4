/*
 * Reads every phone row from the device contacts, sorted by display name, into a list of maps
 * shown through a SimpleAdapter, and returns the tapped row to the caller. The query is over phone
 * rows, so a contact with several numbers appears once per number.
 */
package com.android.quickrun.activity.findcar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

/**
 * 通讯录：点选联系人后返回 name 和 mun
 */
public class ContactListActivity extends BaseAcitivty {

	private ListView listview;
	/**
	 * Each map holds the keys "name" and "mun"; a list index is the same as the ListView position.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	public int getContentView() {
		return R.layout.listview1;
	}

	@Override
	protected void initViews() {
		listview = getView(R.id.listview1);
	}

	@Override
	protected void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("name", list.get(position).get("name"));
				intent.putExtra("mun", list.get(position).get("mun"));
				// The caller receives result code 2, the same code SelectCityActivity uses.
				setResult(2, intent);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		mTitle = "通讯录";
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null,
				Phone.DISPLAY_NAME);
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", cursor.getString(0));
			map.put("mun", cursor.getString(1));
			list.add(map);
		}
		cursor.close();
		// The from and to arrays pair up: "name" goes to R.id.name and "mun" goes to R.id.num.
		listview.setAdapter(new SimpleAdapter(this, list, R.layout.contactadapter,
				new String[] { "name", "mun" }, new int[] { R.id.name, R.id.num }));
	}
}
