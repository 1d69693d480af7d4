// AMap stand-in (map renderer): keeps the camera, markers and the location source; draws no map, only each marker as a
// plain placeholder (its icon, else a dot) placed by its position relative to the map's centre, and the info window.
package com.amap.api.maps;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;
	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private final Map<Marker, View> markers = new LinkedHashMap<Marker, View>();
	private LocationSource source;
	private InfoWindowAdapter adapter;
	private OnMarkerClickListener markerListener;
	// the map's default zoom; the centre is the last fix of the my-location layer
	private float zoom = 10;
	private LatLng centre;
	private View infoWindow;

	AMap(MapView view) {
		this.view = view;
	}

	public void moveCamera(CameraUpdate update) {
		zoom = update.zoom;
		place();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		this.source = source;
	}

	// the my-location layer takes its fixes from the source and centres the map on each
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled && source != null)
			source.activate(location -> {
				centre = new LatLng(location.getLatitude(), location.getLongitude());
				place();
			});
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

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this::showInfoWindow);
		ImageView icon = new ImageView(view.getContext());
		BitmapDescriptor image = options.getIcon();
		if (image != null && image.bitmap != null) {
			icon.setImageBitmap(image.bitmap);
		} else if (image != null && image.resId != 0) {
			icon.setImageResource(image.resId);
		} else {
			ShapeDrawable dot = new ShapeDrawable(new OvalShape());
			dot.getPaint().setColor(0xFF1E88E5);
			dot.setIntrinsicWidth(Math.round(16 * view.getResources().getDisplayMetrics().density));
			dot.setIntrinsicHeight(dot.getIntrinsicWidth());
			icon.setImageDrawable(dot);
		}
		// The listener's result is ignored and no info window opens; AMap shows it itself when the
		// listener returns false.
		icon.setOnClickListener(v -> {
			if (markerListener != null)
				markerListener.onMarkerClick(marker);
		});
		view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		markers.put(marker, icon);
		place();
		return marker;
	}

	public void clear() {
		for (View icon : markers.values())
			view.removeView(icon);
		markers.clear();
		showInfoWindow(null);
	}

	// offsets from the centre at the ground resolution of this zoom (2^zoom tiles of 256 dp round the equator)
	private void place() {
		if (centre == null)
			return;
		double cos = Math.cos(Math.toRadians(centre.latitude));
		double metresPerPx = 40075016.686 * cos / 256 / Math.pow(2, zoom) / view.getResources().getDisplayMetrics().density;
		for (Map.Entry<Marker, View> entry : markers.entrySet()) {
			LatLng at = entry.getKey().getPosition();
			entry.getValue().setTranslationX((float) ((at.longitude - centre.longitude) * cos * 111320 / metresPerPx));
			entry.getValue().setTranslationY((float) ((centre.latitude - at.latitude) * 111320 / metresPerPx));
		}
	}

	// the adapter's window, centred on the map; null hides it
	private void showInfoWindow(Marker marker) {
		if (infoWindow != null)
			view.removeView(infoWindow);
		// getInfoContents is never called; AMap falls back to it when getInfoWindow returns null.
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
