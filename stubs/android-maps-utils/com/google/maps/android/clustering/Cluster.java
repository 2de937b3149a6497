// Stand-in for android-maps-utils (com.google.maps.android.clustering): items that stand close
// together at the map's zoom, and the middle of their positions.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T> {

    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
