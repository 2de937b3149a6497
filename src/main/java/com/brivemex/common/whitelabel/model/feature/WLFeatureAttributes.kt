package com.brivemex.common.whitelabel.model.feature

/**
 * Not Serializable, so a WLFeature holding attributes fails Java serialization.
 */
class WLFeatureAttributes {
    /**
     * All parking flag
     * TRUE: all parkings are allowed for selection
     * FALSE: only specific parkings are allowed for selection
     */
    var allParkings = false
        internal set

    /**
     * Array of matching parkings (id and installation code),
     * checked when <allParkings> is FALSE
     */
    var parkings: Array<WLFeatureParking>? = null
        internal set
}
