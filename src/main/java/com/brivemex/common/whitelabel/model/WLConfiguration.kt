/*
 * Holds the SDK environment, region, API credentials and a parking-selection flag; every value
 * starts null, and the private setters let outside code only read them.
 */
package com.brivemex.common.whitelabel.model

import com.brivemex.sdk.api.JWSdkEnvironment
import java.io.Serializable

class WLConfiguration : Serializable {
    var environment : JWSdkEnvironment.Environment? = null
        private set

    var region : JWSdkEnvironment.Region? = null
        private set

    var jwApiKey : String? = null
        private set

    var jwAppId : String? = null
        private set

    var applyFastParkingSelection : Boolean? = null
        private set
}
