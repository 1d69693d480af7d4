// AMap stand-in (map renderer): keeps markers and the location source; draws nothing but the info window.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;
	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private LocationSource source;
	private InfoWindowAdapter adapter;
	private View infoWindow;

	AMap(MapView view) {
		this.view = view;
	}

	public void moveCamera(CameraUpdate update) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		this.source = source;
	}

	// the my-location layer takes its fixes from the source
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled && source != null)
			source.activate(location -> {});
	}

	public void setMyLocationType(int type) {
	}

	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		new Handler(Looper.getMainLooper()).post(listener::onMapLoaded);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.adapter = adapter;
	}

	// markers are not drawn, so they are never tapped
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this::showInfoWindow);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
		showInfoWindow(null);
	}

	// the adapter's window, centred on the map; null hides it
	private void showInfoWindow(Marker marker) {
		if (infoWindow != null)
			view.removeView(infoWindow);
		infoWindow = marker == null || adapter == null ? null : adapter.getInfoWindow(marker);
		if (infoWindow != null)
			view.addView(infoWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}
}
