// AMap stand-in (map renderer): the map's controls (none are drawn).
package com.amap.api.maps;

public class UiSettings {
	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
