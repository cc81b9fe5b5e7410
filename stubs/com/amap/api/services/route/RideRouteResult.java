// Stand-in for AMap services' RideRouteResult: never searched by the app.
package com.amap.api.services.route;

public class RideRouteResult {
}
