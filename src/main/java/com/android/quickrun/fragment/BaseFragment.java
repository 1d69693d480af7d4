/*
 * Base for fragments that inflate a layout picked by the subclass and then set it up. onCreateView
 * inflates getContentView(), passes the new view to initView, then calls initMap with the saved
 * state. It also supplies the pull-direction strings and an empty click handler that subclasses
 * may override.
 */
package com.android.quickrun.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

public abstract class BaseFragment extends Fragment implements OnClickListener{
	/**
	 * 下拉刷新
	 */
	public static final String PULL_TO_REFRESH = Mode.PULL_FROM_START.toString();
	/**
	 * 上拉加载更多
	 */
	public static final String PULL_TO_LOADMORE = Mode.PULL_FROM_END.toString();
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view= LayoutInflater.from(getActivity()).inflate(getContentView(),null);
		initView(view);
		initMap(savedInstanceState);
		return view;
	}
	public abstract void initView(View view);
	public abstract int getContentView();
	public void initMap(Bundle savedInstanceState){
		
	}
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * The cast to the caller's type is unchecked, so a wrong type fails with ClassCastException
	 * where the result is used.
	 */
	protected <T extends View> T getView(View parent, int id) {
		return (T) parent.findViewById(id);
	}
}
