package com.google.android.gms.maps;

/**
 * Plain stand-in for the Google Maps UI settings: the flag is only kept.
 */
public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
