// AMap stand-in (map renderer): a marker image (nothing is drawn, so nothing of it is kept).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
}
