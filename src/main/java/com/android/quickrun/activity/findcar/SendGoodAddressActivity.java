/*
 * Lists the user's saved sender or receiver addresses page by page from the server and, when
 * opened for a result, hands the chosen address back to the caller. initData picks the address
 * type from the "issend" extra and runs the first query. Pull-to-refresh, load-more, reaching the
 * bottom while idle and returning from AddNewAddressActivity all go through queryAddressList. That
 * method uses the shared page counter num and appends each returned page to allList, the list the
 * adapter shows.
 */
package com.android.quickrun.activity.findcar;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.SendAdsAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.GetAddress;
import com.android.quickrun.view.deletelistview.XListView;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

public class SendGoodAddressActivity extends BaseAcitivty{

	public XListView listview;
	private Button addnewaddress;
	private SendAdsAdapter adapter;
	private boolean issend=false;
	private List<GetAddress> allList;
	private TextView title;
	private ImageView goback;
	private TextView nodata;
	/**
	 * One-based page number sent with each query; refresh and returns from AddNewAddressActivity
	 * reset it to 1, load-more raises it, and a failed query lowers it again.
	 */
	private int num=1;
	/**
	 * Rows of the most recent page only, unlike allList which accumulates every page; its size
	 * decides whether another page may exist.
	 */
	private List<GetAddress> list;
	private boolean isrefreash=true;
	@Override
	public int getContentView() {
		return R.layout.sendgoodaddressactivity;
	}

	@Override
	protected void initViews() {
		listview=getView(R.id.listview);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Clears before reloading page 1 so the refreshed page is not appended to the rows
				// already shown.
				allList.clear();
				adapter.notifyDataSetChanged();
				isrefreash=true;
				num=1;
				queryAddressList();
			
			}
			
			@Override
			public void onLoadMore() {
				isrefreash=false;
				num++;
				queryAddressList();
			
				
			}
		});
		
		addnewaddress=getView(R.id.addnewaddress);
		title=getView(R.id.title);
		goback=getView(R.id.onback);
		nodata=getView(R.id.nodata);

	}

	@Override
	protected void initListener() {
		addnewaddress.setOnClickListener(this);
		goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is skipped and rows map to adapter.list index position-1; e.g. with
				// 10 addresses, positions 1 to 10 return items 0 to 9 under result code 2, unless
				// the caller passed "notclick" as true.
				if(!getIntent().getBooleanExtra("notclick", false) && position>0 && position<=adapter.list.size())
				{
					setResult(2,getIntent().putExtra("fromaddress", adapter.list.get(position-1).getAddressName())
								.putExtra("name", adapter.list.get(position-1).getConsignee())
								.putExtra("phone", adapter.list.get(position-1).getConsigneeTel()));
					finish();
				}
				else if(position==adapter.list.size()+1)
				{
					listview.startLoadMore();
				}
				
			}
		});
	
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a last page of 10 or more rows can be followed by another, so reaching the
				// bottom of a shorter list does nothing.
				if (list.size()>9) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					if (listview.getLastVisiblePosition() == (listview
							.getCount() - 1)) {
						listview.startLoadMore();
					}
					break;
				}}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}

	@Override
	protected void initData() {
		issend=getIntent().getBooleanExtra("issend", false);
	

		if(issend)
		{
			title.setText("收货地址");
			addnewaddress.setText("新增收货地址");
		}
		else
		{
			title.setText("发货地址");
			addnewaddress.setText("新增发货地址");

		}

		allList=new ArrayList<>();
		list=new ArrayList<>();

		adapter=new SendAdsAdapter(this, allList, issend);
		listview.setAdapter(adapter);
		// Load-more stays off until a query returns a full page of 10 rows.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		
		queryAddressList();
		
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent =new Intent(this, AddNewAddressActivity.class);
		intent.putExtra("issend", issend);

		startActivityForResult(intent, 1);
		
	}
	
	/**
	 * Reloads from page 1 on any request or result code, so an address added in
	 * AddNewAddressActivity shows up.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		allList.clear();
		adapter.notifyDataSetChanged();
		num=1;
		queryAddressList();
		
	}
	public void queryAddressList()
	{
		startProgressDialog();
		// Type "1" is queried for sender addresses and "2" when issend is true.
		String addresstype="1";
		if (issend) {
			addresstype="2";
		}
		HttpRequestUtil httppost=new HttpRequestUtil(this);
		httppost.post(Urls.QUERYADDRESSLIST, new RequestParam().queryAddressList(this, addresstype,num).toString(), new HttpRequestUtil.OnRequestListener() {
			

			@Override
			public void onSuccess(int statusCode,String value) {
				// Each page is appended, so allList grows across load-more calls until a refresh
				// or return clears it.
				list=new JsonParseUtil().getAddress(value);
				allList.addAll(list);
				nodata.setVisibility(View.GONE);
				if(!isrefreash)
				adapter.list=allList;
				else {
					adapter.list=allList;
				}
				// The empty-state label appears only when no rows at all have loaded, not when a
				// later page comes back empty.
				if(adapter.getCount()==0)
				{
					 nodata.setVisibility(View.VISIBLE);
				}
				else {
					nodata.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				listview.stopRefresh();
				listview.stopLoadMore();
				stopProgressDialog();
				// A page shorter than 10 rows is taken as the last one; e.g. 7 rows disables
				// load-more, while exactly 10 rows keeps it on.
				if(list.size()<10)
				{
					listview.setPullLoadEnable(false);
				}
				else {
					listview.setPullLoadEnable(true);
				}
				
			
			}
			
			@Override
			public void onFailure(int statusCode,String value, Throwable throwable) {
				
				// Undoes the increment from onLoadMore so the next attempt asks for the same page
				// again; page 1 is never lowered.
				if(num>1)
				num--;
				listview.stopRefresh();
				listview.stopLoadMore();
				stopProgressDialog();

			}
		});
		
	
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopProgressDialog();
	}

}
