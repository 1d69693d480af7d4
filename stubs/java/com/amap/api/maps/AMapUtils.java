// AMap stand-in (map renderer): great-circle distance.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
	// metres along the great circle (haversine, mean earth radius)
	public static float calculateLineDistance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double sinHalfDLat = Math.sin((lat2 - lat1) / 2), sinHalfDLon = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
		return (float) (2 * 6371009 * Math.asin(Math.sqrt(sinHalfDLat * sinHalfDLat + Math.cos(lat1) * Math.cos(lat2) * sinHalfDLon * sinHalfDLon)));
	}
}
