// AMap stand-in (search servers): the walk-route type of the listener (no walk route is searched).
package com.amap.api.services.route;

public class WalkRouteResult {
}
