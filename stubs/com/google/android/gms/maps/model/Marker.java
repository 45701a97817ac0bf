package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Plain stand-in for a Google Maps marker: an entry in its map's marker list until removed.
 */
public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> mapMarkers;

    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.options = options;
        this.mapMarkers = mapMarkers;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
