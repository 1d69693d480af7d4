/*
 * Converts an AMap search-service coordinate into the map library's LatLng, keeping latitude and
 * longitude unchanged.
 */
package com.android.quickrun.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

	public static LatLng convertToLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
