/*
 * Shows the customer's orders in a pull-to-refresh list, one page per request. onResume and a
 * pull-down reset pageNo to 1 and empty allorderList, and a pull-up moves on to the next page;
 * either way queryOrderList posts the request with pageNo. Each successful reply is parsed and
 * appended to allorderList, and a fresh UnOrderAdapter16 is built around that whole list. Tapping
 * a row opens OrderDetailActivity for the matching order.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ChargeOrderFragment extends Fragment {
	/**
	 * Mode names as strings. getData compares them with the mode of the pull that fired, so a pull
	 * from the top means reload and a pull from the bottom means next page.
	 */
	public static final String PULL_TO_REFRESH = Mode.PULL_FROM_START
			.toString();
	public static final String PULL_TO_LOADMORE = Mode.PULL_FROM_END
			.toString();
	private String TAG = "ChargeOrderFragment";
	private PullToRefreshListView listview;
	private List<OrderListBean> orderList;
	/**
	 * Holds every order loaded since the last reset, across pages, and both the adapter and the
	 * row-click handler read it; orderList keeps only the latest page.
	 */
	private List<OrderListBean> allorderList;
	private UnOrderAdapter16 adapter;
	private List<VoiceFinish> list;
	/**
	 * Never assigned in this class, so each adapter receives null here together with the empty
	 * list above.
	 */
	private MediaPlayer mPlayer = null;
	/**
	 * Page to request next, starting at 1; only getData, onResume and a failed load change it.
	 */
	private int pageNo = 1;
	private TextView nodata;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview, null);
		initView(view);
		return view;
	}

	public void initView(View view) {
		nodata = (TextView) view.findViewById(R.id.nodata);
		list = new ArrayList<VoiceFinish>();
		allorderList = new ArrayList<OrderListBean>();
		listview = (PullToRefreshListView) view.findViewById(R.id.listview);
		listview.setMode(Mode.BOTH);
		listview.showHeader(true);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				
					getData(refreshView.getCurrentMode().toString());
				
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				Intent intent = new Intent(getActivity(),
						OrderDetailActivity.class);
				// the list view's header row takes position 0
				OrderListBean order = allorderList.get(position - 1);
				intent.putExtra("order", order);
				intent.putExtra("order_status", "待支付...");
				startActivity(intent);
			}
		});
	}
	/**
	 * For example, after pages 1 and 2 are shown, a pull-up sets pageNo to 3 and appends. A
	 * pull-down sets it back to 1 and clears first, so the reply replaces the list. The adapter
	 * check covers a pull that comes before any load has succeeded.
	 */
	public void getData(String pull) {
		if (PULL_TO_REFRESH.equals(pull)) {
			pageNo = 1;
			allorderList.clear();
			if (adapter != null) adapter.notifyDataSetChanged();
		} else if (PULL_TO_LOADMORE.equals(pull)) {
			pageNo++;
		}
		queryOrderList();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Every return to this screen, such as coming back from the detail screen, reloads from
		// page 1.
		pageNo = 1;
		allorderList.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		queryOrderList();
	}

	public void queryOrderList() {
		HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
		httppost.post(Urls.queryCustomerOrderList,
				new RequestParam().queryCustomerOrderList(getActivity(),
						"5",pageNo).toString(),
				new HttpRequestUtil.OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {

						listview.showHeader(false);
						listview.onRefreshComplete();
						// Each reply is added after what is already there, then the adapter is
						// rebuilt over the full list.
						orderList = new JsonParseUtil().getOrderListBean(value);
						allorderList.addAll(orderList);
						adapter = new UnOrderAdapter16(getActivity(),
								allorderList, list, mPlayer);
						listview.setAdapter(adapter);
						nodata.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						listview.showHeader(false);
						listview.onRefreshComplete();
						// a failed pull-up asks for the same page again next time
						if (pageNo > 1) {
							pageNo--;
						}
					}
				});

	}

}
