// AMap stand-in (search servers): the bus-route type of the listener (no bus route is searched).
package com.amap.api.services.route;

public class BusRouteResult {
}
