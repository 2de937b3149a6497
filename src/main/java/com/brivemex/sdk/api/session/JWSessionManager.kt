/*
 * Keeps the stored session and wraps outgoing requests so that an expired or rejected token is
 * refreshed before the request runs again. init must run first, because it creates the storage and
 * sets the expiry listener that migration and the refresh error path use. executeRequest refreshes
 * up front when an authenticated call finds the stored expiry has passed. Otherwise it runs the
 * request and, on a 401, refreshes and then re-subscribes to it. refreshSession uses the
 * isRefreshing flag and a replayed Flowable so that callers arriving during a refresh join the
 * refresh already running, and it stores new tokens through onSessionRefreshed.
 */
package com.brivemex.sdk.api.session

import android.content.Context

import com.brivemex.sdk.api.JWSdkAPI
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.common.ResponseItem
import com.brivemex.sdk.api.common.exceptions.ResponseErrorWith4xxException
import com.brivemex.sdk.api.services.authentication.AuthenticationServiceDao
import com.brivemex.sdk.api.services.authentication.request.RefreshTokenRequest
import com.brivemex.sdk.api.services.authentication.response.RefreshTokenResponse
import com.brivemex.sdk.api.services.authentication.response.RefreshedSessionDTO

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import retrofit2.HttpException

internal object JWSessionManager {

    interface SessionDataProvider {
        val authenticationToken: String?
        val authenticationTokenExpirationTimestampInMillis: Long?
        val authenticationRefreshToken: String?
    }

    /**
     * This is lateinit, so reading it before init throws, and both migration and a 401 from the
     * refresh call read it.
     */
    private lateinit var onSessionExpiredListener: JWSdkAPI.Configuration.OnSessionExpiredListener
    /**
     * Only refreshSession assigns this, and it returns the same instance to every caller while
     * isRefreshing stays true.
     */
    private lateinit var refreshTokenObservable: Flowable<RefreshTokenResponse>

    /**
     * Stays null until init; before then every storage?. call does nothing, no expiry is reported
     * and no bearer token is returned.
     */
    private var storage: JWSessionStorage? = null
    /**
     * Reset to false when the refresh succeeds or fails and by clear, so the next refreshSession
     * call builds a new request.
     */
    private var isRefreshing: Boolean = false
    private val authenticationService: AuthenticationServiceDao = JWServicesFactory.authenticationService

    fun init(context: Context, onSessionExpiredListener: JWSdkAPI.Configuration.OnSessionExpiredListener) {
        storage = JWSessionStorage(context)
        JWSessionManager.onSessionExpiredListener = onSessionExpiredListener
        // Runs after the listener is assigned because migration may call it.
        migration()
    }

    // A storage at version 0 expires the session once and is then moved to the next version.
    private fun migration() {
        // A store without a version key also reads as 0 here, since getLong falls back to 0L.
        if (storage?.version == 0L) {
            onSessionExpiredListener.onSessionExpired(true)
            storage?.increaseVersion()
        }
    }

    fun onSessionRefreshed(token: String, refreshToken: String, tokenExpiresInSeconds: Int) {
        // The product is Long arithmetic, so long lifetimes do not overflow; 3600 gives
        // now + 3600000 ms.
        storage?.saveAuthentication(token, refreshToken, System.currentTimeMillis() + (tokenExpiresInSeconds * 1000L))
    }

    /**
     * Returns false when no expiry is stored, so a session without a timestamp counts as valid.
     * The comparison is strict, so a session is still valid at exactly the expiry time.
     */
    private fun checkIfSessionIsExpired(): Boolean {
        println("Checking if session is expired...")
        val currentTimestamp = System.currentTimeMillis()
        val authenticationTokenExpirationTimestampInMillis = storage?.authenticationTokenExpirationTimestampInMillis
        print("\t currentTimeMillis = [${currentTimestamp}],  > authenticationTokenExpirationTimestampInMillis = [${authenticationTokenExpirationTimestampInMillis}]}")
        return authenticationTokenExpirationTimestampInMillis != null && currentTimestamp > authenticationTokenExpirationTimestampInMillis
    }

    /**
     * Resetting the flag means a later refreshSession starts a new call instead of handing back
     * the replayed result of the old one.
     */
    @Synchronized
    fun clear() {
        isRefreshing = false
        storage?.clear()
    }

    /**
     * The refresh success path uses this to decide whether the response carries a session worth
     * storing.
     */
    fun <T> ResponseItem<T>.hasItem() = status == Response.Status.OK && item != null

    // Callers arriving while a refresh is running share the same replayed refresh call.
    @Synchronized
    fun refreshSession(): Flowable<RefreshTokenResponse> {
        println("isRefreshing: $isRefreshing")
        if (!isRefreshing) {
            println("set isRefreshing = TRUE")
            isRefreshing = true
            // share().replay().autoConnect() makes the refresh request once, on the first
            // subscriber, and replays its single result or error to every later subscriber, so
            // concurrent callers send only one refresh.
            refreshTokenObservable = authenticationService
                    .refreshToken(RefreshTokenRequest(storage?.authenticationRefreshToken))
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess {
                        println("response: $it")
                        if (it.hasItem()) {
                            val item = it.item as RefreshedSessionDTO
                            val token = item.token
                            val updatedRefreshToken = item.refreshToken
                            val tokenExpiresInSeconds = item.tokenExpiresIn
                            // Tokens are saved only when both are non-empty; otherwise the old
                            // session stays stored, and the flag is still reset below.
                            if (!token.isNullOrEmpty() && !updatedRefreshToken.isNullOrEmpty()) {
                                onSessionRefreshed(token, updatedRefreshToken, tokenExpiresInSeconds)
                            }
                        }
                        println("set isRefreshing = FALSE")
                        isRefreshing = false
                    }
                    .doOnError { error ->
                        if (error is ResponseErrorWith4xxException && error.statusCode == 401) {
                            storage?.clear()
                            onSessionExpiredListener.onSessionExpired(false)
                        }
                        // Every refresh error ends the refresh, but only a 4xx exception with
                        // status 401 also clears storage and calls the expiry listener with false.
                        isRefreshing = false
                    }
                    .toFlowable()
                    .share()
                    .replay()
                    .autoConnect()
        }
        return refreshTokenObservable
    }

    fun <T : Response> executeRequest(authenticated: Boolean, requestObservable: Single<T>): Single<T> {
        // Waits for the first result of the shared refresh, then subscribes to the original
        // request. A refresh error is passed on and the request never runs.
        fun refreshTokenAndConcatenateRequestCall(): Single<T> {
            return refreshSession()
                    .firstOrError()
                    .flatMap {
                        requestObservable
                    }
        }

        // Unauthenticated calls never refresh up front, but they still get the 401 retry below.
        return if (authenticated && checkIfSessionIsExpired()) {
            refreshTokenAndConcatenateRequestCall()
        } else {
            requestObservable
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { error ->
                        when {
                            // Two shapes of 401 lead to a retry: the SDK's own 4xx exception and
                            // Retrofit's HttpException. The retried Single has no handler of its
                            // own, so a second 401 is not retried again, and any other error is
                            // emitted unchanged.
                            error is ResponseErrorWith4xxException && error.statusCode == 401 -> {
                                println("401 as response, refresh token and retry the call")
                                refreshTokenAndConcatenateRequestCall()
                            }
                            error is HttpException && error.code() == 401 -> {
                                println("401 as response, refresh token and retry the call")
                                refreshTokenAndConcatenateRequestCall()
                            }
                            else -> Single.error(Callable { error })
                        }
                    }
        }
    }

    val bearerAuthenticationToken: String?
        get() {
            // Null before init or when no token is stored; otherwise the token prefixed with
            // "Bearer ".
            return storage?.authenticationToken?.let { token -> "Bearer $token" }
        }
}
