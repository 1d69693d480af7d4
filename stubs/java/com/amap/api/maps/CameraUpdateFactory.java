// AMap stand-in (map renderer): makes camera changes.
package com.amap.api.maps;

public class CameraUpdateFactory {
	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(zoom);
	}
}
