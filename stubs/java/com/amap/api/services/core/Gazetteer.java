// AMap stand-in (search servers): the places of stubs/resources/amap_gazetteer.tsv that the location and search stand-ins answer from.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Gazetteer {
	public static final String CITY = "南京市";
	public static final int NOT_FOUND = 1; // rCode when nothing matches (0 is success)
	private static final List<Gazetteer> PLACES = new ArrayList<Gazetteer>();
	public final String name, district, road;
	public final LatLng position;

	private Gazetteer(String[] fields) {
		name = fields[0];
		district = fields[1];
		road = fields[2];
		position = new LatLng(Double.parseDouble(fields[3]), Double.parseDouble(fields[4]));
	}

	static {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Gazetteer.class.getResourceAsStream("/amap_gazetteer.tsv"), StandardCharsets.UTF_8))) {
			in.readLine(); // header
			for (String line; (line = in.readLine()) != null;)
				if (!line.isEmpty())
					PLACES.add(new Gazetteer(line.split("\t")));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Gazetteer nearest(double lat, double lng) {
		LatLng p = new LatLng(lat, lng);
		Gazetteer best = null;
		for (Gazetteer g : PLACES)
			if (best == null || AMapUtils.calculateLineDistance(p, g.position) < AMapUtils.calculateLineDistance(p, best.position))
				best = g;
		return best;
	}

	// places whose name is in the query or holds it, the one named latest in the query first (addresses go from broad to narrow)
	public static List<Gazetteer> find(final String query, String city) {
		List<Gazetteer> found = new ArrayList<Gazetteer>();
		if (query.isEmpty() || city != null && !city.isEmpty() && !CITY.contains(city) && !city.contains(CITY))
			return found;
		for (Gazetteer g : PLACES)
			if (query.contains(g.name) || g.name.contains(query))
				found.add(g);
		found.sort((a, b) -> query.lastIndexOf(b.name) - query.lastIndexOf(a.name));
		return found;
	}

	public LatLonPoint point() {
		return new LatLonPoint(position.latitude, position.longitude);
	}

	// results reach their listener on the main thread, after the request returns
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
