/*
 * Checks that PagerSlidingTabStrip, bound to a five-page ViewPager, turns a tab tap into a page
 * change that reaches the page-change listener set on the strip, and draws its indicator under the
 * pager's current page. setUp gives the strip a fixed 500×40 size, so the tab positions are known
 * before each test.
 */
package com.android.quickrun.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {
	private ViewPager pager;
	private PagerSlidingTabStrip strip;

	@Before
	public void setUp() {
		pager = new ViewPager(RuntimeEnvironment.getApplication());
		// There are five pages, each a bare View, titled 页0 to 页4; the tests expect the strip to
		// make one tab per page.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 5;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = new View(container.getContext());
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "页" + position;
			}
		});
		strip = new PagerSlidingTabStrip(RuntimeEnvironment.getApplication(), null);
		strip.setViewPager(pager);
		// Measuring and laying out at exactly 500×40 gives the tabs real bounds; the drawing test
		// expects five tabs of 100 px across the 500 px.
		strip.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		strip.layout(0, 0, 500, 40);
	}

	@Test
	public void tappingATabSelectsItsPageAndTheDelegateHearsIt() {
		final List<Integer> selected = new ArrayList<Integer>();
		strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		});
		// The strip's first child holds the tab views in page order, so child 2 is the tab for
		// page 2.
		ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		// Exactly one callback, for page 2, shows that the strip passes the pager's selection on
		// to the listener set on it, once.
		assertEquals(List.of(2), selected);
	}

	@Test
	public void indicatorIsDrawnUnderThePagersCurrentTab() {
		// Page 3 is selected on the pager alone, not through the strip, to check that drawing
		// follows the pager's current item.
		pager.setCurrentItem(3);
		final List<Float> rect = new ArrayList<Float>();
		// The canvas records the left and right of every drawRect call, so the assertion also
		// requires exactly one rectangle: tab 3 spans 300 to 400 at 100 px per tab.
		strip.onDraw(new Canvas() {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				rect.add(left);
				rect.add(right);
			}
		});
		assertEquals(List.of(300f, 400f), rect);
	}
}
