// AMap stand-in (search servers): the checked exception of the search calls.
package com.amap.api.services.core;

public class AMapException extends Exception {
}
