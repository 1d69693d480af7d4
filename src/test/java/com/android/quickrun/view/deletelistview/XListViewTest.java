/*
 * Checks XListView's pull-to-refresh and load-more behaviour through its IXListViewListener. The
 * adapter is wrapped with one header and one footer, and load-more only starts when it is enabled
 * and not already running. A long enough downward pull followed by a release refreshes, and the
 * header only gets height while it is pulled. Touches go straight to onTouchEvent.
 */
package com.android.quickrun.view.deletelistview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private XListView lv;
	/**
	 * How many times each listener callback has run.
	 */
	private int refreshes, loads;

	@Before
	public void setUp() {
		lv = new XListView(RuntimeEnvironment.getApplication(), null);
		lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		lv.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		layout();
	}

	/**
	 * Measures and lays out at 480×800; it is called again after a pull, so that a changed header
	 * height shows in getHeight().
	 */
	private void layout() {
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
	}

	@Test
	public void dataRowsSitBetweenOneHeaderAndOneFooter() {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) lv.getAdapter();
		assertEquals(1, adapter.getHeadersCount());
		assertEquals(1, adapter.getFootersCount());
		// There are five positions: the header at 0, the three strings at 1 to 3 and the footer at
		// 4.
		assertEquals(5, lv.getCount());
		assertEquals("a", lv.getItemAtPosition(1));
		assertEquals("c", lv.getItemAtPosition(3));
	}

	@Test
	public void startLoadMoreRunsOneLoadAtATimeAndOnlyWhenEnabled() {
		// Load-more is off until setPullLoadEnable(true), so this call must not reach onLoadMore.
		lv.startLoadMore();
		assertEquals(0, loads);
		lv.setPullLoadEnable(true);
		lv.startLoadMore();
		// A second call while the first load is running is ignored; stopLoadMore ends that load,
		// so the next call loads again.
		lv.startLoadMore();
		assertEquals(1, loads);
		lv.stopLoadMore();
		lv.startLoadMore();
		assertEquals(2, loads);
	}

	@Test
	public void pullingTheHeaderPastItsHeightAndReleasingRefreshes() {
		// A released 50-px drag must not refresh, while a 300-px drag must, once; the next test
		// shows that a 90-px drag leaves the header only 50 px tall.
		pull(50);
		assertEquals(0, refreshes);
		pull(300);
		assertEquals(1, refreshes);
	}

	@Test
	public void theHeaderShowsOnlyWhilePulled() {
		// The header, child 0, has zero height before any pull.
		assertEquals(0, lv.getChildAt(0).getHeight());
		// No ACTION_UP is sent, so the pull is still held when the list is measured again.
		lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		lv.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 190, 0));
		layout();
		assertEquals(50, lv.getChildAt(0).getHeight());
	}

	/**
	 * One whole gesture at x 100: a down at y 100, then a move and an up dy pixels lower.
	 */
	private void pull(int dy) {
		lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		lv.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
		lv.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
	}
}
