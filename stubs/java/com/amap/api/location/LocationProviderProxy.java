// AMap stand-in (device location): the provider name the app passes.
package com.amap.api.location;

public class LocationProviderProxy {
	public static final String AMapNetwork = "lbs";
}
