package com.android.launcher3;

import android.graphics.drawable.Drawable;

/**
 * A source of the current weather for a place given by name.
 */
public interface WeatherProvider {
    /**
     * The result arrives through the callback, not a return value; city is a place name.
     */
    void getWeather(String city, WeatherCallback callback);

    /**
     * Receives the weather as a formatted temperature and an icon, or an error.
     */
    interface WeatherCallback {
        void onWeather(String temperature, Drawable icon);

        void onError();
    }
}
