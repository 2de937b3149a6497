/*
 * Declares the feature-availability call that WhiteLabelService implements, returning its response
 * as a Single.
 */
package com.brivemex.sdk.api.services.whitelabel

import com.brivemex.sdk.api.services.whitelabel.response.FeaturesAvailabilityResponse

import io.reactivex.Single

internal interface WhiteLabelServiceDao {
    fun getFeaturesAvailability(): Single<FeaturesAvailabilityResponse>
}
