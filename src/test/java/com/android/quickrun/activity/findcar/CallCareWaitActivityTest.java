/*
 * Tests the waiting screen opened after ordering a van on CarArriveridActivity, using the form
 * helpers from CarArriveridActivityTest. order logs in a new customer, fills both addresses and
 * the van type, submits, waits for the next screen to start, then builds CallCareWaitActivity from
 * that intent. The countdown runs only as the tests move the main looper's clock: seconds jumps
 * whole seconds, and answered steps it 20 ms at a time while waiting for a server answer.
 */
package com.android.quickrun.activity.findcar;

import static com.android.quickrun.activity.main.CarArriveridActivityTest.address;
import static com.android.quickrun.activity.main.CarArriveridActivityTest.answer;
import static com.android.quickrun.activity.main.CarArriveridActivityTest.giveBack;
import static com.android.quickrun.activity.main.CarArriveridActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.activity.main.TuijiantypeActivity;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallCareWaitActivityTest {

	/** Orders a van of the type (1-based) from one place to another on 专车配送 and waits on the screen it opens. */
	static CallCareWaitActivity order(String from, String to, int type) {
		Harness.login(Harness.newPhone());
		// Each call logs in a new phone, so orders from earlier tests stay out of the way.
		CarArriveridActivity order = Robolectric.buildActivity(CarArriveridActivity.class).setup().get();
		pick(order, R.id.rl_startaddress, address("张三", "13900002222", from));
		pick(order, R.id.rl_endaddress, address("李四", "13900001111", to));
		// type is 1-based, while the list position passed below is 0-based.
		SelectCarTypeNoAllActivity types = answer(order, R.id.carmodle, SelectCarTypeNoAllActivity.class);
		((ListView) types.findViewById(R.id.listview)).performItemClick(null, type - 1, 0);
		giveBack(order, types);
		order.findViewById(R.id.sendtoaroundcar).performClick();
		// peek leaves the intent queued, so getNextStartedActivity below can still take it.
		Harness.waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
		// The dots turn with view animations, whose frames would advance the clock through the whole countdown at once.
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(CallCareWaitActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
	}

	private static void seconds(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	/** Waits for a server answer; with the Choreographer paused, a pending layout holds the queue until the clock moves a frame on. */
	private static void answered(BooleanSupplier done) {
		Harness.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return done.getAsBoolean();
		});
	}

	private static String text(CallCareWaitActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aNearbyDriverOfTheTypeTakesTheOrderInTheFirstRound() {
		// Starts at 新街口 with van type 1; by 25 s a driver has taken the order. The screen then
		// opens the main activity with ispush true and toasts 成功.
		CallCareWaitActivity activity = order("秦淮区中山南路新街口", "鼓楼区汉口路南京大学", 1);
		assertEquals("抢单中", text(activity, R.id.title));
		seconds(25);
		answered(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("ispush", false));
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoDriverItRingsOffersTheBusLineRaisesAndGoesBack() {
		// Gives every media source a 300 ms duration, so the ringtone can play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		CallCareWaitActivity activity = order("江宁区机场高速禄口机场", "雨花台区玉兰路南京南站", 2);
		int price = Integer.parseInt(Utils.obtainData(activity, "price", null, "account"));
		ShadowMediaPlayer[] ring = new ShadowMediaPlayer[1];
		// Captures the shadow of the player the screen creates once the countdown runs out.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> ring[0] = shadow);
		// After 30 s with no driver, the screen is expected to show 无人抢单, retitle itself 加价, play
		// R.raw.test and open TuijiantypeActivity.
		seconds(30);
		assertEquals("无人抢单", text(activity, R.id.texttip));
		assertEquals("加价", text(activity, R.id.title));
		assertEquals(R.raw.test, ring[0].getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, ring[0].getState());
		answered(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(TuijiantypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.rb30).performClick();
		// The +30 choice adds 30 to the saved price.
		assertEquals(String.valueOf(price + 30), Utils.obtainData(activity, "price", null, "account"));
		activity.findViewById(R.id.call_knowcare).performClick();
		Intent familiar = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendGoodForacquaintanceActivity.class.getName(), familiar.getComponent().getClassName());
		// The familiar-driver screen receives only the raise amount "30", not the new total.
		assertEquals("30", familiar.getStringExtra("price"));
		activity.findViewById(R.id.call_care).performClick();
		// Resending starts a new round: the tip returns to the countdown text and the back button
		// stays hidden.
		answered(() -> "订单已发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("剩余抢单时间", text(activity, R.id.texttip));
		assertEquals(View.GONE, activity.findViewById(R.id.onback).getVisibility());
		// After another 31 s the back button works, and the main activity is started with only
		// FLAG_ACTIVITY_CLEAR_TOP set.
		seconds(31);
		activity.findViewById(R.id.onback).performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
	}
}
