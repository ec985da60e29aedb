package com.android.launcher3;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the weather service's "weather" list: the condition code.
 */
public final class WeatherCondition {
    @SerializedName("id")
    private Integer id;

    /**
     * Null when the JSON entry has no id; Integer, not int, keeps that distinction.
     */
    public final Integer getId() {
        return id;
    }
}
