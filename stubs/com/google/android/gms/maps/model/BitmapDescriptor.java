package com.google.android.gms.maps.model;

/**
 * Plain stand-in for a Google Maps marker icon: the drawable resource it names.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
