// AMap stand-in (map renderer): the look of the my-location dot.
package com.amap.api.maps.model;

public class MyLocationStyle {
	BitmapDescriptor icon;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
