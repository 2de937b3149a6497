/*
 * A list of features that server DTOs update in place by matching keys, with lookup of a feature
 * by its key.
 */
package com.brivemex.common.whitelabel.model.feature

import com.brivemex.sdk.api.services.whitelabel.response.AvailableFeatureDTO
import java.io.Serializable

class WLFeatures : ArrayList<WLFeature>(), Serializable {
    fun update(availableFeatures: Array<AvailableFeatureDTO>?) {
        // Every DTO whose key maps to this feature's key updates it in turn, so with duplicates
        // the last DTO sets enabled; a null array or a feature with no match is left unchanged,
        // and no features are added.
        this.forEach { wlFeature ->
            availableFeatures?.forEach { availableFeatureDTO ->
                if (wlFeature.key == availableFeatureDTO.key.toWLFeatureKey())
                    wlFeature.update(availableFeatureDTO)
            }
        }
    }

    /**
     * Returns the first feature with this key, or null if none matches.
     */
    fun get(key : WLFeature.Key) : WLFeature? {
        return this.firstOrNull { it.key == key }
    }
}
