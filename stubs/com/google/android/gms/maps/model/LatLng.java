package com.google.android.gms.maps.model;

/**
 * Plain stand-in for Google Maps' latitude/longitude pair.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Stored as given, unlike the library, which clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
