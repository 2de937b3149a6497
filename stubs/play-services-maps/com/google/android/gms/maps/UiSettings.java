// Stand-in for Google Play services maps (com.google.android.gms.maps): the map's controls. The
// stand-in map draws no location button or toolbar; its only gesture is dragging the map, which
// setAllGesturesEnabled turns on and off.
package com.google.android.gms.maps;

public final class UiSettings {

    boolean gesturesEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }
}
