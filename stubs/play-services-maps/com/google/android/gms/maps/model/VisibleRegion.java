// Stand-in for Google Play services maps (com.google.android.gms.maps.model): the part of the
// earth that the map shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        // Only latLngBounds here; the public class also gives the four corner points.
        this.latLngBounds = latLngBounds;
    }
}
