// AMap stand-in (map renderer): a camera change.
package com.amap.api.maps;

public final class CameraUpdate {
	final float zoom;

	CameraUpdate(float zoom) {
		this.zoom = zoom;
	}
}
