// AMap stand-in (search servers): the detail type of the listener (no detail search is made).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
