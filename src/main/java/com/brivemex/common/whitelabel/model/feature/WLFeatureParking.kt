/*
 * Pairs a parking id with its installation code so that features can be matched by either.
 */
package com.brivemex.common.whitelabel.model.feature

class WLFeatureParking {
    var id: String? = null
        internal set
    var installationCode: String? = null
        internal set
}
