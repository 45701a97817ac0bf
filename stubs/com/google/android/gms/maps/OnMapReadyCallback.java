package com.google.android.gms.maps;

/**
 * Plain stand-in for the Google Maps callback that receives the map from MapView.getMapAsync.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
