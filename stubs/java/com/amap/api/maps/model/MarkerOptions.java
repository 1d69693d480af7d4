// AMap stand-in (map renderer): what a marker is made of.
package com.amap.api.maps.model;

public final class MarkerOptions {
	LatLng position;
	int period;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public MarkerOptions period(int period) {
		this.period = period;
		return this;
	}

	/**
	 * Ignores the title, unlike AMap, which stores it.
	 */
	public MarkerOptions title(String title) {
		return this;
	}
}
