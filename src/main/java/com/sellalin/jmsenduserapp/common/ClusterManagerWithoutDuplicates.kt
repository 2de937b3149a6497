/*
 * Wraps ClusterManager with a set of item keys, so an item whose key is already present is
 * silently skipped, while remove and clear keep the set in step.
 */
package com.sellalin.jmsenduserapp.common

import android.content.Context

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.MarkerManager
import com.google.maps.android.clustering.ClusterManager

class ClusterManagerWithoutDuplicates<T : ClusterItemWithKey> : ClusterManager<T> {

    private var set = HashSet<String>()

    constructor(context: Context, map: GoogleMap) :
            super(context, map)

    constructor(context: Context, map: GoogleMap, markerManager: MarkerManager) :
            super(context, map, markerManager)

    override fun addItem(item: T) {
        if (!set.contains(item.keyForCluster)) {
            set.add(item.keyForCluster)
            super.addItem(item)
        }
    }

    override fun addItems(items: Collection<T>?) {
        items?.forEach { addItem(it) }
    }

    /**
     * Matches by key only, so an item whose key is present is handed to super even if it is not
     * the one that was added.
     */
    override fun removeItem(item: T) {
        if (set.contains(item.keyForCluster)) {
            set.remove(item.keyForCluster)
            super.removeItem(item)
        }
    }

    override fun clearItems() {
        set.clear()
        super.clearItems()
    }
}
