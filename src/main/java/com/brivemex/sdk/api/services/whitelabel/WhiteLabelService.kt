/*
 * Fetches feature availability from the white-label endpoint through the session manager, which
 * returns the call as a Single and passes it on to intercept.
 */
package com.brivemex.sdk.api.services.whitelabel

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.whitelabel.endpoints.WhiteLabelEndPoints
import com.brivemex.sdk.api.services.whitelabel.response.FeaturesAvailabilityResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

internal class WhiteLabelService() : JWService<WhiteLabelEndPoints>(),
        WhiteLabelServiceDao {

    /**
     * Passing false skips the expiry check before the call, but a 401 still triggers a session
     * refresh and one re-subscription of the same request.
     */
    override fun getFeaturesAvailability(): Single<FeaturesAvailabilityResponse> =
            JWSessionManager.executeRequest(false, getService(WhiteLabelEndPoints::class.java).getFeaturesAvailability(bearerToken))
                    .intercept()
}
