// Stand-in for AMap services' LocalWeatherForecastResult: never searched by the app.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
