package com.sellalin.jmsenduserapp.aroundme.view.commons;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Cluster renderer whose item clicks also hand over the item's marker, so a screen can restyle the
 * pin it selected. It registers itself for the cluster manager's item and cluster clicks and passes
 * them to the JMS listeners; a listener's result tells whether the click was consumed, and with no
 * listener the click is left to the map.
 */
public class JMSClusterRender<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    public interface JMSOnClusterItemClickListener<T> {
        boolean onClusterItemClick(T item, Marker marker);
    }

    public interface JMSOnClusterClickListener<T> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    /**
     * Read at click time, so a listener can be set or swapped after construction; null leaves the
     * click unconsumed.
     */
    private JMSOnClusterItemClickListener<T> jmsOnClusterItemClickListener;
    private JMSOnClusterClickListener<T> jmsOnClusterClickListener;

    public JMSClusterRender(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
        // The manager keeps one listener of each kind, so setting another on it later cuts off the
        // JMS listeners.
        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<T>() {
            @Override
            public boolean onClusterItemClick(T item) {
                // The marker is looked up at click time among the markers this renderer has drawn.
                return jmsOnClusterItemClickListener != null
                        && jmsOnClusterItemClickListener.onClusterItemClick(item, getMarker(item));
            }
        });
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<T>() {
            @Override
            public boolean onClusterClick(Cluster<T> cluster) {
                // Returning false lets the map apply its default behaviour for the click.
                return jmsOnClusterClickListener != null && jmsOnClusterClickListener.onClusterClick(cluster);
            }
        });
    }

    public void setJMSOnClusterItemClickListener(JMSOnClusterItemClickListener<T> listener) {
        jmsOnClusterItemClickListener = listener;
    }

    public void setJMSOnClusterClickListener(JMSOnClusterClickListener<T> listener) {
        jmsOnClusterClickListener = listener;
    }
}
