/*
 * Checks view reuse in BaseSwipeAdapter and how a ListView of SwipeLayout rows handles touches. A
 * still tap becomes an item click, and a leftward drag opens a row only as far as its bottom view
 * and fires onOpen without a click. close() then animates the row back. The touches go through the
 * list, which setUp lays out at 480×800, so they reach rows by position as a user's would.
 */
package com.android.quickrun.view.deletelistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutTest {
	private final Rows adapter = new Rows();
	private ListView lv;
	/**
	 * Positions reported by the list's item-click listener.
	 */
	private final List<Integer> clicks = new ArrayList<Integer>();
	/**
	 * Number of onOpen callbacks from any row.
	 */
	private int opened;
	/**
	 * The down time shared by every event that touch() makes, so each gesture forms one sequence.
	 */
	private long start;

	/** 每行：SwipeLayout(高50)，底层宽100，表层铺满 */
	private class Rows extends BaseSwipeAdapter {
		/**
		 * How many times generateView and fillValues have been called.
		 */
		int generated, filled;

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			return 0;
		}

		@Override
		public View generateView(int position, ViewGroup parent) {
			generated++;
			SwipeLayout row = new SwipeLayout(parent.getContext(), null);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
			// Added first, the 100-px-wide view is child 0, the bottom view; the full-size view
			// added next is child 1, the surface that the drag test moves.
			row.addView(new View(parent.getContext()), 100, ViewGroup.LayoutParams.MATCH_PARENT);
			row.addView(new View(parent.getContext()));
			row.addSwipeListener(new SimpleSwipeListener() {
				@Override
				public void onOpen(SwipeLayout layout) {
					opened++;
				}
			});
			return row;
		}

		@Override
		public void fillValues(int position, View convertView) {
			filled++;
		}
	}

	@Before
	public void setUp() {
		start = SystemClock.uptimeMillis();
		lv = new ListView(RuntimeEnvironment.getApplication());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicks.add(position);
			}
		});
		// After layout the 50-px rows sit at y 0–50, 50–100 and 100–150, so the y of 75 used by
		// the gestures lands in row 1.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
	}

	@Test
	public void getViewGeneratesOnlyWithoutConvertViewAndAlwaysFills() {
		// The layout in setUp has already built the visible rows, so the counters are reset before
		// this test's calls are counted.
		adapter.generated = adapter.filled = 0;
		View row = adapter.getView(0, null, lv);
		// Passing the first row back as convertView must return it unchanged: only one view is
		// generated in all, but fillValues runs for both calls.
		assertSame(row, adapter.getView(1, row, lv));
		assertEquals(1, adapter.generated);
		assertEquals(2, adapter.filled);
	}

	@Test
	public void tapOnSurfaceIsAnItemClickOfItsRow() {
		// A down and an up at the same point, 50 ms apart and with no movement, count as a tap on
		// row 1.
		touch(MotionEvent.ACTION_DOWN, 0, 200, 75);
		touch(MotionEvent.ACTION_UP, 50, 200, 75);
		assertEquals(List.of(1), clicks);
	}

	@Test
	public void dragLeftOpensTheRowAndCloseShutsIt() {
		SwipeLayout row = (SwipeLayout) lv.getChildAt(1);
		View surface = row.getChildAt(1);
		// The finger moves 200 px left over 400 ms, twice the width of the 100-px bottom view, yet
		// the surface must stop at -100, fully open, with one onOpen and no click.
		touch(MotionEvent.ACTION_DOWN, 0, 400, 75);
		touch(MotionEvent.ACTION_MOVE, 100, 380, 75);
		touch(MotionEvent.ACTION_MOVE, 200, 300, 75);
		touch(MotionEvent.ACTION_MOVE, 300, 200, 75);
		touch(MotionEvent.ACTION_UP, 400, 200, 75);
		assertEquals(-100, surface.getLeft());
		assertEquals(1, opened);
		assertEquals(List.of(), clicks);

		row.close();
		// close() animates, so each round advances the main looper by a 16-ms frame and calls
		// computeScroll; after 100 rounds, 1.6 s in all, the surface must be back at 0.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			row.computeScroll();
		}
		assertEquals(0, surface.getLeft());
	}

	/**
	 * Sends one event, time ms after start, to the whole list in list coordinates, with no meta
	 * state.
	 */
	private void touch(int action, long time, float x, float y) {
		lv.dispatchTouchEvent(MotionEvent.obtain(start, start + time, action, x, y, 0));
	}
}
