package com.google.android.gms.location;

/**
 * Stand-in for Play Services' notice that locations have become available or unavailable.
 */
public final class LocationAvailability {
}
