/*
 * Declares the authentication HTTP calls as a Retrofit interface, and each call returns an RxJava
 * Single that emits the typed response or an error. Paths are relative, so they resolve against
 * the base URL of the Retrofit instance that builds the interface. The signup, login and password
 * reset calls send only a body. The other five calls take the Authorization header value as a
 * plain string that the caller supplies.
 */
package com.brivemex.sdk.api.services.authentication.endpoints;

import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.services.authentication.request.Login;
import com.brivemex.sdk.api.services.authentication.request.LoginWithSN;
import com.brivemex.sdk.api.services.authentication.request.RefreshTokenRequest;
import com.brivemex.sdk.api.services.authentication.request.ResetPassword;
import com.brivemex.sdk.api.services.authentication.request.SessionsList;
import com.brivemex.sdk.api.services.authentication.request.Signup;
import com.brivemex.sdk.api.services.authentication.request.SignupWithSN;
import com.brivemex.sdk.api.services.authentication.response.LoginResponse;
import com.brivemex.sdk.api.services.authentication.response.RefreshTokenResponse;
import com.brivemex.sdk.api.services.authentication.response.UserSessionResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthenticationEndPoints {

    @POST("signup")
    Single<LoginResponse> signup(@Body Signup signUpRequest);

    /**
     * Shares the signup path with signup, and only the body type differs.
     */
    @POST("signup")
    Single<LoginResponse> signUpWithSN(@Body SignupWithSN signUpWithSNRequest);

    @POST("login")
    Single<LoginResponse> login(@Body Login loginRequest);

    /**
     * Uses the same path as login, and only the social-provider body differs.
     */
    @POST("login")
    Single<LoginResponse> loginWithSN(@Body LoginWithSN loginWithSNRequest);

    /**
     * Retrofit leaves out the pushToken query parameter when it is null.
     */
    @GET("logout")
    Single<Response> logout(@Header("Authorization") String bearerToken, @Query("pushToken") String pushToken);

    /**
     * Sends both the Authorization header and the refresh token body, and the reply carries new
     * tokens but no user.
     */
    @POST("refresh")
    Single<RefreshTokenResponse> refreshToken(@Header("Authorization") String bearerToken, @Body RefreshTokenRequest refreshTokenRequest);

    @POST("user/resendEmailVerification")
    Single<Response> resendEmailVerification(@Header("Authorization") String bearerToken);

    @POST("password/reset")
    Single<Response> resetPassword(@Body ResetPassword requestPasswordRequest);

    @GET("user/sessions")
    Single<UserSessionResponse> getSessions(@Header("Authorization") String bearerToken);

    /**
     * The body is a SessionsList that holds the ids of the sessions to close.
     */
    @POST("user/sessions/close")
    Single<Response> closeSessions(@Header("Authorization") String bearerToken, @Body SessionsList sessions);
}
