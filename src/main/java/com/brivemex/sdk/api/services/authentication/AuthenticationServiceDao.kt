/*
 * Declares the authentication operations that AuthenticationService implements, each returning an
 * RxJava Single that emits one reply or an error. Sign-up and login yield a UserResponse, while
 * the other operations yield a Response or their own reply type.
 */
package com.brivemex.sdk.api.services.authentication

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.authentication.request.RefreshTokenRequest
import com.brivemex.sdk.api.services.authentication.request.ResetPassword
import com.brivemex.sdk.api.services.authentication.request.SNProvider
import com.brivemex.sdk.api.services.authentication.request.Signup
import com.brivemex.sdk.api.services.authentication.request.SignupWithSN
import com.brivemex.sdk.api.services.authentication.response.RefreshTokenResponse
import com.brivemex.sdk.api.services.authentication.response.UserResponse
import com.brivemex.sdk.api.services.authentication.response.UserSessionResponse
import io.reactivex.Single

interface AuthenticationServiceDao {

    fun signup(signup: Signup): Single<UserResponse>
    fun signUpWithSN(signupWithSN: SignupWithSN): Single<UserResponse>

    fun login(identifier: String, password: String): Single<UserResponse>

    /**
     * token is required, but tokenSecret may be null.
     */
    fun loginWithSN(provider: SNProvider, token: String, tokenSecret: String?): Single<UserResponse>

    fun refreshToken(refreshTokenRequest: RefreshTokenRequest): Single<RefreshTokenResponse>
    /**
     * Apart from notificationsToken, logout, resendVerificationEmail, getSessions and
     * closeSessions take no token argument, because AuthenticationService supplies bearerToken
     * itself.
     */
    fun logout(notificationsToken: String?): Single<Response>
    fun resetPassword(data: ResetPassword): Single<Response>
    fun resendVerificationEmail(): Single<Response>
    fun getSessions(): Single<UserSessionResponse>
    fun closeSessions(ids: List<String>): Single<Response>
}
