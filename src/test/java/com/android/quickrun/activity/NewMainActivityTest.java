/*
 * Robolectric tests of the main screen: the launcher target, tab switching, the push extra, the
 * login gate and the home buttons. start builds the activity through setup, so it is created,
 * started and resumed before a test touches it. shown first idles the main looper so that pending
 * fragment transactions finish, then checks the tabs tagged "0" to "4". Launched screens are read
 * with getNextStartedActivity, which removes each intent as it is read.
 */
package com.android.quickrun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.findcar.ReturnCarActivity;
import com.android.quickrun.activity.findcar.SendGoodForacquaintanceActivity;
import com.android.quickrun.activity.login.LoginActivity;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.activity.main.CityActivity;
import com.android.quickrun.activity.set.MyMoneyActivity;
import com.android.quickrun.fragment.CarMapDetailFragment;
import com.android.quickrun.fragment.FindFragment;
import com.android.quickrun.fragment.MainFragment;
import com.android.quickrun.fragment.OrderListSeeActivity;
import com.android.quickrun.fragment.SettingFragment;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Starts the in-process server before each test so that the app's requests get answers.
		Harness.server();
	}

	private NewMainActivity start(Intent intent) {
		return Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
	}

	/** The tab's fragment that is not hidden. */
	private Fragment shown(NewMainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		Fragment shown = null;
		for (int i = 0; i < 5; i++) {
			Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
			if (tab != null && !tab.isHidden()) {
				// Fails if more than one tab fragment is visible at the same time.
				assertNull(shown);
				shown = tab;
			}
		}
		return shown;
	}

	@Test
	public void theLauncherStartsOnHomeWithTheSavedCity() {
		// The saved value is 南京市, and the title is expected to show 南京.
		Utils.saveData(app, "cityname", "南京市", "account");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(NewMainActivity.class.getName(), launch.getComponent().getClassName());
		NewMainActivity activity = start(launch);
		assertEquals(MainFragment.class, shown(activity).getClass());
		assertEquals("南京", ((TextView) activity.findViewById(R.id.city)).getText().toString());
	}

	@Test
	public void eachTabOpensItsFragment() {
		Harness.login(Harness.newPhone());
		NewMainActivity activity = start(new Intent());
		LinearLayout tabs = activity.findViewById(R.id.tab_bottom);
		Class<?>[] fragments = { MainFragment.class, OrderListSeeActivity.class, CarMapDetailFragment.class,
				FindFragment.class, SettingFragment.class };
		// Runs from the last tab to the first, so no click lands on the tab already shown at
		// start.
		for (int i = fragments.length - 1; i >= 0; i--) {
			tabs.getChildAt(i).performClick();
			assertEquals(fragments[i], shown(activity).getClass());
		}
	}

	@Test
	public void aGrabbedOrderOpensTheOrdersOnTheirSecondPage() {
		Harness.login(Harness.newPhone());
		// With ispush set, the orders tab is expected to open with its ViewPager on item 1.
		NewMainActivity activity = start(new Intent().putExtra("ispush", true));
		Fragment orders = shown(activity);
		assertEquals(OrderListSeeActivity.class, orders.getClass());
		assertEquals(1, ((ViewPager) orders.getView().findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void aTapWithoutLoginOpensLogin() {
		// No login runs in this test, so tapping the car button is expected to start LoginActivity
		// instead.
		NewMainActivity activity = start(new Intent());
		activity.findViewById(R.id.zhunche_car).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		Harness.login(Harness.newPhone());
		NewMainActivity activity = start(new Intent());
		int[] buttons = { R.id.city, R.id.send_all_car, R.id.return_iv, R.id.find_familiar_car_iv, R.id.mymoney };
		Class<?>[] screens = { CityActivity.class, CarArriveridActivity.class, ReturnCarActivity.class,
				SendGoodForacquaintanceActivity.class, MyMoneyActivity.class };
		// Each click's intent is taken off the queue before the next click, so every assertion
		// sees only its own button's screen.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
