// Stand-in for Google Play services maps (com.google.android.gms.maps.model): where the map looks:
// the point at its centre and the zoom level.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * No tilt or bearing here, unlike the public CameraPosition.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
