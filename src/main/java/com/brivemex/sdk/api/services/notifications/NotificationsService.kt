/*
 * Registers a notifications token for the signed-in session. It wraps the token in a
 * RegisterNotificationsTokenRequest and sends it, with the bearerToken, through
 * JWSessionManager.executeRequest with authenticated true.
 */
package com.brivemex.sdk.api.services.notifications

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.notifications.endpoints.NotificationsEndPoints
import com.brivemex.sdk.api.services.notifications.request.RegisterNotificationsTokenRequest
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class NotificationsService : JWService<NotificationsEndPoints>(), NotificationsServiceDao {

    override fun register(token: String): Single<Response> {
        val request = RegisterNotificationsTokenRequest(token)
        // bearerToken is read when register is called, because the endpoint call is built as an
        // argument before executeRequest runs.
        return JWSessionManager.executeRequest(
                authenticated = true,
                requestObservable = getService(NotificationsEndPoints::class.java).register(bearerToken, request)
        ).intercept()
    }

}
