/*
 * Checks the WeChat button on the share screen. With an article's id, title and content in the
 * intent, tapping it must show the not-installed failure toast and finish the screen.
 */
package com.android.quickrun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.android.quickrun.Harness;
import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Test
	public void sharingAnArticleReportsItWasNotSent() {
		// Called only so that the server is ready before the screen is built.
		Harness.server();
		Intent intent = new Intent().putExtra("id", "1").putExtra("title", "标题").putExtra("content", "内容");
		Activity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		activity.findViewById(R.id.wechat).performClick();
		assertEquals("分享失败，请先安装微信", ShadowToast.getTextOfLatestToast());
		// The screen finishes even though the share failed.
		assertTrue(activity.isFinishing());
	}
}
