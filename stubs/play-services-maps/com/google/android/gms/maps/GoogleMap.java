// Stand-in for Google Play services maps (com.google.android.gms.maps): the map of a MapView. It
// keeps the markers added to it, the camera (where it looks), its padding and the app's listeners,
// and the MapView draws it. A tap on a marker goes to the marker click listener; when that doesn't
// take it, the camera moves to the marker and its info window opens. A tap elsewhere closes the
// info window and goes to the map click listener. Every change of the camera is reported to the
// camera move listener and, once it has stopped, to the camera idle listener.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMarkerClickListener {
        /** @return true when the click was taken, so the map does nothing more */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** Gives the view of a marker's info window: its whole window, or else only its contents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final int[] padding = new int[4];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private boolean cameraIdlePending;
    private Marker infoWindowMarker;

    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, mapWidth(), mapHeight(), padding, density());
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition current = cameraPosition;
        if (update.bounds != null) {
            // This works before layout too, taking the screen size, while Google Maps throws
            // IllegalStateException for a bounds update then.
            cameraPosition = new CameraPosition(update.bounds.getCenter(), zoomToFit(update.bounds, update.padding));
        } else {
            cameraPosition = new CameraPosition(update.target != null ? update.target : current.target,
                    update.zoom != null ? clampZoom(update.zoom) : current.zoom);
        }
        cameraChanged(true);
    }

    /** The camera jumps to its new place at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public void clear() {
        markers.clear();
        closeInfoWindow();
        redraw();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        redraw();
    }

    /**
     * Needs the location permission. The stand-in map draws no location dot; the app takes the
     * location from its own location provider.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && mapView.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mapView.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires the location permission");
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- for Marker

    /** Asks the adapter for the marker's info window and shows it, if it gives one. */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) return;
        infoWindowMarker = marker;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null && infoWindowMarker == marker) {
                // The contents become the whole window, without the default frame Google Maps puts
                // around them.
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // The adapter may have hidden the window meanwhile.
        if (infoWindowMarker != marker || window == null) {
            closeInfoWindow();
            return;
        }
        mapView.setInfoWindow(window, marker);
    }

    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            closeInfoWindow();
        }
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        hideInfoWindow(marker);
        redraw();
    }

    public void redraw() {
        mapView.requestLayout();
        mapView.invalidate();
    }

    // ---- for MapView

    List<Marker> markers() {
        return markers;
    }

    void onMarkerTapped(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        if (markers.contains(marker)) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            showInfoWindow(marker);
        }
    }

    void onMapTapped(LatLng latLng) {
        closeInfoWindow();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    void onInfoWindowTapped() {
        if (onInfoWindowClickListener != null && infoWindowMarker != null) {
            onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    /** A drag moves the target; the idle listener is told when the drag ends. */
    void dragTo(LatLng target) {
        cameraPosition = new CameraPosition(target, cameraPosition.zoom);
        cameraChanged(false);
    }

    void dragEnded() {
        cameraChanged(true);
    }

    private void cameraChanged(boolean idleSoon) {
        redraw();
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        if (idleSoon && !cameraIdlePending) {
            cameraIdlePending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraIdlePending = false;
                    if (onCameraIdleListener != null) {
                        onCameraIdleListener.onCameraIdle();
                    }
                }
            });
        }
    }

    private void closeInfoWindow() {
        infoWindowMarker = null;
        mapView.setInfoWindow(null, null);
    }

    private float zoomToFit(LatLngBounds bounds, int boundsPadding) {
        double worldWidth = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
        double worldHeight = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
        double width = Math.max(1, mapWidth() - padding[0] - padding[2] - 2 * boundsPadding);
        double height = Math.max(1, mapHeight() - padding[1] - padding[3] - 2 * boundsPadding);
        double scale = Math.min(worldWidth > 0 ? width / worldWidth : Double.MAX_VALUE,
                worldHeight > 0 ? height / worldHeight : Double.MAX_VALUE);
        return clampZoom((float) (Math.log(scale / Projection.worldSize(0, density())) / Math.log(2)));
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Before the view is laid out, the map is taken as wide and high as the screen. */
    private int mapWidth() {
        return mapView.getWidth() > 0 ? mapView.getWidth() : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    private int mapHeight() {
        return mapView.getHeight() > 0 ? mapView.getHeight() : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }
}
