package com.android.launcher3;

import com.google.gson.annotations.SerializedName;

/**
 * The weather service's "main" block: the temperature in kelvin.
 */
public final class MainInfo {
    /**
     * Boxed, so it stays null when the reply has no temp field.
     */
    @SerializedName("temp")
    private Double temp;

    public final Double getTemp() {
        return temp;
    }
}
