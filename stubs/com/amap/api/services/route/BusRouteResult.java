// Stand-in for AMap services' BusRouteResult: never searched by the app.
package com.amap.api.services.route;

public class BusRouteResult {
}
