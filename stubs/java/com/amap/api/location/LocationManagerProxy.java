// AMap stand-in (device location): hands requests on to android.location.LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private static LocationManagerProxy instance;
	private final Context app;
	private final LocationManager lm;
	private final Map<AMapLocationListener, Request> requests = new HashMap<AMapLocationListener, Request>();
	private boolean gps = true;

	private LocationManagerProxy(Context app) {
		this.app = app;
		lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	// one instance per application
	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null || instance.app != context.getApplicationContext())
			instance = new LocationManagerProxy(context.getApplicationContext());
		return instance;
	}

	// a new request of the same listener replaces its old one; the last known fix follows the call
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		removeUpdates(listener);
		final Request r = new Request(listener, minTime, minDistance);
		requests.put(listener, r);
		r.start();
		Location network = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER), satellite = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		final Location last = network == null || satellite != null && satellite.getTime() > network.getTime() ? satellite : network;
		if (last != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (requests.get(listener) == r)
						r.onLocationChanged(last);
				}
			});
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		requestLocationData(provider, minTime, minDistance, listener);
	}

	public void setGpsEnable(boolean enable) {
		gps = enable;
		for (Request r : requests.values()) {
			lm.removeUpdates(r);
			r.start();
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		Request r = requests.remove(listener);
		if (r != null)
			lm.removeUpdates(r);
	}

	public void destory() {
		for (Request r : requests.values())
			lm.removeUpdates(r);
		requests.clear();
	}

	private class Request implements LocationListener {
		final AMapLocationListener listener;
		final long minTime;
		final float minDistance;

		Request(AMapLocationListener listener, long minTime, float minDistance) {
			this.listener = listener;
			this.minTime = minTime;
			this.minDistance = minDistance;
		}

		void start() {
			// The provider passed to requestLocationData is never read: this stub always asks
			// Android's network provider, and its GPS provider while GPS is enabled, unlike AMap,
			// which locates with the provider it is given.
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, this, Looper.getMainLooper());
			if (gps)
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this, Looper.getMainLooper());
		}

		// typed AMapLocationListener and AMapLocation, so the app's onLocationChanged(AMapLocation) is called
		public void onLocationChanged(Location location) {
			listener.onLocationChanged(new AMapLocation(location));
		}
	}
}
