/*
 * Map screen that shows the device's own position through AMap's location layer and the tracked
 * vehicle as a marker. The "driverid" intent extra is posted to Urls.GETPOSITION 10 s after
 * creation and then every 60 s, and each successful reply redraws the marker. The activity is also
 * the map's LocationSource: the map calls activate and deactivate, and AMapLocation callbacks go
 * to the map's listener only while mListener is set. The MapView gets its lifecycle from this
 * activity's onCreate, onResume, onPause, onSaveInstanceState and onDestroy. Distance, getAround
 * and random are static coordinate helpers that do not touch the map.
 */
package com.android.quickrun.activity.main;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.utils.Point;
import com.android.quickrun.utils.Range;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the tracked driver's vehicle position on the map.
 */
public class MonitorActivity extends Activity implements AMap.OnMapLoadedListener,
		AMapLocationListener, LocationSource, View.OnClickListener {
	private AMap aMap;
	private MapView mapView;
	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy locationManager;
	private ImageView back;

	/**
	 * queryCarPosition calls aMap.clear() first, so markers from earlier polls are removed before
	 * the new one is added.
	 */
	public void addMarkersToMap(LatLng currentlatlng) {
		aMap.addMarker(new MarkerOptions().position(currentlatlng).icon(
				BitmapDescriptorFactory
						.fromResource(R.drawable.spot)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.monitoractivity);
		initView(savedInstanceState);
		// Starts the polling loop with message 1 after 10000 ms. handleMessage re-posts it every
		// 60 s, and onDestroy removes it to end the loop.
		mHandler.sendEmptyMessageDelayed(1, 10000);
	}

	public void initView(Bundle savedInstanceState) {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.gaodemap);
		// The MapView must receive onCreate with the saved state before getMap is called in init.
		mapView.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		locationManager = LocationManagerProxy.getInstance(this);
		// Asks for network fixes with 60 * 1000 = 60000 ms and 15 as the time and distance
		// arguments; GPS is switched off right after.
		locationManager.requestLocationData(LocationProviderProxy.AMapNetwork,
				60 * 1000, 15, this);
		locationManager.setGpsEnable(false);

		// The null check makes setUpMap run only once per activity instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	private void setUpMap() {
		aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
		// Registering this class as the location source is what makes the map call activate and
		// deactivate below.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setOnMapLoadedListener(this);
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.spot));
		aMap.setMyLocationStyle(myLocationStyle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// deactivate destroys and nulls locationManager. If the map calls activate again, the null
		// check there requests fresh updates every 2000 ms or 10 m.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		mHandler.removeMessages(1);
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// After init() the manager already exists, so the first activate only stores the listener;
		// the request below runs only after a deactivate.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationUpdates(
					LocationProviderProxy.AMapNetwork, 2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		// Once this is null, onLocationChanged(AMapLocation) stops forwarding fixes to the map.
		mListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			mListener.onLocationChanged(amapLocation);
		}
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	// Polls the vehicle position once a minute.
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The next poll is scheduled before the request, so the loop keeps running when a
				// request fails or its reply cannot be parsed.
				mHandler.sendEmptyMessageDelayed(1, 60 * 1000);
				queryCarPosition();
				break;
			}
		}
	};

	/**
	 * Queries the current position of the driver's vehicle and marks it on the map.
	 */
	public void queryCarPosition() {
		HttpRequestUtil httppost = new HttpRequestUtil(MonitorActivity.this);
		httppost.post(Urls.GETPOSITION, new RequestParam()
				.queryCarPosition(getIntent().getStringExtra("driverid"))
				.toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String value) {
				try {
					JSONObject jsonobject = new JSONObject(value);
					// Only result "0" clears and redraws. For any other result the previous marker
					// stays on the map.
					if (jsonobject.getString("result").equals("0")) {
						JSONObject jsonobject2 = jsonobject
								.getJSONObject("detail");
						aMap.clear();
						addMarkersToMap(new LatLng(Double
								.valueOf(jsonobject2.getString("latitude")),
								Double.valueOf(jsonobject2.getString("longitude"))));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {

			}
		});
	}

	/**
	 * Returns the distance between two fixed points, about 1.32 km: 0.013905° of longitude and
	 * 0.001092° of latitude near 31.94°N give roughly 1314 m east and 122 m north.
	 */
	public double getgoDistance() {
		Range range = getAround(118.807611, 31.943787, 300);
		random(range.minLat, range.maxLat, 20);
		Point start = new Point(118.807611, 31.943787);
		Point end = new Point(118.821516, 31.944879);
		return Distance(start, end);
	}

	/**
	 * Great-circle distance in meters between two coordinates.
	 */
	public static double Distance(double alon, double alat, double blon,
			double blat) {
		double RADIUS = 6378137;
		alat = alat * Math.PI / 180.0;
		blat = blat * Math.PI / 180.0;
		double latDelta = alat - blat;
		double lonDelta = (alon - blon) * Math.PI / 180.0;
		double angle = 2 * Math.asin(Math.sqrt(Math.sin(latDelta / 2) * Math.sin(latDelta / 2)
				+ Math.cos(alat) * Math.cos(blat) * Math.sin(lonDelta / 2)
				* Math.sin(lonDelta / 2)));
		return RADIUS * angle;
	}

	public static double Distance(Point p1, Point p2) {
		double RADIUS = 6378137;
		// Both points' latitudes are overwritten with radians and stay that way, so passing the
		// same Point objects again gives a different result.
		p1.setLat((p1.getLat() * Math.PI) / 180.0);
		p2.setLat((p2.getLat() * Math.PI) / 180.0);
		double latDelta = p1.getLat() - p2.getLat();
		double lonDelta = (p1.getLon() - p2.getLon()) * Math.PI / 180.0;
		double sa = Math.sin(latDelta / 2);
		double sb = Math.sin(lonDelta / 2);
		double s = 2 * RADIUS * Math.asin(Math.sqrt(sa * sa
				+ Math.cos(p1.getLat()) * Math.cos(p2.getLat()) * sb * sb));
		return s;
	}

	public static Range getAround(double longitude, double latitude, int radius) {
		Range range = new Range();
		// degree is used as meters per degree: 24901 * 1609 = 40065709 (well within int range),
		// divided by 360 ≈ 111293.6.
		double degree = (24901 * 1609) / 360.0;
		double dpmLat = 1 / degree;
		// For radius 300 this is 300 / 111293.6 ≈ 0.0026956° of latitude on each side of the
		// centre.
		double radiusLat = dpmLat * radius;
		range.minLat = latitude - radiusLat;
		range.maxLat = latitude + radiusLat;

		// Meters per degree of longitude shrink with cos(latitude). At 31.94° this is about 0.8486
		// * 111293.6 ≈ 94444, so 300 m ≈ 0.003176°.
		double mpdLng = degree * Math.cos(latitude * (Math.PI / 180));
		double dpmLng = 1 / mpdLng;
		double radiusLng = dpmLng * radius;
		range.minLon = longitude - radiusLng;
		range.maxLon = longitude + radiusLng;
		return range;
	}

	/**
	 * Each value is uniform in [min, max). num 0 gives an empty array, and a negative num makes
	 * the array allocation throw.
	 */
	public static double[] random(double min, double max, int num) {
		double[] values = new double[num];
		Random generator = new Random();
		for (int i = 0; i < values.length; i++) {
			values[i] = generator.nextDouble() * (max - min) + min;
		}
		return values;
	}

}
