/*
 * Declares the favourites and rating calls for parking sites as RxJava Singles;
 * SocialExperienceService implements them.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.services.parking.request.AddRemoveParkingFromFavouritesRequest
import com.brivemex.sdk.api.services.parking.request.DeleteParkingRatingRequest
import com.brivemex.sdk.api.services.parking.request.SetParkingRatingRequest
import com.brivemex.sdk.api.services.parking.response.parking.IsFavouriteResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsResponse
import com.brivemex.sdk.api.services.parking.response.parking.RateResponse
import com.brivemex.sdk.api.services.parking.response.parking.SetRatingResponse

import io.reactivex.Single

interface SocialExperienceServiceDao {

    fun getFavourites(): Single<ParkingsResponse>

    /**
     * SocialExperienceService forwards only the request's jwSiteId from this argument.
     */
    fun addRemoveFromFavourites(addRemoveParkingFromFavouritesRequest: AddRemoveParkingFromFavouritesRequest): Single<IsFavouriteResponse>

    fun setRating(setParkingRatingRequest: SetParkingRatingRequest) : Single<SetRatingResponse>

    /**
     * Returns the same SetRatingResponse type as setRating.
     */
    fun deleteRating(deleteParkingRatingRequest: DeleteParkingRatingRequest) : Single<SetRatingResponse>

    /**
     * Takes a company id rather than a site id, unlike the other calls here.
     */
    fun getParkingRate(jwCompanyId: String) : Single<RateResponse>
}
