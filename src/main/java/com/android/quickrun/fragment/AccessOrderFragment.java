/*
 * Shows orders fetched with status "6" in a pull-to-refresh list, one page at a time. Pull-down,
 * pull-up and onResume all end in queryOrderList with the current pageNo. Each success appends
 * that page to allorderList and binds a fresh adapter over it; a failure only ends the refresh
 * indicator and steps pageNo back. Tapping a row opens the order detail screen for the matching
 * entry of allorderList. initView must run before onResume or getData, since it creates the lists
 * they clear and fill.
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

public class AccessOrderFragment extends Fragment{
	private UnOrderAdapter16 adapter;
	private PullToRefreshListView listview;
	private String TAG="AccessOrderFragment";
	private MediaPlayer mPlayer=null;
	/**
	 * orderList holds only the page most recently parsed; allorderList gathers every page since
	 * the last reset and backs both the adapter and item clicks.
	 */
	private List<OrderListBean> orderList,allorderList;
	/**
	 * Created empty in initView and never filled here; it is only handed to each new adapter,
	 * together with the null player.
	 */
	private List<VoiceFinish> list;
	/**
	 * getData compares these strings with the refresh view's current mode to tell a pull-down from
	 * a pull-up.
	 */
	public static final String PULL_TO_REFRESH = Mode.PULL_FROM_START.toString();
	 public static final String PULL_TO_LOADMORE = Mode.PULL_FROM_END.toString();
	 /**
	  * Page to request next; 1 is the first page, reset to 1 by pull-down and on resume, raised by
	  * one on each pull-up and given back when that pull-up fails.
	  */
	 private int pageNo=1;
	 private TextView nodata;
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		 // Inflated with no parent, so the container argument goes unused.
		 View view= LayoutInflater.from(getActivity()).inflate(R.layout.listview,null);
		initView(view);
		return view;
	}
	public void initView(View view){
		allorderList=new ArrayList<OrderListBean>();
		list=new ArrayList<VoiceFinish>();
		nodata=(TextView) view.findViewById(R.id.nodata);
		 listview=(PullToRefreshListView) view.findViewById(R.id.listview);
		 // BOTH allows pulling from the top and from the bottom; the listener below passes
		 // whichever mode fired to getData as a string.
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
						// Click positions run one ahead of allorderList, so the row at position 1
						// maps to index 0; a position of 0 would ask for index -1 and throw.
						OrderListBean order=allorderList.get(position-1);
						intent.putExtra("order", order);
						intent.putExtra("order_status", "等待评价中...");
						// Request code 6 tags this launch; on return, onResume reloads the list
						// from page 1 either way.
						startActivityForResult(intent, 6);
				}
			});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing before the query keeps a resume from appending the same page a second time;
		// the list starts again from page 1.
		pageNo=1;
		allorderList.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		queryOrderList();
	}
	/**
	 * 下拉刷新/上拉加载数据
	 * @param mode 当前刷新模式
	 */
	public void getData(String mode){
		// Pull-down empties the rows and restarts at page 1; pull-up moves to the next page, so
		// with pages 1 and 2 shown it sends pageNo 3. Any other mode string re-queries the current
		// page without clearing.
		if (PULL_TO_REFRESH.equals(mode)) {
			pageNo=1;
			allorderList.clear();
			if (adapter != null) adapter.notifyDataSetChanged();
		}else if(PULL_TO_LOADMORE.equals(mode)){
			pageNo++;
		}
		queryOrderList();
	}
	public void queryOrderList(){
		HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
		// The request body carries the status value "6" and pageNo; the listener below runs when
		// the post completes.
		httppost.post(Urls.queryCustomerOrderList,
				new RequestParam().queryCustomerOrderList(getActivity(),"6",pageNo).toString(),
				new OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						listview.showHeader(false);
						listview.onRefreshComplete();
						JsonParseUtil parseUtil=new JsonParseUtil();
						orderList=parseUtil.getOrderListBean(value);
						// Pages are appended in the order their responses arrive, after any rows
						// already shown.
						allorderList.addAll(orderList);
						// Each success builds a new adapter over the whole gathered list and sets
						// it on the view, so the adapter field always names the one now in use.
						adapter = new UnOrderAdapter16(getActivity(),allorderList,list,mPlayer);
						listview.setAdapter(adapter);
						// Checks the whole list, so an empty next page keeps the no-data view
						// hidden while earlier pages are listed.
						if(allorderList.size()>0){
							nodata.setVisibility(View.GONE);
						}else{
							nodata.setVisibility(View.VISIBLE);
						}
					}
					@Override
					public void onFailure(int statusCode, String value,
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
