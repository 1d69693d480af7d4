// AMap stand-in (search servers): address to position over the gazetteer.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.Gazetteer;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		final List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
		for (Gazetteer g : Gazetteer.find(query.locationName, query.city))
			list.add(new GeocodeAddress(g.point()));
		Gazetteer.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onGeocodeSearched(new GeocodeResult(list.isEmpty() ? null : list), list.isEmpty() ? Gazetteer.NOT_FOUND : 0);
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
