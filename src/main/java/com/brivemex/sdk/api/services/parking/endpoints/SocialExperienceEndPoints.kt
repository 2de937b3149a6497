/*
 * Retrofit description of the user's favourite sites and site reviews. It can list favourites,
 * change a site's favourite state, and post, read or delete the user's review of a site. Every
 * per-site call puts the site id into the {id} path segment.
 */
package com.brivemex.sdk.api.services.parking.endpoints

import com.brivemex.sdk.api.services.parking.request.SetParkingRatingRequest
import com.brivemex.sdk.api.services.parking.response.parking.IsFavouriteResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsResponse
import com.brivemex.sdk.api.services.parking.response.parking.RateResponse
import com.brivemex.sdk.api.services.parking.response.parking.SetRatingResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface SocialExperienceEndPoints {

    @GET("user/sites/favourites")
    fun getFavourites(@Header("Authorization") bearerToken: String?): Single<ParkingsResponse>


    /**
     * The call carries no body; only the token and the site id in the path are sent.
     */
    @POST("sites/{id}/favourite")
    fun addRemoveFromFavourites(
        @Header("Authorization") bearerToken: String?,
        @Path("id") jwSiteId: String
    ): Single<IsFavouriteResponse>

    /**
     * The rating goes in the SetParkingRatingRequest body, and the site id fills {id}.
     */
    @POST("sites/{id}/review")
    fun setParkingRating(
        @Header("Authorization") bearerToken: String?,
        @Path("id") jwSiteId: String,
        @Body setParkingRatingRequest: SetParkingRatingRequest
    ): Single<SetRatingResponse>

    /**
     * Reads from the plural reviews/user path, while setting and deleting use the singular review
     * path.
     */
    @GET("sites/{id}/reviews/user")
    fun getParkingRate(
        @Header("Authorization") bearerToken: String?,
        @Path("id") jwSiteId: String
    ): Single<RateResponse>


    @HTTP(method = "DELETE", path = "sites/{id}/review", hasBody = true)
    fun deleteParkingRating(
        @Header("Authorization") bearerToken: String?,
        @Path("id") jwSiteId: String
    ): Single<SetRatingResponse>

}
