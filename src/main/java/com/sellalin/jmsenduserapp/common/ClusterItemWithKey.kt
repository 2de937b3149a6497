/*
 * A cluster item that carries a string key used to detect duplicates.
 */
package com.sellalin.jmsenduserapp.common

import com.google.maps.android.clustering.ClusterItem

interface ClusterItemWithKey : ClusterItem {

    val keyForCluster: String
}
