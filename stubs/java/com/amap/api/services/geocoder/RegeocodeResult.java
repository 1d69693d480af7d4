// AMap stand-in (search servers): the reverse-geocode type of the listener (no reverse search is made).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
