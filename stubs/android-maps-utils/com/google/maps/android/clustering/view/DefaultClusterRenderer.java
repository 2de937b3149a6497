// Stand-in for android-maps-utils (com.google.maps.android.clustering.view): puts the clusters of a
// ClusterManager on its map: a cluster that should be shown as one becomes a round marker with its
// size written in it, the others' items become a marker each. An item that keeps being shown on
// its own keeps its marker from one clustering to the next. Subclasses style the item markers and
// hear of each cluster marker.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {

    private static final int MIN_CLUSTER_SIZE = 4;
    private static final float CLUSTER_ICON_SIZE_DP = 40;

    private final Context context;
    private final ClusterManager<T> clusterManager;
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.context = context;
        this.clusterManager = clusterManager;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= MIN_CLUSTER_SIZE;
    }

    /** Styles the marker of an item shown on its own before it is added. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onClusterRendered(Cluster<T> cluster, Marker marker) {
    }

    public Marker getMarker(T item) {
        return itemMarkers.get(item);
    }

    public T getClusterItem(Marker marker) {
        return markerItems.get(marker);
    }

    public Cluster<T> getCluster(Marker marker) {
        return clusterMarkers.get(marker);
    }

    /** Replaces the markers on the map by those of the clusters: first the items, then the clusters. */
    public void onClustersChanged(Collection<Cluster<T>> clusters) {
        // Markers are swapped at once, with no animation, unlike the library, which animates items
        // into and out of clusters.
        MarkerManager.Collection itemCollection = clusterManager.getMarkerCollection();
        Map<T, Marker> shown = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) continue;
            for (T item : cluster.getItems()) {
                Marker marker = itemMarkers.remove(item);
                if (marker == null) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    marker = itemCollection.addMarker(options);
                }
                shown.put(item, marker);
            }
        }
        for (Marker marker : itemMarkers.values()) {
            itemCollection.remove(marker);
        }
        itemMarkers.clear();
        itemMarkers.putAll(shown);
        markerItems.clear();
        for (Map.Entry<T, Marker> entry : shown.entrySet()) {
            markerItems.put(entry.getValue(), entry.getKey());
        }

        MarkerManager.Collection clusterCollection = clusterManager.getClusterMarkerCollection();
        clusterCollection.clear();
        clusterMarkers.clear();
        for (Cluster<T> cluster : clusters) {
            if (!shouldRenderAsCluster(cluster)) continue;
            Marker marker = clusterCollection.addMarker(new MarkerOptions()
                    .position(cluster.getPosition())
                    .icon(clusterIcon(cluster.getSize()))
                    .anchor(0.5f, 0.5f));
            clusterMarkers.put(marker, cluster);
            onClusterRendered(cluster, marker);
        }
    }

    private BitmapDescriptor clusterIcon(int size) {
        int side = Math.round(CLUSTER_ICON_SIZE_DP * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(side / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // This writes the exact count in one fixed colour. The library writes bucketed labels such
        // as 10+ and shades the circle by size.
        canvas.drawText(String.valueOf(size), side / 2f, side / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
