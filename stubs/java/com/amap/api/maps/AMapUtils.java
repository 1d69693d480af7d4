// AMap stand-in (map renderer): great-circle distance.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
	// metres along the great circle (haversine, mean earth radius)
	public static float calculateLineDistance(LatLng a, LatLng b) {
		double f1 = Math.toRadians(a.latitude), f2 = Math.toRadians(b.latitude);
		double df = Math.sin((f2 - f1) / 2), dl = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
		return (float) (2 * 6371009 * Math.asin(Math.sqrt(df * df + Math.cos(f1) * Math.cos(f2) * dl * dl)));
	}
}
