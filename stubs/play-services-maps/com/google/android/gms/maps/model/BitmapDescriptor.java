// Stand-in for Google Play services maps (com.google.android.gms.maps.model): the image of a
// marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Read by the stand-in map view when it draws the marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
