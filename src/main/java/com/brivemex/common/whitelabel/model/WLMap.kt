/*
 * Holds optional default map coordinates and radius; every value stays null.
 */
package com.brivemex.common.whitelabel.model

import java.io.Serializable

class WLMap : Serializable {
    val defaultLatitude : Double? = null
    val defaultLongitude : Double? = null
    val defaultRadiusInKm : Int? = null
}
