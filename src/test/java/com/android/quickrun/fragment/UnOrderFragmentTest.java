package com.android.quickrun.fragment;

import static com.android.quickrun.OrderRulesTest.order;
import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrunss.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnOrderFragmentTest {

	@Test
	public void pullingUpLoadsTheNextPageOfWaitingOrders() throws Exception {
		Harness.login(Harness.newPhone());
		for (int i = 0; i < 11; i++) {
			order("2", "禄口机场", String.valueOf(70 + i));
		}
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		UnOrderFragment fragment = new UnOrderFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.listview)).getRefreshableView();
		Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		fragment.getData(UnOrderFragment.PULL_TO_LOADMORE);
		Harness.waitUntil(() -> list.getAdapter().getCount() == 11 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		Set<String> prices = new HashSet<String>();
		for (int i = 0; i < 11; i++) {
			prices.add(((TextView) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(R.id.pricecount)).getText().toString());
		}
		assertEquals(11, prices.size());
	}
}
