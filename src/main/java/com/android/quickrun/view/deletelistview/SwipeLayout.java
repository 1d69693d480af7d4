/*
 * Slides the last child left over the first child through ViewDragHelper and keeps the slide in
 * mOffset. onLayout applies mOffset, so a relayout keeps the row open or closed. On release the
 * row settles fully open or fully closed, and listeners hear onOpen or onClose only once dragging
 * goes idle in a new state. Touches go both to the drag helper and to a GestureDetector. A single
 * tap closes an open row or else forwards an item click to the enclosing AdapterView, and a double
 * tap reports whether it hit the surface. The first child's width sets how far the surface can
 * slide.
 */
package com.android.quickrun.view.deletelistview;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑露出删除区的行：第一个子View是底层（删除菜单，靠右），最后一个子View是表层。
 * 点表层等同点了所在列表的这一行。
 */
public class SwipeLayout extends FrameLayout {

	public interface SwipeListener {
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	public interface DoubleClickListener {
		void onDoubleClick(SwipeLayout layout, boolean surface);
	}

	private final ViewDragHelper mDragHelper;
	private final GestureDetector mGesture;
	private final List<SwipeListener> mListeners = new ArrayList<SwipeListener>();
	private DoubleClickListener mDoubleClickListener;
	/** 表层相对原位的水平偏移，0 或 -底层宽度 之间 */
	private int mOffset;
	/**
	 * The last state reported to listeners. It is compared with mOffset when dragging stops, so
	 * each change is reported once.
	 */
	private boolean mOpen;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Only the surface can be captured, so dragging on the menu moves nothing.
				return child == getSurfaceView();
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				// A nonzero range lets ViewDragHelper treat horizontal movement over the surface
				// as a drag.
				return getBottomView().getWidth();
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// Keeps the surface between closed and fully open. With padding 0 and a 200 px
				// menu, left −250 becomes −200 and left 30 becomes 0.
				return Math.max(getPaddingLeft() - getBottomView().getWidth(), Math.min(left, getPaddingLeft()));
			}

			@Override
			public void onViewCaptured(View child, int pointerId) {
				// Once the surface is grabbed, a parent list can't take the gesture over as a
				// vertical scroll.
				getParent().requestDisallowInterceptTouchEvent(true);
			}

			@Override
			public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
				// Saved for onLayout and for the open or close decision on release.
				mOffset = left - getPaddingLeft();
			}

			@Override
			public void onViewReleased(View child, float xvel, float yvel) {
				float v = mDragHelper.getMinVelocity();
				int w = getBottomView().getWidth();
				// Opens on a fast leftward fling, or on a slow release past half the menu. With w
				// 200, offset −120 opens and −80 closes. A fast rightward fling always closes.
				boolean open = xvel < -v || xvel <= v && mOffset < -w / 2;
				// Settles at −w or 0 relative to the padding; invalidate lets computeScroll drive
				// the animation.
				mDragHelper.settleCapturedViewAt(getPaddingLeft() - (open ? w : 0), child.getTop());
				invalidate();
			}

			@Override
			public void onViewDragStateChanged(int state) {
				// Fires only when motion has stopped on a different side, so a drag that ends
				// where it began notifies no one.
				if (state == ViewDragHelper.STATE_IDLE && mOpen != (mOffset < 0)) {
					mOpen = mOffset < 0;
					for (SwipeListener l : mListeners) {
						if (mOpen) {
							l.onOpen(SwipeLayout.this);
						} else {
							l.onClose(SwipeLayout.this);
						}
					}
				}
			}
		});
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A tap on an open row only closes it and does not count as an item click.
				if (mOpen) {
					close();
				} else {
					performAdapterViewItemClick();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mDoubleClickListener != null) {
					// True when the tap lands on the surface, false when it lands on the exposed
					// menu.
					mDoubleClickListener.onDoubleClick(SwipeLayout.this,
							mDragHelper.isViewUnder(getSurfaceView(), (int) e.getX(), (int) e.getY()));
				}
				return true;
			}
		});
	}

	public void addSwipeListener(SwipeListener l) {
		mListeners.add(l);
	}

	public void setOnDoubleClickListener(DoubleClickListener l) {
		mDoubleClickListener = l;
	}

	/** 表层滑回原位，盖住删除区 */
	public void close() {
		// The slide runs through computeScroll, and onClose is sent once it ends and the drag
		// state goes idle.
		mDragHelper.smoothSlideViewTo(getSurfaceView(), getPaddingLeft(), getSurfaceView().getTop());
		invalidate();
	}

	private View getSurfaceView() {
		return getChildAt(getChildCount() - 1);
	}

	private View getBottomView() {
		return getChildAt(0);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int l = getPaddingLeft(), t = getPaddingTop(), r = right - left - getPaddingRight(), b = bottom - top - getPaddingBottom();
		View menu = getBottomView();
		// The menu is pinned to the right edge at its measured width. The surface spans the full
		// inner width shifted by mOffset, so −200 exposes a 200 px menu.
		menu.layout(r - menu.getMeasuredWidth(), t, r, b);
		getSurfaceView().layout(l + mOffset, t, r + mOffset, b);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Lets the helper watch DOWN and take over the event stream once a horizontal drag on the
		// surface passes the touch slop.
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// DOWN 已在 onInterceptTouchEvent 里记下；横向移动过了阈值才拖动，竖向滑动留给列表
		if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
			mDragHelper.processTouchEvent(ev);
		}
		// Every event, DOWN included, goes to the detector so taps and double taps are recognised.
		mGesture.onTouchEvent(ev);
		// Consuming every event keeps the rest of each gesture coming to this layout.
		return true;
	}

	@Override
	public void computeScroll() {
		// Moves the surface one step per frame while it is settling and schedules the next frame
		// until the move is done.
		if (mDragHelper.continueSettling(true)) {
			postInvalidateOnAnimation();
		}
	}

	/** 把点击交给所在的 AdapterView（如 ListView 的 OnItemClickListener），位置为这一行 */
	private void performAdapterViewItemClick() {
		View row = this;
		// Climbs to the ancestor that is a direct child of the AdapterView, because that child is
		// the row whose position is asked for.
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		if (row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			// Rows with no adapter position are ignored. Otherwise the list's item click listener
			// gets the row, its position and its id.
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		}
	}
}
