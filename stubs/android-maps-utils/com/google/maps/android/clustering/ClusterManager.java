// Stand-in for android-maps-utils (com.google.maps.android.clustering): keeps the items to show on
// a GoogleMap and, on cluster(), groups those that fall in the same square of about 100
// density-independent pixels at the map's zoom and hands the groups to its renderer, which puts
// them on the map as markers. A click on one of those markers, handed to onMarkerClick (the map's
// marker click listener), goes to the item or cluster click listener.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnMarkerClickListener {

    private static final double GRID_SIZE_DP = 100;

    public interface OnClusterClickListener<T> {
        /** @return true when the click was taken, so the map does nothing more */
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T> {
        /** @return true when the click was taken, so the map does nothing more */
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    private final Set<T> items = new LinkedHashSet<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this(context, map, new MarkerManager(map));
    }

    public ClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
        this.map = map;
        this.markers = markerManager.newCollection();
        this.clusterMarkers = markerManager.newCollection();
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    /** The markers of the items shown one by one. */
    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    /** The markers of the clusters. */
    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    public void removeItem(T item) {
        items.remove(item);
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * This runs at once on the calling thread. The library clusters on a background thread and
     * renders afterwards.
     */
    public void cluster() {
        double worldSize = 256 * Math.pow(2, map.getCameraPosition().zoom);
        Map<List<Long>, List<T>> squares = new LinkedHashMap<>();
        for (T item : items) {
            LatLng position = item.getPosition();
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, position.latitude))));
            double x = (position.longitude + 180) / 360 * worldSize;
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
            List<Long> square = new ArrayList<>();
            // These are fixed grid squares. The library's default groups items within about 100 dp
            // of each other, so two close items on either side of a square's edge stay apart here.
            square.add((long) Math.floor(x / GRID_SIZE_DP));
            square.add((long) Math.floor(y / GRID_SIZE_DP));
            List<T> inSquare = squares.get(square);
            if (inSquare == null) {
                inSquare = new ArrayList<>();
                squares.put(square, inSquare);
            }
            inSquare.add(item);
        }
        List<Cluster<T>> clusters = new ArrayList<>();
        for (List<T> inSquare : squares.values()) {
            clusters.add(new ItemCluster<>(inSquare));
        }
        renderer.onClustersChanged(clusters);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return onClusterItemClickListener != null && onClusterItemClickListener.onClusterItemClick(item);
        }
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return onClusterClickListener != null && onClusterClickListener.onClusterClick(cluster);
        }
        return false;
    }

    private static class ItemCluster<T extends ClusterItem> implements Cluster<T> {

        private final List<T> items;
        private final LatLng position;

        ItemCluster(List<T> items) {
            this.items = items;
            double latitude = 0, longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            // This is the mean of the items' coordinates. The library places a cluster at the item
            // it grew from.
            this.position = new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
