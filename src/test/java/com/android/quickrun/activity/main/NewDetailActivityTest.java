/*
 * Tests the article detail screen for article n4, opened with the extras its list row would pass,
 * including a like count of 8. Each open waits for the liked-check dialog to close. The tests like
 * the article and reopen it, like it twice, open it twice without liking, and check that the share
 * and comment screens receive the article's fields.
 */
package com.android.quickrun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewDetailActivityTest {

	/** The article n4 as its row in the 发现 list opens it; waits for the "liked?" check. */
	private NewDetailActivity open() {
		// The like count shown starts from the "nicecount" extra of "8", so one accepted like
		// shows 9.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class).putExtra("id", "n4")
				.putExtra("commentcount", "0").putExtra("nicecount", "8").putExtra("title", "经济班车新增河西线路")
				.putExtra("content", "每天两班").putExtra("imgurl", "news4.png");
		NewDetailActivity activity = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
		answered();
		return activity;
	}

	private static void answered() {
		// Waits until the most recently shown dialog is no longer showing, taken as the request
		// behind it having been answered.
		Harness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static String likes(NewDetailActivity activity) {
		return ((TextView) activity.findViewById(R.id.love_icon)).getText().toString();
	}

	@Test
	public void likesOnceAndStaysLikedOnReopening() {
		Harness.login(Harness.newPhone());
		NewDetailActivity activity = open();
		activity.findViewById(R.id.love_icon).performClick();
		// icon_1 is expected to be visible right after the tap, before the server answers.
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.icon_1).getVisibility());
		answered();
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals("9", likes(activity));
		// A liked article shows the icon_loveiso background.
		assertEquals(R.drawable.icon_loveiso, shadowOf(activity.findViewById(R.id.love_icon_rl).getBackground()).getCreatedFromResId());

		NewDetailActivity again = open();
		// Reopening after a like finds it already liked: the button is disabled and keeps the
		// liked background.
		assertFalse(again.findViewById(R.id.love_icon).isEnabled());
		assertEquals(R.drawable.icon_loveiso, shadowOf(again.findViewById(R.id.love_icon_rl).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aSecondLikeIsRefused() {
		Harness.login(Harness.newPhone());
		NewDetailActivity activity = open();
		activity.findViewById(R.id.love_icon).performClick();
		answered();
		ShadowToast.reset();
		activity.findViewById(R.id.love_icon).performClick();
		answered();
		// The second tap must produce no toast at all and leave the count at 9.
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("9", likes(activity));
	}

	@Test
	public void openingAnArticleNeverLikesIt() {
		Harness.login(Harness.newPhone());
		open();
		NewDetailActivity again = open();
		// Two opens without a tap leave the button enabled and the count at the extra's 8.
		assertTrue(again.findViewById(R.id.love_icon).isEnabled());
		assertEquals("8", likes(again));
	}

	@Test
	public void sharesAndOpensTheComments() {
		Harness.login(Harness.newPhone());
		NewDetailActivity activity = open();
		activity.findViewById(R.id.share_icon).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share screen receives the article's id, title, content and image name unchanged from
		// the intent.
		assertEquals("n4", share.getStringExtra("id"));
		assertEquals("经济班车新增河西线路", share.getStringExtra("title"));
		assertEquals("每天两班", share.getStringExtra("content"));
		assertEquals("news4.png", share.getStringExtra("imgurl"));
		activity.findViewById(R.id.commentlayout).performClick();
		Intent comments = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsAccessListActivity.class.getName(), comments.getComponent().getClassName());
		// The comment screen receives only the article id.
		assertEquals("n4", comments.getStringExtra("id"));
	}
}
