/*
 * Binds a list of GetAddress records to swipeable rows, each with a hidden menu that deletes the
 * address and an edit icon that opens AddNewAddressActivity. BaseSwipeAdapter calls generateView
 * once per new row to inflate it and wire the delete menu, then calls fillValues on every bind.
 * fillValues sets the texts, tags the menu with the bound position and replaces the edit handler.
 * The delete menu reads that tag, so a row must be bound before it is tapped. deleteAddress then
 * posts to the server and removes the entry from the shared list only when the request succeeds.
 */
package com.android.quickrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quickrun.activity.findcar.AddNewAddressActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.GetAddress;
import com.android.quickrun.view.deletelistview.BaseSwipeAdapter;
import com.android.quickrun.view.deletelistview.SimpleSwipeListener;
import com.android.quickrun.view.deletelistview.SwipeLayout;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.List;

public class SendAdsAdapter extends BaseSwipeAdapter{

	private Context mContext;
	public List<GetAddress> list;
	/**
	 * Forwarded unchanged as the "issend" extra to the edit screen; nothing in this adapter
	 * branches on it.
	 */
	private boolean issend;

	public SendAdsAdapter(Context mContext,List<GetAddress> list,boolean issend) {
		this.mContext = mContext;
		this.list = list;
		this.issend = issend;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty view instead of throwing; the binding and click code index
		// the list without a check, because it only runs for rows that exist.
		return list!=null?list.size():0;
		
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so callers read rows from the public list
		// field by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same swipe container id, which generateView looks up inside the
		// inflated row.
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.sendadressadapter, parent, false);
		final SwipeLayout swipeLayout = (SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
			}
		});
		swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
			@Override
			public void onDoubleClick(SwipeLayout layout, boolean surface) {
			}
		});
		
		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The menu's tag is the position fillValues last bound to this row, as a recycled
				// view shows another address than the one it was generated for.
				int shown = (Integer) arg0.getTag();
				deleteAddress(list.get(shown).getAddressId(),shown);
				// The menu closes at once, while the row itself disappears only after the server
				// replies.
				swipeLayout.close();
			}
		});
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		TextView address = (TextView) convertView.findViewById(R.id.address);
		TextView phonenum = (TextView) convertView.findViewById(R.id.phonenum);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		ImageView modify = (ImageView) convertView.findViewById(R.id.modify);
		// The tag is refreshed on every bind so the delete handler, created once in generateView,
		// sees the current position.
		convertView.findViewById(R.id.ll_menu).setTag(position);
		modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,AddNewAddressActivity.class);
				// The listener is replaced on every bind, so the captured position matches the row
				// last bound; request code 100 comes back to the hosting activity's
				// onActivityResult.
				intent.putExtra("modle",list.get(position));
				intent.putExtra("issend",issend);
				((Activity)mContext).startActivityForResult(intent,100);
			}
		});
		LinearLayout driverline = (LinearLayout) convertView.findViewById(R.id.driverline);
		// The divider is hidden under the last row only: with 3 addresses, position 2 gets GONE
		// and positions 0 and 1 get VISIBLE.
		if(list!=null&&list.size()>0){
			if(position == list.size()-1){
				driverline.setVisibility(View.GONE);
			}else{
				driverline.setVisibility(View.VISIBLE);
			}
		}
		// Dashes in the stored address are stripped for display, so "A-B-C" shows as "ABC".
		address.setText(list.get(position).getAddressName().replace("-", ""));
		phonenum.setText(list.get(position).getConsigneeTel());
		name.setText(list.get(position).getConsignee());
	}
	
	/**
	 * Asks the server to delete the address and drops it from the list once the request succeeds.
	 */
	public void deleteAddress(String id,final int position){
		HttpRequestUtil httppost = new HttpRequestUtil(mContext);
		httppost.post(Urls.DELETEADDRESSLIST, new RequestParam().deleteAddressList(id).toString(),new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode,String value) {
				// Removes by the position passed in when the request was made, then redraws all
				// rows so each menu tag is renumbered.
				list.remove(position);
				notifyDataSetChanged();
			}
			@Override
			public void onFailure(int statusCode,String value,Throwable arg2) {
			}
		});
	}
	
	public final class ViewHolder {
		public TextView address;
		public TextView name;
		public TextView phonenum;
	}
}
