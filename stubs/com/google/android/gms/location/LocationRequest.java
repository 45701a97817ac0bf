package com.google.android.gms.location;

/**
 * Plain stand-in for Google Play services' location request. Only the interval is used: the
 * stand-in asks Android's LocationManager for fixes at that interval, whatever the priority.
 */
public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
