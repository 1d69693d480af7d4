/*
 * Shows a paged news list titled "发现" in a pull-to-refresh list, with the back button hidden.
 * initView wires the widgets and the pull listener, then initData creates the lists and the
 * adapter and loads page 1. A pull-down resets to page 1 and clears the collected items, and a
 * pull-up advances the page. Each successful reply is appended to allaNewsModel, which the adapter
 * shows. A failed load takes back a pull-up's page count.
 */
package com.android.quickrun.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.adapter.FindAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.ANewsModel;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {

	private ImageView onback;
	private TextView title;
	private PullToRefreshListView listview;
	private FindAdapter adapter;
	private List<ANewsModel> aNewsModel;
	private List<ANewsModel> allaNewsModel; 
	private int pageNo =1;
	private TextView nodata;

	@Override
	public void initView(View view) {
		onback = getView(view, R.id.onback);
		onback.setVisibility(View.GONE);
		title = getView(view, R.id.title);
		title.setText("发现");
		listview = getView(view, R.id.listview);
		listview.setMode(Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> pull) {
				getData(pull.getCurrentMode().toString());
			}

		});
		// Runs last because initData sets the adapter on listview, which must already be found,
		// and getData relies on the adapter existing.
		initData();
	}

	public void getData(String pull) {
		if (PULL_TO_REFRESH.equals(pull)) {
			pageNo = 1;
			allaNewsModel.clear();
			adapter.notifyDataSetChanged();
		} else if (PULL_TO_LOADMORE.equals(pull)) {
			// For a pull-up the pull indicator is closed here at once, before the reply arrives; a
			// pull-down keeps it open until the reply.
			pageNo++;
			listview.showHeader(false);
			listview.onRefreshComplete();
		}
		queryNewsList();
	}

	@Override
	public int getContentView() {
		return R.layout.findfragment;
	}

	void initData() {
		aNewsModel = new ArrayList<ANewsModel>();
		allaNewsModel = new ArrayList<ANewsModel>();
		adapter = new FindAdapter(getActivity());
		listview.setAdapter(adapter);
		queryNewsList();
	}
	
	public void queryNewsList(){
		final HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
		httppost.post(Urls.queryNewsList,new RequestParam().queryNewsList(getActivity(), pageNo).toString() ,new HttpRequestUtil.OnRequestListener() {
			
			@Override
			public void onSuccess(int statusCode, String value) {
				aNewsModel = new JsonParseUtil().getANewsModel(value);
				allaNewsModel.addAll(aNewsModel);
				// The adapter is handed the collected list itself, so after notifyDataSetChanged
				// it shows every page loaded so far.
				adapter.aNewsModel = allaNewsModel;
				adapter.notifyDataSetChanged();
				listview.showHeader(false);
				listview.onRefreshComplete();
			}
			
			@Override
			public void onFailure(int statusCode, String value, Throwable throwable) {
				listview.showHeader(false);
				listview.onRefreshComplete();
				// A page after the first came from a pull-up, which counted it already.
				if (pageNo > 1) {
					pageNo--;
				}
			}
		});
	}

}
