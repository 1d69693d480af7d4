/*
 * Shows orders fetched with status "delivering" in a pull-to-refresh list, one page at a time.
 * onResume and pull-down reset to page 1 and clear the rows, and pull-up asks for the next page.
 * Every success appends the page to allorderList and binds a new adapter over it, while a failure
 * only ends the refresh indicator and steps pageNo back. Tapping a row opens the order detail
 * screen with a status caption, without waiting for a result.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.adapter.UnOrderAdapter16;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.HttpRequestUtil.OnRequestListener;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.model.VoiceFinish;
import com.android.quickrun.order.activity.OrderDetailActivity;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ArriveOrderFragment extends Fragment{
	private UnOrderAdapter16 adapter;
	private PullToRefreshListView listview;
	private String TAG="RunningOrderFragment";
	private MediaPlayer mPlayer=null;
	/**
	 * orderList keeps only the last parsed page; allorderList gathers all pages since the last
	 * reset and is what the adapter shows and row clicks index into.
	 */
	private List<OrderListBean> orderList,allorderList;
	private List<VoiceFinish> list;
	public static final String PULL_TO_REFRESH = Mode.PULL_FROM_START.toString();
	 public static final String PULL_TO_LOADMORE = Mode.PULL_FROM_END.toString();
	 private TextView nodata;
		/**
		 * Page to request next, starting at 1; onResume and pull-down reset it, pull-up raises it,
		 * and a failed pull-up lowers it again.
		 */
		private int pageNo=1;
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		 // No parent is given when inflating, so container is not used.
		 View view= LayoutInflater.from(getActivity()).inflate(R.layout.listview,null);
		initView(view);
		return view;
	}
	public void initView(View view){
		allorderList=new ArrayList<OrderListBean>();
		list=new ArrayList<VoiceFinish>();
		 listview=(PullToRefreshListView) view.findViewById(R.id.listview);
		 nodata=(TextView) view.findViewById(R.id.nodata);
		 // Pull from both ends is enabled; the mode that fired reaches getData as a string and
		 // decides between reset and next page.
		 listview.setMode(Mode.BOTH);
		 listview.showHeader(true);
		 listview.setOnRefreshListener(new OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					Mode mode = refreshView.getCurrentMode();  
				    getData(mode.toString());
				}
			});
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
					// Subtracting one lines click positions up with allorderList: position 1 is
					// the first order, and position 0 would ask for index -1 and throw.
					OrderListBean order=allorderList.get(position-1);
					intent.putExtra("order", order);
					intent.putExtra("order_status", "货物运行中...");
					// Started plainly rather than for a result, so this launch brings no reply to
					// the fragment.
					startActivity(intent);
				}
			});
	}
	
	/**
	 * Returns the adapter from the last successful query, or one passed to setAdapter; null until
	 * either has happened.
	 */
	public UnOrderAdapter16 getAdapter() {
		return adapter;
	}
	/**
	 * An adapter stored here is not attached to the list; it only receives the
	 * notifyDataSetChanged calls until the next success replaces it.
	 */
	public void setAdapter(UnOrderAdapter16 adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 下拉刷新/上拉加载数据
	 * @param mode 当前刷新模式
	 */
	public void getData(String mode){
		// A pull-down clears the rows and returns to page 1, and a pull-up advances one page, for
		// example from 2 to 3. Any other mode string re-fetches the current page as it stands.
		if (PULL_TO_REFRESH.equals(mode)) {
			pageNo=1;
			allorderList.clear();
			if (adapter != null) adapter.notifyDataSetChanged();
		}else if(PULL_TO_LOADMORE.equals(mode)){
			pageNo++;
		}
		queryOrderList();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Clearing avoids duplicate rows from re-fetching on resume; the list starts again from
		// page 1.
		pageNo=1;
		allorderList.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		queryOrderList();
	}
	public void queryOrderList(){
		HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
		// The request body carries the status "delivering" and the current page number.
		httppost.post(Urls.queryCustomerOrderList,
				new RequestParam().queryCustomerOrderList(getActivity(),"delivering",pageNo).toString(),
				new OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String s) {
						listview.showHeader(false);
						listview.onRefreshComplete();
						JsonParseUtil parseUtil=new JsonParseUtil();
						orderList=parseUtil.getOrderListBean(s);
						// The new page goes after the rows already listed, so pages build up in
						// the order their responses arrive.
						allorderList.addAll(orderList);
						// A fresh adapter over the full gathered list is built and set on every
						// success, replacing the previous one.
						adapter = new UnOrderAdapter16(getActivity(),allorderList,list,mPlayer);
						listview.setAdapter(adapter);
						// The whole list decides whether the no-data view shows.
						if(allorderList.size()>0){
							nodata.setVisibility(View.GONE);
						}else{
							nodata.setVisibility(View.VISIBLE);
						}
					
						listview.showHeader(false);
						listview.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, String s,
							Throwable e) {
						listview.showHeader(false);
						listview.onRefreshComplete();
						// A failed pull-up asks for the same page again next time.
						if(pageNo>1){
							pageNo--;
						}
					}
				});
	}
}
