package com.android.launcher3;

/**
 * A source of the current weather for a place given by its coordinates.
 */
public interface CoordinateWeatherProvider {
    /**
     * The result comes through the callback, not as a return value.
     */
    void getWeather(Coordinates coords, WeatherProvider.WeatherCallback callback);
}
