/*
 * Declares one argument-free call that returns places in a Single.
 */
package com.brivemex.sdk.api.services.accessautomation

import com.brivemex.sdk.api.services.accessautomation.response.PlacesResponse

import io.reactivex.Single

interface PlaceServiceDao {
    fun getPlaces(): Single<PlacesResponse>
}
