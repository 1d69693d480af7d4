/*
 * Checks how UnOrderFragment pages the customer's orders, hosted alone in a bare FragmentActivity
 * over eleven new orders. The first answer shows ten rows, and a load-more adds the eleventh. A
 * further load-more finds an empty page, keeps eleven rows and leaves nodata hidden. A pause and
 * resume followed by a scroll reloads the first page. A load-more that fails does not stop the
 * next one from reaching eleven again. rows measures each step by waiting for the fragment's next
 * adapter.
 */
package com.android.quickrun.fragment;

import static com.android.quickrun.OrderRulesTest.order;
import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrunss.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnOrderFragmentTest {

	/** Waits for the list's next answer (the fragment sets a new adapter on each); returns its rows. */
	private static int rows(ListView list, ListAdapter before) {
		// The adapter is compared by reference; passing null as before lets the first adapter end
		// the wait.
		Harness.waitUntil(() -> list.getAdapter() != before);
		// Header and footer rows are subtracted; an adapter count of 12 with one header and one
		// footer gives 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void pullingUpLoadsTheNextPageAndAnEmptyPageAResumeOrAFailedPullLosesNone() throws Exception {
		Harness.login(Harness.newPhone());
		// Prices 70 to 80 make each order's row distinct, and eleven orders overflow a first page
		// of ten by one.
		for (int i = 0; i < 11; i++) {
			order("2", "禄口机场", String.valueOf(70 + i));
		}
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity host = controller.get();
		UnOrderFragment fragment = new UnOrderFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Running the pending transaction at once attaches the fragment, so getView is non-null on
		// the next line.
		host.getSupportFragmentManager().executePendingTransactions();
		PullToRefreshListView refresh = fragment.getView().findViewById(R.id.listview);
		ListView list = refresh.getRefreshableView();
		assertEquals(10, rows(list, null));
		fragment.getData(UnOrderFragment.PULL_TO_LOADMORE);
		assertEquals(11, rows(list, list.getAdapter()));
		Set<String> prices = new HashSet<String>();
		for (int i = 0; i < 11; i++) {
			prices.add(((TextView) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(R.id.pricecount)).getText().toString());
		}
		// Eleven distinct prices show that the second page appended the missing order rather than
		// repeating one.
		assertEquals(11, prices.size());
		fragment.getData(UnOrderFragment.PULL_TO_LOADMORE);
		// The empty third page still produces a new adapter, with the count unchanged at eleven.
		assertEquals(11, rows(list, list.getAdapter()));
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.nodata).getVisibility());

		// back on the tab, the finger scrolls before the first page is answered
		controller.pause().resume();
		list.scrollListBy(200);
		assertEquals(10, rows(list, list.getAdapter()));

		Harness.whileFailing("queryMyRobbingOrderList", () -> {
			refresh.setRefreshing(false);
			fragment.getData(UnOrderFragment.PULL_TO_LOADMORE);
			Harness.waitUntil(() -> !refresh.isRefreshing());
		});
		fragment.getData(UnOrderFragment.PULL_TO_LOADMORE);
		// Eleven rows after the failed attempt show that the failure did not skip or repeat a
		// page.
		assertEquals(11, rows(list, list.getAdapter()));
	}
}
