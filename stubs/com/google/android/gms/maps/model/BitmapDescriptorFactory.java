package com.google.android.gms.maps.model;

/**
 * Plain stand-in for the Google Maps marker icon factory.
 */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
