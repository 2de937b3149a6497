/*
 * Retrofit interface declaring the four tracking POST calls; each sends its request object as the
 * body and returns an RxJava Single that emits one response or an error. The device calls take no
 * credentials, while the two user calls add the caller's token as the Authorization header. Paths
 * are relative to the base URL of the Retrofit instance that creates the implementation.
 */
package com.brivemex.sdk.api.services.tracking.endpoints;

import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.services.tracking.request.BindHistoryRequest;
import com.brivemex.sdk.api.services.tracking.request.RegisterRequest;
import com.brivemex.sdk.api.services.tracking.request.TraceRequest;
import com.brivemex.sdk.api.services.tracking.response.RegisterResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TrackingEndPoints {

    @POST("tracking/device/register")
    Single<RegisterResponse> register(@Body RegisterRequest registerRequest);

    @POST("tracking/device/trace")
    Single<Response> trace(@Body TraceRequest traceRequest);

    /**
     * userToken is sent as the whole header value, so any scheme prefix must already be part of
     * it.
     */
    @POST("tracking/user/bind-history")
    Single<Response> bindHistory(@Header("Authorization") String userToken,
                                 @Body BindHistoryRequest bindHistoryRequest);

    @POST("tracking/user/trace")
    Single<Response> traceUserOperation(@Header("Authorization") String userToken,
                                        @Body TraceRequest traceRequest);
}
