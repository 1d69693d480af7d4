/*
 * Shows a paged, pull-to-refresh list of orders from the "robbing order" query and opens a detail
 * screen for the tapped order. onResume and a pull-down reset to page 1 and empty the list; a
 * pull-up advances the page; queryOrderList then posts the request with pageNo. Each successful
 * reply is appended to allorderList, a new adapter is bound over it, and the "no data" text
 * follows the list size. A failed load-more steps pageNo back. The detail screen is started for a
 * result with request code 4.
 */
package com.android.quickrun.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.adapter.UnOrderAdapter16;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.model.VoiceFinish;
import com.android.quickrun.order.activity.OrderDetailActivity;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能：货物抢单列表
 */
public class UnOrderFragment extends Fragment{

		
	public static final String PULL_TO_REFRESH = PullToRefreshBase.Mode.PULL_FROM_START
			.toString();// 下拉刷新
	public static final String PULL_TO_LOADMORE = PullToRefreshBase.Mode.PULL_FROM_END
			.toString();// 上拉加载更多
	private String TAG = "UnOrderFragment";
	private PullToRefreshListView listview;
	/**
	 * Rebuilt on every successful reply; getData and onResume notify it only to clear the old rows
	 * right away.
	 */
	private UnOrderAdapter16 adapter;
	
	private MediaPlayer mPlayer = null;
    
    private List<OrderListBean> orderList;
    /**
     * All rows loaded since the last reset; click positions map into it.
     */
    private List<OrderListBean> allorderList;
    private List<VoiceFinish> list;
    
    private TextView nodata;
	/**
	 * One-based page number; the request always sends the current value.
	 */
	private int pageNo=1;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity())
				.inflate(R.layout.listview, null);
		initView(v);
		return v;
	}

	public void initView(View v) {
		allorderList = new ArrayList<OrderListBean>();
		list = new ArrayList<VoiceFinish>();

		listview = (PullToRefreshListView) v.findViewById(R.id.listview);
		nodata = (TextView) v.findViewById(R.id.nodata);
		// BOTH makes onRefresh fire for both pull directions, and getData separates them by mode
		// string.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.showHeader(true);

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(refreshView.getCurrentMode().toString());
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
				// Position 0 is the list's header row, so position 1 maps to allorderList.get(0).
				OrderListBean order = allorderList.get(position-1);
				intent.putExtra("order", order);
				intent.putExtra("order_status", "货物抢单中...");
				// Request code 4; this class does not override onActivityResult.
				startActivityForResult(intent,4);
			}
		});
	}
	
	/**
	 * 刷新加载
	 */
	public void getData(String mode) {
		// A mode matching neither constant keeps pageNo and reloads that page.
		if (PULL_TO_REFRESH.equals(mode)) {
			pageNo = 1;
			// Cleared before the request so the reply replaces the old pages instead of adding to
			// them.
			allorderList.clear();
			if (adapter != null) adapter.notifyDataSetChanged();
		} else if (PULL_TO_LOADMORE.equals(mode)) {
			pageNo++;
		}
		queryOrderList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume, including a return from the detail screen, reloads page 1 from scratch.
		pageNo = 1;
		allorderList.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		queryOrderList();
	}

	/**
	 * 获取订单数据
	 */
	public void queryOrderList() {
		 HttpRequestUtil httppost = new HttpRequestUtil(getActivity());

		 httppost.post(Urls.QUERYMYROBBINGORDERLIST,
		 new RequestParam().queryMyRobbingOrderList(getActivity(),pageNo).toString(),new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int code, String value) {
								listview.showHeader(false);
								listview.onRefreshComplete();
								orderList =  new JsonParseUtil().getOrderListBean(value);
								// Adds this page after the earlier ones; replies are not checked
								// for duplicates.
								allorderList.addAll(orderList);
								adapter = new UnOrderAdapter16(getActivity(), allorderList,list,mPlayer);
								listview.setAdapter(adapter);
								// Uses the whole accumulated list, so an empty later page leaves
								// earlier rows shown.
								if(allorderList.size()>0){
									nodata.setVisibility(View.GONE);
								}else{
									nodata.setVisibility(View.VISIBLE);
								}
					 }
					@Override
					public void onFailure(int statusCode, String error_msg,
							Throwable arg2) {
								listview.showHeader(false);
								listview.onRefreshComplete();
								// 上拉失败时页码退回，下次仍加载这一页
								if (pageNo > 1) {
									// Example: a pull-up raised pageNo from 1 to 2; on failure it
									// returns to 1, so the next pull-up asks for page 2 again.
									pageNo--;
								}
					 }
		 });
	}



}
