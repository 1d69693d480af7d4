/*
 * Loads the car-type name array once at process start and keeps a list of every live activity
 * through lifecycle callbacks, so that exitApp can finish them all from any screen. An activity
 * joins the list when it is created and leaves it when it is destroyed; the other callbacks do
 * nothing.
 */
package com.android.quickrun;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.quickrunss.R;

public class MyApplication extends Application {

	/** Car-type names, indexed by the 1-based car-type code less one. */
	public static String[] carArr;

	/**
	 * Live activities in creation order; it is static, so it lasts as long as the process.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// carArr is filled here, before any activity is created, so screens can read it without
		// waiting.
		carArr = getResources().getStringArray(R.array.car_arrs);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/** Closes every open screen; the process and a screen started just before stay. */
	public static void exitApp() {
		// The loop runs over a copy, so a removal made by onActivityDestroyed cannot disturb it.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
