/*
 * Turns each authentication operation into one network call: a request body is built, sent through
 * the endpoint object from getService, and the result passes through intercept and, for every
 * method except refreshToken, JWSessionManager.executeRequest. The four sign-up and login methods
 * also store the returned token, refresh token and expiry in JWSessionManager before mapping the
 * reply into a UserResponse. Calls that send bearerToken pass true to executeRequest; signup,
 * login and password reset pass false.
 */
package com.brivemex.sdk.api.services.authentication

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.authentication.endpoints.AuthenticationEndPoints
import com.brivemex.sdk.api.services.authentication.request.Login
import com.brivemex.sdk.api.services.authentication.request.LoginWithSN
import com.brivemex.sdk.api.services.authentication.request.RefreshTokenRequest
import com.brivemex.sdk.api.services.authentication.request.ResetPassword
import com.brivemex.sdk.api.services.authentication.request.SNProvider
import com.brivemex.sdk.api.services.authentication.request.SessionsList
import com.brivemex.sdk.api.services.authentication.request.Signup
import com.brivemex.sdk.api.services.authentication.request.SignupWithSN
import com.brivemex.sdk.api.services.authentication.response.RefreshTokenResponse
import com.brivemex.sdk.api.services.authentication.response.UserResponse
import com.brivemex.sdk.api.services.authentication.response.UserSessionResponse
import com.brivemex.sdk.api.session.JWSessionManager
import io.reactivex.Single

class AuthenticationService : JWService<AuthenticationEndPoints>(),AuthenticationServiceDao {

    /**
     * The raw call is intercepted first, so doOnSuccess runs only on a successful reply. The
     * session is stored there, before map, so a subscriber that receives the UserResponse can
     * already rely on the new token. Unlike the other sign-up and login methods, this endpoint is
     * fetched without a Type argument.
     */
    override fun signup(signup: Signup): Single<UserResponse> {
        return intercept(JWSessionManager.executeRequest(false, intercept(getService(AuthenticationEndPoints::class.java).signup(signup)).doOnSuccess {
            JWSessionManager.onSessionRefreshed(it.item.token, it.item.refreshToken, it.item.tokenExpiresIn)
        }.map {UserResponse(it)
        }))
    }

    override fun signUpWithSN(signupWithSN: SignupWithSN): Single<UserResponse> {
        return intercept(JWSessionManager.executeRequest(false, intercept(getService(Type.USER_AUTHENTICATION, AuthenticationEndPoints::class.java).signUpWithSN(signupWithSN)).doOnSuccess {
            JWSessionManager.onSessionRefreshed(it.item.token, it.item.refreshToken, it.item.tokenExpiresIn)
        }.map {UserResponse(it)
        }))
    }

    /**
     * apply sets identifier and password on a new body for each call. Nothing is checked here, so
     * empty strings are sent unchanged.
     */
    override fun login(identifier: String, password: String): Single<UserResponse> {
        val login = Login().apply {
            this.identifier = identifier
            this.password = password
        }
        return intercept(JWSessionManager.executeRequest(false, intercept(getService(Type.USER_AUTHENTICATION, AuthenticationEndPoints::class.java).login(login)).doOnSuccess {
            JWSessionManager.onSessionRefreshed(it.item.token, it.item.refreshToken, it.item.tokenExpiresIn)
        }.map {UserResponse(it)
        }))
    }

    /**
     * tokenSecret may be null and is copied unchanged into providerTokenSecret. The session update
     * and UserResponse mapping then follow the same order as login.
     */
    override fun loginWithSN(
        provider: SNProvider,
        token: String,
        tokenSecret: String?
    ): Single<UserResponse> {
        val login = LoginWithSN().apply {
            this.provider = provider
            this.providerToken = token
            this.providerTokenSecret = tokenSecret
        }
        return intercept(JWSessionManager.executeRequest(false, intercept(getService(Type.USER_AUTHENTICATION, AuthenticationEndPoints::class.java).loginWithSN(login)).doOnSuccess {
            JWSessionManager.onSessionRefreshed(it.item.token, it.item.refreshToken, it.item.tokenExpiresIn)
        }.map {UserResponse(it)
        }))
    }

    /**
     * Unlike every other method here, this one skips executeRequest and stores nothing. No code
     * here passes the returned tokens to JWSessionManager.
     */
    override fun refreshToken(refreshTokenRequest: RefreshTokenRequest): Single<RefreshTokenResponse> {
        return intercept(getService(AuthenticationEndPoints::class.java).refreshToken(bearerToken, refreshTokenRequest))
    }

    /**
     * notificationsToken may be null and is passed straight to the endpoint. Nothing in this
     * method clears the tokens held by JWSessionManager.
     */
    override fun logout(notificationsToken: String?): Single<Response> {
        return intercept(JWSessionManager.executeRequest(true, getService(AuthenticationEndPoints::class.java).logout(bearerToken, notificationsToken)))
    }

    override fun resetPassword(data: ResetPassword): Single<Response> {
        return intercept(JWSessionManager.executeRequest(false, getService(AuthenticationEndPoints::class.java).resetPassword(data)))
    }

    override fun resendVerificationEmail(): Single<Response> {
        return intercept(JWSessionManager.executeRequest(true, getService(Type.USER_AUTHENTICATION, AuthenticationEndPoints::class.java).resendEmailVerification(bearerToken)))
    }

    override fun getSessions(): Single<UserSessionResponse> {
        // The current bearerToken is read when this call is built, not when the Single is
        // subscribed; JWService sends the token stored when the request goes out.
        return intercept(JWSessionManager.executeRequest(true, getService(AuthenticationEndPoints::class.java).getSessions(bearerToken)))
    }

    /**
     * The id list is wrapped in a SessionsList exactly as given, so an empty list or duplicate ids
     * are sent unchanged.
     */
    override fun closeSessions(ids: List<String>): Single<Response> {
        return intercept(JWSessionManager.executeRequest(true, getService(AuthenticationEndPoints::class.java).closeSessions(bearerToken,
            SessionsList(ids)
        )))
    }
}
