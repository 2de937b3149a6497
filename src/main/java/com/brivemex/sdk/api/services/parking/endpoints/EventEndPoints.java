/*
 * Retrofit interface for parking event search, with the Authorization header on every call: a
 * paged GET by site and time range, a POST taking a filter body, and a GET of one event by id.
 */
package com.brivemex.sdk.api.services.parking.endpoints;

import com.brivemex.sdk.api.services.parking.request.SetFiltersSearchEvents;
import com.brivemex.sdk.api.services.parking.response.events.EventsResponse;
import com.brivemex.sdk.api.services.parking.response.events.EventsResponseDetails;
import com.brivemex.sdk.api.services.parking.response.events.EventsResponsePaginated;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EventEndPoints {

    /**
     * startDate and endDate are boxed Longs, so null drops that bound from the query; page and
     * pageSize are primitives and are always sent.
     */
    @GET("events-search/site")
    Single<EventsResponsePaginated> getEventsSearchBySite(@Header("Authorization") String token,
                                                          @Query("siteId") String siteId,
                                                          @Query("startDate") Long startDate,
                                                          @Query("endDate") Long endDate,
                                                          @Query("page") int page,
                                                          @Query("pageSize") int pageSize);

    @POST("events-search/filters")
    Single<EventsResponse> getEventsByFilteres(@Header("Authorization") String token, @Body SetFiltersSearchEvents body);

    /**
     * The id fills the {id} path segment and is URL-encoded by Retrofit.
     */
    @GET("event/{id}")
    Single<EventsResponseDetails> getEventsById(@Header("Authorization") String token, @Path("id") String id);

}
