// Stand-in for Google Play services maps (com.google.android.gms.maps): turns points on the earth
// into pixels of the map view and back, in the Web Mercator projection: at zoom z the whole world
// is 256 * 2^z density-independent pixels wide, and the camera's target is at the middle of the
// view less its padding.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final double worldSize;
    private final double targetX;
    private final double targetY;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        this.worldSize = worldSize(camera.zoom, density);
        this.targetX = worldX(camera.target.longitude) * worldSize;
        this.targetY = worldY(camera.target.latitude) * worldSize;
        this.centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        this.centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** The longitude as a fraction of the world's width, from its west edge. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** The latitude as a fraction of the world's height, from its north edge. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(worldX(location.longitude) * worldSize - targetX + centerX),
                (int) Math.round(worldY(location.latitude) * worldSize - targetY + centerY));
    }

    /**
     * Package-private and taking doubles here; the public Projection offers
     * fromScreenLocation(Point).
     */
    LatLng fromScreenLocation(double x, double y) {
        double wx = (x - centerX + targetX) / worldSize;
        double wy = (y - centerY + targetY) / worldSize;
        double longitude = wx * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(0, height), fromScreenLocation(width, 0)));
    }
}
