/*
 * Retrofit interface for seasonal subscriptions: finding sites that sell them, listing types,
 * buying, importing, asking to buy, reading one or many, their history, conversion, pending
 * requests and renewal settings. Every call except getSeasonalsParkings sends the Authorization
 * header. buySeasonal and the two renewal reads return PaymentUrlResponse, while actions with no
 * payload return the generic Response.
 */
package com.brivemex.sdk.api.services.parking.endpoints;

import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.services.parking.request.AskToBuySeasonalRequest;
import com.brivemex.sdk.api.services.parking.request.BuySeasonalRequest;
import com.brivemex.sdk.api.services.parking.request.ConvertSeasonalRequest;
import com.brivemex.sdk.api.services.parking.request.ImportSeasonalRequest;
import com.brivemex.sdk.api.services.parking.request.RecurringSubscription;
import com.brivemex.sdk.api.services.parking.request.UpdateRenewalSettingsRequest;
import com.brivemex.sdk.api.services.parking.response.parking.SearchedParkingsResponse;
import com.brivemex.sdk.api.services.parking.response.payment.PaymentUrlResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.ImportSeasonalResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.PendingSeasonalsResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalListHistoryResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalListResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalsToBuyResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SeasonalEndPoints {

    /**
     * The anonymous and authenticated variants share the subscription-sites path; coordinates are
     * boxed so null omits them, while page and pageSize are always sent.
     */
    @GET("subscription-sites")
    Single<SearchedParkingsResponse> getSeasonalsParkings(@Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("subscription-sites")
    Single<SearchedParkingsResponse> getSeasonalsParkingsAuthenticated(@Header("Authorization") String token, @Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The id path value is the parking site id; page and pageSize are Integers, so null omits them
     * from the query.
     */
    @GET("sites/{id}/subscriptions/types")
    Single<SeasonalsToBuyResponse> getSeasonalTypes(@Header("Authorization") String token, @Path("id") String parkingId, @Query("page") Integer page, @Query("pageSize") Integer pageSize);

    /**
     * buySeasonal posts the purchase to the site path and returns a PaymentUrlResponse rather than
     * a plain Response.
     */
    @POST("sites/{id}/subscriptions/buy")
    Single<PaymentUrlResponse> buySeasonal(@Header("Authorization") String token, @Path("id") String id, @Body BuySeasonalRequest request);

    @POST("subscriptions/import")
    Single<ImportSeasonalResponse> importSeasonal(@Header("Authorization") String token, @Body ImportSeasonalRequest request);

    @POST("sites/{id}/subscriptions/ask-to-buy")
    Single<Response> askToBuySeasonal(@Header("Authorization") String token, @Path("id") String id, @Body AskToBuySeasonalRequest request);

    /**
     * Both getSeasonal overloads use the same path; the second adds updateStatus from the refresh
     * flag, which as a primitive boolean is always sent as true or false.
     */
    @GET("subscriptions/{id}")
    Single<SeasonalResponse> getSeasonal(@Header("Authorization") String token, @Path("id") String id);

    @GET("subscriptions/{id}")
    Single<SeasonalResponse> getSeasonal(@Header("Authorization") String token, @Path("id") String id, @Query("updateStatus") boolean refresh);

    @GET("subscriptions/{id}/history")
    Single<SeasonalListHistoryResponse> getSeasonalHistory(@Header("Authorization") String token, @Path("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * getSeasonalList and getActiveJpSeasonalList take nullable Integer paging;
     * getAllActiveJpSeasonalList uses the same subscriptions-jp path with no paging parameters at
     * all.
     */
    @GET("subscriptions")
    Single<SeasonalListResponse> getSeasonalList(@Header("Authorization") String token, @Query("page") Integer page, @Query("pageSize") Integer pageSize);

    @GET("subscriptions-jp")
    Single<SeasonalListResponse> getActiveJpSeasonalList(@Header("Authorization") String token, @Query("page") Integer page, @Query("pageSize") Integer pageSize);

    @GET("subscriptions-jp")
    Single<SeasonalListResponse> getAllActiveJpSeasonalList(@Header("Authorization") String token);

    /**
     * generateJp posts a ConvertSeasonalRequest for the subscription in the path and returns only
     * the generic Response.
     */
    @POST("subscriptions/{id}/generate-jp")
    Single<Response> generateJp(@Header("Authorization") String token, @Path("id") String id, @Body ConvertSeasonalRequest convertSeasonalRequest);

    @GET("subscription-requests")
    Single<PendingSeasonalsResponse> getSeasonalPendingRequests(@Header("Authorization") String token, @Query("page") Integer page, @Query("pageSize") Integer pageSize);

    /**
     * This DELETE removes a single pending request by the id in the path; the next one removes all
     * of them with no id.
     */
    @DELETE("subscription-requests/{id}")
    Single<Response> deleteSeasonalPendingRequest(@Header("Authorization") String token, @Path("id") String id);

    @DELETE("subscription-requests")
    Single<Response> deleteAllSeasonalPendingRequests(@Header("Authorization") String token);

    /**
     * Renewal and renewal settings are separate GET paths, and both are typed as
     * PaymentUrlResponse.
     */
    @GET("subscriptions/{id}/renewal")
    Single<PaymentUrlResponse> getSeasonalRenewal(@Header("Authorization") String token, @Path("id") String id);

    @GET("subscriptions/{id}/settings/renewal")
    Single<PaymentUrlResponse> getSeasonalRenewalSettings(@Header("Authorization") String token, @Path("id") String id);

    /**
     * Three PUT methods target the same settings/renewal path. Only the body type differs:
     * UpdateRenewalSettingsRequest here, and RecurringSubscription for the disable and card-change
     * calls. The request line is therefore identical, and only the serialized body tells them
     * apart.
     */
    @PUT("subscriptions/{id}/settings/renewal")
    Single<Response> updateSeasonalRenewalSettings(@Header("Authorization") String token, @Path("id") String id, @Body UpdateRenewalSettingsRequest request);

    @PUT("subscriptions/{id}/settings/renewal")
    Single<Response> disableRecurringSubscription(@Header("Authorization") String token, @Path("id") String id, @Body RecurringSubscription request);

    @PUT("subscriptions/{id}/settings/renewal")
    Single<Response> changeCreditCardForRecurringSubscription(@Header("Authorization") String token, @Path("id") String id, @Body RecurringSubscription request);
}
