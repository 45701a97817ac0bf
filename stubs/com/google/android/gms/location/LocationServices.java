package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Plain stand-in for Google Play services' location entry point.
 */
public class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
