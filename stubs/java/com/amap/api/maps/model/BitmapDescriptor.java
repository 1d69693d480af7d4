// AMap stand-in (map renderer): a marker image (a resource id or a bitmap, possibly null).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	final Object image;

	BitmapDescriptor(Object image) {
		this.image = image;
	}
}
