/*
 * Sends the user's favourites and rating requests for parking sites, and fetches a parking rate
 * for a company, through one endpoint interface. Each method builds a call on the
 * SocialExperienceEndPoints proxy from getService, using the inherited bearerToken. It hands that
 * Single to JWSessionManager.executeRequest with the flag true and applies intercept. No state is
 * kept here beyond what JWService supplies, and the shown code sets no order in which the methods
 * must be called.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.parking.endpoints.SocialExperienceEndPoints
import com.brivemex.sdk.api.services.parking.request.AddRemoveParkingFromFavouritesRequest
import com.brivemex.sdk.api.services.parking.request.DeleteParkingRatingRequest
import com.brivemex.sdk.api.services.parking.request.SetParkingRatingRequest
import com.brivemex.sdk.api.services.parking.response.parking.IsFavouriteResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsResponse
import com.brivemex.sdk.api.services.parking.response.parking.RateResponse
import com.brivemex.sdk.api.services.parking.response.parking.SetRatingResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

/**
 * getService and bearerToken come from JWService. Every method is an expression body that builds a
 * fresh endpoint call, so bearerToken is read each time a method runs.
 */
class SocialExperienceService() : JWService<SocialExperienceEndPoints>(), SocialExperienceServiceDao {

    override fun getFavourites(): Single<ParkingsResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(SocialExperienceEndPoints::class.java).getFavourites(
                bearerToken
            )
        ).intercept()

    /**
     * Only the request's jwSiteId reaches the endpoint; nothing else from the request object is
     * sent.
     */
    override fun addRemoveFromFavourites(addRemoveParkingFromFavouritesRequest: AddRemoveParkingFromFavouritesRequest): Single<IsFavouriteResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(SocialExperienceEndPoints::class.java).addRemoveFromFavourites(
                bearerToken,
                addRemoveParkingFromFavouritesRequest.jwSiteId
            )
        ).intercept()

    /**
     * The site id is sent twice: once as its own argument, taken from geJWtSiteId(), and again
     * inside the whole request, which goes as the last argument.
     */
    override fun setRating(setParkingRatingRequest: SetParkingRatingRequest): Single<SetRatingResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(SocialExperienceEndPoints::class.java).setParkingRating(
                bearerToken,
                setParkingRatingRequest.geJWtSiteId(),
                setParkingRatingRequest
            )
        ).intercept()

    /**
     * Here intercept wraps the endpoint Single before executeRequest receives it. That is the
     * reverse of the order in getFavourites, setRating and getParkingRate.
     */
    override fun deleteRating(deleteParkingRatingRequest: DeleteParkingRatingRequest): Single<SetRatingResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(SocialExperienceEndPoints::class.java).deleteParkingRating(
                bearerToken,
                deleteParkingRatingRequest.jwSiteId
            ).intercept()
        )

    /**
     * This call takes a company id as the lookup key rather than a site id.
     */
    override fun getParkingRate(jwCompanyId: String) : Single<RateResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(SocialExperienceEndPoints::class.java).getParkingRate(
                bearerToken,
                jwCompanyId
            )
        ).intercept()
}
