// AMap stand-in (search servers): an address to look up, in a city.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
	final String locationName, city;

	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
		this.city = city;
	}
}
