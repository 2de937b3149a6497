/*
 * Models one white-label feature with an enum key, an enabled flag and optional parking limits;
 * update copies state from a server DTO, and the two check methods decide whether a given parking
 * is covered.
 */
package com.brivemex.common.whitelabel.model.feature

import com.brivemex.sdk.api.services.whitelabel.response.AvailableFeatureDTO
import java.io.Serializable

class WLFeature : Serializable {
    var enabled = false
        private set

    var attributes: WLFeatureAttributes? = null
        private set

    var key: Key? = null
        private set

    enum class Key {
        GUEST_MODE,
        ANALYTICS,
        BOOKING,
        SUBSCRIPTION,
        TRANSIENT,
        REALTIME_OCCUPANCY,
        B2C_VOUCHER,
        INTERACTION_BUTTON
    }

    /**
     * A null DTO leaves the feature unchanged, and update never touches the key.
     */
    fun update(feature : AvailableFeatureDTO?) {
        if (feature == null) {
            return
        }

        enabled = feature.isEnabled
        // When the DTO has no attributes, the earlier attributes stay in place rather than being
        // cleared.
        if (feature.attributes != null) this.attributes = feature.attributes!!.toWLFeatureAttributes()
    }

    /**
     * The result looks only at attributes and ignores enabled; for example, with allParkings false
     * and parkings [{id A, code X}], the code X gives true while Y or null gives false.
     */
    fun isEnabledForInstallationCode(installationCode: String?): Boolean {
        if (installationCode == null || attributes == null) return false

        if (attributes!!.allParkings) return true

        return attributes!!.parkings?.any { it.installationCode == installationCode } == true
    }

    /**
     * Uses the same rule but matches on id; a null parkings array gives false.
     */
    fun isEnabledForJWParkingId(jwParkingId: String?): Boolean {
        if (jwParkingId == null || attributes == null) return false

        if (attributes!!.allParkings) return true

        return attributes!!.parkings?.any { it.id == jwParkingId } ?: false
    }
}
