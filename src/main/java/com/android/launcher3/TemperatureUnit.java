package com.android.launcher3;

/**
 * The units the weather is shown in.
 */
public enum TemperatureUnit {
    /**
     * WeatherIcons formats any unit other than KELVIN and FAHRENHEIT as Celsius.
     */
    KELVIN, CELSIUS, FAHRENHEIT
}
