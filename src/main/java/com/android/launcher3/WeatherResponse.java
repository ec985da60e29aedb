/*
 * Gson-mapped weather reply whose fields take the JSON keys coord, weather, main and name. Only
 * weather and main have getters, but all four fields take part in equality, hashing and the string
 * form.
 */
package com.android.launcher3;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class WeatherResponse {
    @SerializedName("coord")
    private Coordinates coord;
    @SerializedName("weather")
    private ArrayList<WeatherCondition> weather = null;
    @SerializedName("main")
    private MainInfo main;
    @SerializedName("name")
    private String name;

    /**
     * Null when the JSON had no weather key, since the field starts null.
     */
    public final ArrayList<WeatherCondition> getWeather() {
        return this.weather;
    }

    public final MainInfo getMain() {
        return this.main;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeatherResponse)) {
            return false;
        }
        WeatherResponse weatherResponse = (WeatherResponse)obj;
        // Intrinsics.areEqual treats two nulls as equal, so responses missing the same fields
        // still match.
        if (!Intrinsics.areEqual(this.coord, weatherResponse.coord) || !Intrinsics.areEqual(this.weather, weatherResponse.weather) || !Intrinsics.areEqual(this.main, weatherResponse.main) || !Intrinsics.areEqual(this.name, weatherResponse.name)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes with multiplier 31, a null field counting as 0: with only
        // name "a" set the result is 97, and all-null gives 0.
        int n2 = this.coord != null ? this.coord.hashCode() : 0;
        int n3 = n2 * 31;
        ArrayList<WeatherCondition> list = this.weather;
        n3 += list != null ? list.hashCode() : 0;
        n3 *= 31;
        MainInfo mainInfo = this.main;
        n3 = (n3 + (mainInfo != null ? mainInfo.hashCode() : 0)) * 31;
        String string = this.name;
        return n3 + (string != null ? string.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Produces, for an empty object, WeatherResponse(coord=null, weather=null, main=null,
        // name=null).
        stringBuilder.append("WeatherResponse(coord=");
        stringBuilder.append(this.coord);
        stringBuilder.append(", weather=");
        stringBuilder.append(this.weather);
        stringBuilder.append(", main=");
        stringBuilder.append(this.main);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
