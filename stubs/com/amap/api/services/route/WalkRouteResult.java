// Stand-in for AMap services' WalkRouteResult: never searched by the app.
package com.amap.api.services.route;

public class WalkRouteResult {
}
