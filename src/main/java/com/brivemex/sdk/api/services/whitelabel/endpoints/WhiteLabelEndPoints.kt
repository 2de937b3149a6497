/*
 * Retrofit interface that maps the feature-availability call to a GET on white-label/features,
 * sending the value supplied by the caller as the Authorization header.
 */
package com.brivemex.sdk.api.services.whitelabel.endpoints

import com.brivemex.sdk.api.services.whitelabel.response.FeaturesAvailabilityResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header

internal interface WhiteLabelEndPoints {
    @GET("white-label/features")
    fun getFeaturesAvailability(@Header("Authorization") bearerToken: String?): Single<FeaturesAvailabilityResponse>
}
