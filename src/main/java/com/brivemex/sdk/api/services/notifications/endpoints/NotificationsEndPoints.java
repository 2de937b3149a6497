/*
 * Retrofit interface with one authenticated POST that registers a push-notification token, sending
 * the Authorization header and the request body, and returning a generic Response.
 */
package com.brivemex.sdk.api.services.notifications.endpoints;

import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.services.notifications.request.RegisterNotificationsTokenRequest;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NotificationsEndPoints {

  @POST("push-notifications/token/register")
  Single<Response> register(@Header("Authorization") String token, @Body RegisterNotificationsTokenRequest request);

}
