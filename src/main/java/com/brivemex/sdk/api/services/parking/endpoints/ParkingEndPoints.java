/*
 * Retrofit interface for looking up parking sites by id or installation code, by proximity, by
 * city or by operator, plus occupancy, areas and a filtered search. Several calls come in pairs on
 * the same path: one is anonymous and one adds the Authorization header, so the caller picks the
 * overload by whether a token is available.
 */
package com.brivemex.sdk.api.services.parking.endpoints;

import com.brivemex.sdk.api.services.parking.request.ParkingSearchWithFilterRequest;
import com.brivemex.sdk.api.services.parking.response.parking.AreasResponse;
import com.brivemex.sdk.api.services.parking.response.parking.LocationListResponse;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingResponse;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingStatusResponse;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsResponse;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsWithBookingInfoCostsResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ParkingEndPoints {

    /**
     * Both getParkingFromJWId overloads and both getParkingFromInstallationCode overloads share
     * the site path; only the query key, id or installationCode, chooses how the site is found.
     */
    @GET("site")
    Single<ParkingResponse> getParkingFromJWId(@Query("id") String id);

    @GET("site")
    Single<ParkingResponse> getParkingFromJWId(@Header("Authorization") String token, @Query("id") String id);

    @GET("site")
    Single<ParkingResponse> getParkingFromInstallationCode(@Query("installationCode") String installationCode);

    @GET("site")
    Single<ParkingResponse> getParkingFromInstallationCode(@Header("Authorization") String token, @Query("installationCode") String installationCode);

    /**
     * Latitude, longitude and radius are boxed, so a null value omits that query parameter instead
     * of sending a default.
     */
    @GET("sites-search/near")
    Single<ParkingsResponse> getNearParkings(
          @Query("latitude") Double latitude,
          @Query("longitude") Double longitude,
          @Query("radius") Integer radius);

    /**
     * Here limit, latitude and longitude are primitives, so all three are always sent, even when
     * they are zero.
     */
    @GET("sites-search/cities")
    Single<LocationListResponse> getParkingLocations(@Header("Authorization") String token, @Query("limit") int limit, @Query("latitude") double latitude, @Query("longitude") double longitude);

    @GET("sites-search/near")
    Single<ParkingsResponse> getNearParkingsAuthenticated(@Header("Authorization") String token,
                                                          @Query("latitude") Double latitude,
                                                          @Query("longitude") Double longitude,
                                                          @Query("radius") Integer radius);

    @GET("sites/operator")
    Single<ParkingsResponse> getOperatorParkings(@Header("Authorization") String token);


    /**
     * siteId is substituted into the path; the two overloads differ only by the Authorization
     * header.
     */
    @GET("sites/{siteId}/occupancy")
    Single<ParkingStatusResponse> getParkingStatus(@Path("siteId") String siteId);

    @GET("sites/{siteId}/occupancy")
    Single<ParkingStatusResponse> getParkingStatus(@Header("Authorization") String token, @Path("siteId") String siteId);

    @GET("sites/{siteId}/areas")
    Single<AreasResponse> getAreas(@Path("siteId") String siteId);

    @POST("sites-search/filters")
    Single<ParkingsWithBookingInfoCostsResponse> searchWithFilters(@Body ParkingSearchWithFilterRequest request);
}
