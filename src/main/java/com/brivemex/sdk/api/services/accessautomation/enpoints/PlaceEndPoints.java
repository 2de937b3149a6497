/*
 * Retrofit contract with a single call that fetches places, passing the Authorization header value
 * through unchanged and returning the result as an RxJava Single.
 */
package com.brivemex.sdk.api.services.accessautomation.enpoints;

import com.brivemex.sdk.api.services.accessautomation.response.PlacesResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface PlaceEndPoints {

    @GET("smartaccess/places")
    Single<PlacesResponse> getPlaces(@Header("Authorization") String bearerToken);
}
