// Stand-in for AMap services' WeatherSearch. Weather is the map service's data: a search answers,
// on the main thread, with success (1000) and the queried city with no weather known.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {
    private static final int CODE_SUCCESS = 1000;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int code);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int code);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null || asked == null) {
                return;
            }
            if (asked.type == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                listener.onWeatherLiveSearched(
                        new LocalWeatherLiveResult(new LocalWeatherLive(asked.city, "", "")), CODE_SUCCESS);
            } else {
                // A forecast search answers success with an empty result that holds no forecast,
                // unlike the real service, which returns forecast data.
                listener.onWeatherForecastSearched(new LocalWeatherForecastResult(), CODE_SUCCESS);
            }
        });
    }
}
