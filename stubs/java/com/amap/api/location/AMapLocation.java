// AMap stand-in (device location): a fix with the address of the nearest gazetteer place.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.Gazetteer;

public class AMapLocation extends Location {
	private final Gazetteer place;

	AMapLocation(Location fix) {
		super(fix);
		place = Gazetteer.nearest(fix.getLatitude(), fix.getLongitude());
	}

	public String getCity() {
		// Always this city, whatever the fix; AMap gives the fix's own city.
		return Gazetteer.CITY;
	}

	public String getDistrict() {
		return place.district;
	}

	public String getRoad() {
		return place.road;
	}

	public String getStreet() {
		return place.name;
	}
}
