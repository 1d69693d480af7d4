/*
 * setViewPager puts the strip's own listener on the pager. That listener stores the page index and
 * scroll fraction and redraws, so onDraw can slide the indicator between neighbouring tabs during
 * a swipe. The strip's listener takes the pager's single listener slot, so other code gets page
 * events through this class's setOnPageChangeListener. Each setViewPager call rebuilds the tabs
 * from the pager's adapter, so the adapter must be set first and the call repeated if the page
 * count changes.
 */
package com.android.quickrun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签栏：每页一个标签（标题取自 getPageTitle），点标签翻到该页，当前页标签下画指示条。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout mTabs;
	private final Paint mPaint = new Paint();
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mDelegate;
	private int mIndicatorHeight;
	private int mPosition;
	/**
	 * The fraction, from 0 to 1, of the way from tab mPosition to the next tab, as reported by
	 * onPageScrolled.
	 */
	private float mOffset;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to the strip's width so the weighted tabs share it; the scroll bar
		// stays hidden.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 3 dp in whole pixels: density 2.0 gives 6 px, and 1.5 gives 4 because the cast truncates
		// 4.5.
		mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
		mPaint.setColor(0xFF2D9CE8);
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mPosition = position;
				mOffset = positionOffset;
				invalidate();
				if (mDelegate != null) {
					mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				mPosition = position;
				// A selected page sits exactly on its tab, so any leftover fraction is cleared.
				mOffset = 0;
				invalidate();
				if (mDelegate != null) {
					mDelegate.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mDelegate != null) {
					mDelegate.onPageScrollStateChanged(state);
				}
			}
		});
		PagerAdapter adapter = pager.getAdapter();
		mTabs.removeAllViews();
		// Each tab captures its own index, so tapping it selects that page through the pager,
		// which then calls back into the listener above.
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 splits the row evenly: 4 tabs on 1080 px are 270 px each.
			mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Puts the indicator under the pager's current page before any scroll event arrives.
		mPosition = pager.getCurrentItem();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		mIndicatorHeight = indicatorHeightPx;
		invalidate();
	}

	/** 页面事件在标签栏自己处理之后转给 l */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		mDelegate = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = mTabs.getChildAt(mPosition);
		// With no tab at that index, for example before setViewPager or when there are no pages,
		// no indicator is drawn.
		if (tab == null) {
			return;
		}
		float left = tab.getLeft(), right = tab.getRight();
		// The last tab has no neighbour, so the indicator stays on it.
		View next = mTabs.getChildAt(mPosition + 1);
		if (next != null) {
			// Interpolates both edges. Tab 1 spans 270–540 and tab 2 spans 540–810, so an offset
			// of 0.25 gives 337.5–607.5.
			left += mOffset * (next.getLeft() - left);
			right += mOffset * (next.getRight() - right);
		}
		// The bar covers the tab's width along the bottom edge and is mIndicatorHeight pixels
		// tall.
		canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
	}
}
