/*
 * A ListView that puts a pull-down refresh header before the data and a "load more" footer after
 * it, both driven by its own touch handling. The constructor inflates both rows, collapses the
 * header to zero height and hides the footer content. onTouchEvent grows the header, or adds up an
 * upward pull in mPullUp, while the finger moves, and on release decides whether to start a
 * refresh or a load. Once started, mRefreshing or mLoading stays set until the caller answers with
 * stopRefresh or stopLoadMore, and while set it blocks another start.
 */
package com.android.quickrun.view.deletelistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrunss.R;

/**
 * 下拉刷新、上拉加载更多的ListView：数据前有一行头（下拉出现），数据后有一行尾（查看更多）。
 */
public class XListView extends ListView {

	/**
	 * onRefresh fires on a release past the header's content height; onLoadMore fires on a footer
	 * click or a release past PULL_LOAD_MORE_DELTA.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 上拉超过这个距离（px）松开即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private IXListViewListener mListener;
	private View mHeader, mHeaderContent, mArrow, mHeaderProgress, mFooter, mFooterProgress;
	private TextView mHeaderHint, mHeaderTime, mFooterHint;
	private boolean mRefreshEnable = true, mRefreshing, mLoadEnable, mLoading;
	/**
	 * -1 means no finger position is recorded yet. mPullUp is the damped upward pull at the list's
	 * end in the current gesture, reset to 0 on release.
	 */
	private float mLastY = -1, mPullUp;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeader = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = mHeader.findViewById(R.id.xlistview_header_content);
		mArrow = mHeader.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeader.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeader.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeader.findViewById(R.id.xlistview_header_time);
		setHeaderHeight(0);
		// Added as not selectable, so the header takes position 0 and the data starts at position
		// 1.
		addHeaderView(mHeader, null, false);

		mFooter = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterProgress = mFooter.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooter.findViewById(R.id.xlistview_footer_hint_textview);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Added as a normal row, so getCount() counts the footer, and the last-position check in
		// onTouchEvent refers to it.
		addFooterView(mFooter);
		// Must follow the inflation of mFooter, because this call hides the footer's content view.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshEnable = enable;
	}

	/** 关闭时尾行收起，但仍占最后一个位置 */
	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		mFooter.findViewById(R.id.xlistview_footer_content).setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		mHeaderTime.setText(DateFormat.format("MM-dd HH:mm", System.currentTimeMillis()));
		if (mRefreshing) {
			mRefreshing = false;
			// mRefreshing is cleared before resetHeader, so the animation ends at 0 rather than at
			// the content height.
			setHeaderState(0);
			resetHeader();
		}
	}

	public void stopLoadMore() {
		mLoading = false;
		setFooterState(0);
	}

	/** 尾行进入“加载中”并回调onLoadMore；正在加载或未开启加载时不做任何事 */
	public void startLoadMore() {
		if (!mLoadEnable || mLoading) {
			return;
		}
		mLoading = true;
		setFooterState(2);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	/** 0 下拉刷新, 1 松开刷新数据, 2 正在加载 */
	private void setHeaderState(int state) {
		mArrow.setVisibility(state == 2 ? INVISIBLE : VISIBLE);
		mArrow.setRotation(state == 1 ? 180 : 0);
		mHeaderProgress.setVisibility(state == 2 ? VISIBLE : INVISIBLE);
		mHeaderHint.setText(state == 0 ? R.string.xlistview_header_hint_normal
				: state == 1 ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_loading);
	}

	/** 0 查看更多, 1 松开载入更多, 2 加载中 */
	private void setFooterState(int state) {
		mFooterProgress.setVisibility(state == 2 ? VISIBLE : INVISIBLE);
		mFooterHint.setVisibility(state == 2 ? INVISIBLE : VISIBLE);
		mFooterHint.setText(state == 1 ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private int headerHeight() {
		return mHeader.getLayoutParams().height;
	}

	/** ListView不按0高度量头行，收起时隐藏其内容 */
	private void setHeaderHeight(int height) {
		// Negative heights clamp to 0. For example, height 10 dragged up by 20px gives (int)(10 -
		// 11.1) = -1, which becomes 0.
		mHeader.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.setVisibility(height > 0 ? VISIBLE : GONE);
		mHeader.requestLayout();
	}

	/** 头行收回：刷新中停在整行高度，否则收起 */
	private void resetHeader() {
		// While refreshing, the header settles at its content's layout height so the spinner stays
		// visible; otherwise it collapses to 0 over 300 ms.
		ValueAnimator a = ValueAnimator.ofInt(headerHeight(), mRefreshing ? mHeaderContent.getLayoutParams().height : 0);
		a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		a.setDuration(300).start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a preceding DOWN, the first event seeds mLastY so that the first dy is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch wins whenever the header row is first visible and is either open
			// already or the finger moves down. The 1.8 damping turns a 90px drag into 50px of
			// height.
			if (mRefreshEnable && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
				setHeaderHeight((int) (headerHeight() + dy / 1.8f));
				if (!mRefreshing) {
					// During a refresh the header keeps its loading look while it is dragged.
					setHeaderState(headerHeight() > mHeaderContent.getLayoutParams().height ? 1 : 0);
				}
				// Keeps the list pinned at the top while the header grows.
				setSelection(0);
			} else if (mLoadEnable && !mLoading && getLastVisiblePosition() == getCount() - 1 && (mPullUp > 0 || dy < 0)) {
				mPullUp = Math.max(0, mPullUp - dy / 1.8f);
				setFooterState(mPullUp > PULL_LOAD_MORE_DELTA ? 1 : 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// A release with the header open starts a refresh when it was pulled past the content
			// height. In every case resetHeader then snaps the header back.
			if (headerHeight() > 0) {
				if (mRefreshEnable && !mRefreshing && headerHeight() > mHeaderContent.getLayoutParams().height) {
					mRefreshing = true;
					setHeaderState(2);
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				resetHeader();
			}
			// startLoadMore repeats the enable and loading checks itself.
			if (mPullUp > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			} else if (mPullUp > 0) {
				setFooterState(0);
			}
			mPullUp = 0;
			break;
		}
		// Every event still reaches ListView, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}
}
