package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/**
 * Plain stand-in for Google Play services' Places entry point; the app only adds it to its client.
 */
public class Places {
    public static final Api GEO_DATA_API = new Api();
}
