/*
 * Robolectric tests of the 发现 tab of NewMainActivity. Each test logs in a fresh phone number
 * through Harness and opens the tab with findTab. The first test follows the first news row into
 * NewDetailActivity and reads the page its WebView loads. The second starts a pull-to-refresh and
 * scrolls the list before the answer arrives. The third runs a refresh while queryNewsList is made
 * to fail and waits for the spinner to stop.
 */
package com.android.quickrun.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.main.NewDetailActivity;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

	/** A customer on the 发现 tab, once its news have come. */
	private static NewMainActivity findTab() {
		Harness.login(Harness.newPhone());
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		((LinearLayout) main.findViewById(R.id.tab_bottom)).getChildAt(3).performClick();
		// news_state is looked up in the whole activity, so it resolves only once the tab's
		// fragment view is attached; later lookups would otherwise find no list.
		Harness.waitUntil(() -> main.findViewById(R.id.news_state) != null);
		return main;
	}

	@Test
	public void listsTheNewsAndOpensAnArticle() throws Exception {
		NewMainActivity main = findTab();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
		// Child indexes include the header rows the pull-to-refresh list adds, so skipping
		// getHeaderViewsCount lands on the first news row; with one header that is child 1.
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("搬家那天，司机师傅比我还着急", ((TextView) row.findViewById(R.id.title)).getText().toString());
		row.performClick();
		// getNextStartedActivity consumes the intent the click started; if the click started
		// nothing, the null result fails on getComponent.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(NewDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("n1", open.getStringExtra("id"));
		assertEquals("1", open.getStringExtra("commentcount"));

		// Building the detail screen from the captured intent hands it the id and commentcount
		// extras the list set.
		NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, open).setup().get();
		String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(Urls.SERVER + "queryNewsInfo.do?id=n1", page);
		// The page is fetched over the network and decoded as UTF-8 so the Chinese heading can be
		// matched in the raw HTML.
		String html = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html.contains("<h2>搬家那天，司机师傅比我还着急</h2>"));
	}

	@Test
	// a small screen, where the news list scrolls
	@Config(qualifiers = "w320dp-h320dp")
	public void scrollingWhileARefreshIsAnswered() {
		NewMainActivity main = findTab();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
		((FindFragment) main.getSupportFragmentManager().findFragmentByTag("3")).getData(FindFragment.PULL_TO_REFRESH);
		list.scrollListBy(300);
		// The adapter count includes header and footer rows, so four news rows with one header and
		// one footer end the wait at 6.
		Harness.waitUntil(() -> list.getAdapter().getCount() == 4 + list.getHeaderViewsCount() + list.getFooterViewsCount());
	}

	@Test
	public void aFailedRefreshEndsItsSpinner() {
		FindFragment fragment = (FindFragment) findTab().getSupportFragmentManager().findFragmentByTag("3");
		PullToRefreshListView refresh = fragment.getView().findViewById(R.id.listview);
		Harness.whileFailing("queryNewsList", () -> {
			// The list is put into its refreshing state first, so the wait below shows whether the
			// failure path turns it off.
			refresh.setRefreshing(false);
			fragment.getData(FindFragment.PULL_TO_REFRESH);
			Harness.waitUntil(() -> !refresh.isRefreshing());
		});
	}
}
