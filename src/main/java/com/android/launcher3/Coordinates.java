/*
 * An immutable latitude and longitude pair with value equality, which Gson reads and writes under
 * the keys lat and lon.
 */
package com.android.launcher3;

import com.google.gson.annotations.SerializedName;

/**
 * A place's latitude and longitude, as the weather service sends and takes them.
 */
public final class Coordinates {
    /**
     * Gson uses the annotation's name on the wire, so renaming the Java field leaves the JSON key
     * unchanged.
     */
    @SerializedName("lat")
    private final double latitude;
    @SerializedName("lon")
    private final double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Coordinates)) {
            return false;
        }
        Coordinates other = (Coordinates) obj;
        // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with Double.hashCode below.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes both coordinate hashes with a multiplier of 31, so equal coordinates always hash
        // alike.
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "Coordinates(latitude=" + latitude + ", longitude=" + longitude + ")";
    }
}
