/*
 * Tests the comment list of a news article. open builds the screen for a news id. firstRow waits
 * for the list to load a row and lay it out. commentCount reads an article's comment count from
 * page 1 of the news list over HttpRequestUtil. The tests post a comment and check the row and the
 * count, refuse an empty comment, scroll during a refresh, like a comment and reopen, scroll a
 * liked row away and back, and recover from a failed pull-up load. Several tests first post ten
 * comments through Operator, so the list is longer than the screen.
 */
package com.android.quickrun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.set.Operator;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.ANewsModel;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsAccessListActivityTest {

	private static NewsAccessListActivity open(String newsId) {
		return Robolectric.buildActivity(NewsAccessListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsAccessListActivity.class).putExtra("id", newsId)).setup().get();
	}

	/** The first comment row once the list has loaded one. */
	private static View firstRow(NewsAccessListActivity activity) {
		// The pull-to-refresh view wraps a ListView that can hold header and footer rows, so data
		// rows start at index getHeaderViewsCount.
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
		// First waits for the adapter to hold data beyond headers and footers, then for that row's
		// view to be laid out with its like button, since the adapter can fill before layout
		// happens.
		Harness.waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		Harness.waitUntil(() -> list.getChildCount() > list.getHeaderViewsCount() && list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.love) != null);
		return list.getChildAt(list.getHeaderViewsCount());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** commentCount of a news item in the 发现 list. */
	private static String commentCount(String newsId) {
		// A one-element array lets the anonymous listener set the value the lambda below reads. It
		// stays null until a matching item arrives.
		final String[] count = { null };
		new HttpRequestUtil(RuntimeEnvironment.getApplication()).post(Urls.queryNewsList,
				new RequestParam().queryNewsList(RuntimeEnvironment.getApplication(), 1).toString(), new HttpRequestUtil.OnRequestListener() {
					public void onSuccess(int statusCode, String data) {
						for (ANewsModel news : new JsonParseUtil().getANewsModel(data)) {
							// If the id is not on page 1, or the request fails, the count stays
							// null and the wait below is never satisfied.
							if (news.getId().equals(newsId)) {
								count[0] = news.getCommentCount();
							}
						}
					}

					public void onFailure(int statusCode, String errorData, Throwable e) {
					}
				});
		Harness.waitUntil(() -> count[0] != null);
		return count[0];
	}

	@Test
	public void postsACommentAndListsIt() {
		String phone = Harness.newPhone();
		Harness.login(phone);
		// Read before posting, so the count after posting can be compared with before + 1.
		int before = Integer.parseInt(commentCount("n3"));
		NewsAccessListActivity activity = open("n3");
		((EditText) activity.findViewById(R.id.edit_access)).setText("师傅辛苦了");
		activity.findViewById(R.id.sendaccess).performClick();
		Harness.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		View row = firstRow(activity);
		assertEquals("师傅辛苦了", text(row, R.id.content));
		assertEquals(phone, text(row, R.id.creatuser));
		// A new comment starts with zero likes.
		assertEquals("0", text(row, R.id.count));
		assertEquals(String.valueOf(before + 1), commentCount("n3"));
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		Harness.login(Harness.newPhone());
		NewsAccessListActivity activity = open("n3");
		activity.findViewById(R.id.sendaccess).performClick();
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
	}

	/** Ten comments on n3, more than the screen shows; the newest, 第10条, comes first. */
	private static NewsAccessListActivity tenComments() {
		String userId = Harness.login(Harness.newPhone());
		for (int i = 1; i <= 10; i++) {
			// Posted in order, so 第10条 is the newest and is expected at the top of the list.
			Operator.post("addNewsComment", "userId", userId, "newsId", "n3", "content", "第" + i + "条");
		}
		return open("n3");
	}

	@Test
	public void scrollingWhileARefreshIsAnswered() {
		NewsAccessListActivity activity = tenComments();
		assertEquals("第10条", text(firstRow(activity), R.id.content));
		// Starts a pull-down refresh and scrolls 300 pixels before its answer arrives. Once data
		// is back, the first data row must still be the newest comment.
		activity.getData(NewsAccessListActivity.PULL_TO_REFRESH);
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
		list.scrollListBy(300);
		Harness.waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// getView with a null convertView builds a fresh row from the adapter's data instead of
		// reading a reused view on screen.
		assertEquals("第10条", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.content));
	}

	@Test
	public void likesAComment() {
		Harness.login(Harness.newPhone());
		View row = firstRow(open("n2"));
		assertEquals("支持平台严查。", text(row, R.id.content));
		// The starting count is read from the row, so the test does not depend on how many likes
		// n2 was seeded with.
		int before = Integer.parseInt(text(row, R.id.count));
		row.findViewById(R.id.love).performClick();
		Harness.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(before + 1), text(row, R.id.count));
		assertFalse(row.findViewById(R.id.love).isEnabled());
		// A freshly opened screen shows the raised count, so the like was stored by the server.
		assertEquals(String.valueOf(before + 1), text(firstRow(open("n2")), R.id.count));
	}

	@Test
	public void aLikedCommentScrolledAwayAndBack() {
		NewsAccessListActivity activity = tenComments();
		firstRow(activity).findViewById(R.id.love).performClick();
		Harness.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
		// After scrolling, rows reused for other comments must not keep the disabled like button.
		// Header or footer rows, which have no like button, pass.
		list.scrollListBy(300);
		for (int i = 0; i < list.getChildCount(); i++) {
			View love = list.getChildAt(i).findViewById(R.id.love);
			assertTrue(love == null || love.isEnabled());
		}
		list.scrollListBy(-300);
		// After scrolling back, the first data row's child index is the header count minus the
		// first visible position. For example, with one header and first visible position 0, it is
		// child 1.
		View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		assertEquals("第10条", text(row, R.id.content));
		// The liked row shows a count of 1.
		assertEquals("1", text(row, R.id.count));
	}

	@Test
	public void aFailedPullUpEndsItsSpinnerAndTheNextLoadsThePageItMissed() {
		// Posted before the ten, so this comment is the oldest. The test expects it at adapter
		// index 10, the first row after the first ten.
		Operator.post("addNewsComment", "userId", Harness.login(Harness.newPhone()), "newsId", "n3", "content", "第二页的第一条");
		NewsAccessListActivity activity = tenComments();
		firstRow(activity);
		PullToRefreshListView refresh = activity.findViewById(R.id.listview);
		// Within this block, newsCommentList requests fail. The spinner is turned on by hand, and
		// the failed load-more must turn it off.
		Harness.whileFailing("newsCommentList", () -> {
			refresh.setRefreshing(false);
			activity.getData(NewsAccessListActivity.PULL_TO_LOADMORE);
			Harness.waitUntil(() -> !refresh.isRefreshing());
		});
		// The next load-more must fetch the page the failed one missed, so the oldest comment
		// appears right after the first ten.
		activity.getData(NewsAccessListActivity.PULL_TO_LOADMORE);
		ListView list = refresh.getRefreshableView();
		Harness.waitUntil(() -> list.getAdapter().getCount() > 10 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertEquals("第二页的第一条", text(list.getAdapter().getView(10 + list.getHeaderViewsCount(), null, list), R.id.content));
	}
}
