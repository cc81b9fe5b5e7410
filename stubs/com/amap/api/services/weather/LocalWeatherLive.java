// Stand-in for AMap services' LocalWeatherLive: a city's live weather.
package com.amap.api.services.weather;

/**
 * The real class also gives wind, humidity and report time.
 */
public class LocalWeatherLive {
    private final String city;
    private final String temperature;
    private final String weather;

    LocalWeatherLive(String city, String temperature, String weather) {
        this.city = city;
        this.temperature = temperature;
        this.weather = weather;
    }

    public String getCity() {
        return city;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }
}
