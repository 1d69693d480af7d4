// AMap stand-in (map renderer): a marker on the map.
package com.amap.api.maps.model;

import java.util.function.Consumer;

public final class Marker {
	private final MarkerOptions options;
	private final Consumer<Marker> infoWindow;

	public Marker(MarkerOptions options, Consumer<Marker> infoWindow) {
		this.options = options;
		this.infoWindow = infoWindow;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public int getPeriod() {
		return options.period;
	}

	public void showInfoWindow() {
		infoWindow.accept(this);
	}
}
