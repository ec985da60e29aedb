/*
 * Turns weather data into what the launcher shows. formatTemperature converts a kelvin reading
 * into the unit set in the app's preferences and formats it with that unit's string resource.
 * iconFor maps a condition group of the nested enum to its drawable.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The weather's icons and the temperature in the unit the user chose.
 */
public final class WeatherIcons {
    private WeatherIcons() {
    }

    /**
     * Formats a temperature given in kelvin, rounded to whole degrees of the chosen unit.
     */
    public static String formatTemperature(Context context, Double kelvin) {
        // kelvin is unboxed here, so it must not be null.
        double value = kelvin;
        int format;
        switch (App.getPreferences().getTemperatureUnit()) {
            case KELVIN:
                format = R.string.weather_degrees_kelvin;
                break;
            case FAHRENHEIT:
                // For example, 300 K gives 26.85 × 9 / 5 + 32 = 80.33, which is shown as 80.
                value = (value - 273.15) * 9 / 5 + 32;
                format = R.string.weather_degrees_fahrenheit;
                break;
            // CELSIUS, and any unit without its own case, lands here; for example, 300 K gives
            // 26.85, which is shown as 27.
            default:
                value = value - 273.15;
                format = R.string.weather_degrees_celsius;
                break;
        }
        // Math.round rounds halves up, so 26.5 shows as 27, and the whole number is passed as the
        // format argument.
        return context.getString(format, String.valueOf(Math.round(value)));
    }

    public static Drawable iconFor(Context context, WeatherCondition condition) {
        int icon;
        // The parameter is the nested enum, which shadows the top-level WeatherCondition class;
        // UNKNOWN has no case and takes the default icon.
        switch (condition) {
            case CLEAR:
                icon = R.drawable.weather_clear;
                break;
            case CLOUDY:
                icon = R.drawable.weather_cloudy;
                break;
            case HAZY:
                icon = R.drawable.weather_hazy;
                break;
            case FOGGY:
                icon = R.drawable.weather_foggy;
                break;
            case SNOWY:
                icon = R.drawable.weather_snowy;
                break;
            case RAINY:
                icon = R.drawable.weather_rainy;
                break;
            case STORMY:
                icon = R.drawable.weather_stormy;
                break;
            default:
                icon = R.drawable.weather_unknown;
                break;
        }
        return context.getDrawable(icon);
    }

    /**
     * The groups of weather conditions that have an icon.
     */
    public enum WeatherCondition {
        UNKNOWN, CLEAR, CLOUDY, HAZY, FOGGY, SNOWY, RAINY, STORMY
    }
}
