/*
 * Turns caller-side tracking models into request objects and sends them through
 * JWSessionManager.executeRequest using the TrackingEndPoints service from JWService. Registration
 * and anonymous traces go out unauthenticated. Traces that carry a user id, and history binding,
 * are sent authenticated with the bearer token. Each call ends with intercept() on the Single that
 * executeRequest returns, and register also calls JWService.reset() when the response status is
 * ERROR or the call fails.
 */
package com.brivemex.sdk.api.services.tracking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.tracking.endpoints.TrackingEndPoints
import com.brivemex.sdk.api.services.tracking.request.BindHistoryRequest
import com.brivemex.sdk.api.services.tracking.request.Register
import com.brivemex.sdk.api.services.tracking.request.RegisterRequest
import com.brivemex.sdk.api.services.tracking.request.Trace
import com.brivemex.sdk.api.services.tracking.request.TraceRequest
import com.brivemex.sdk.api.services.tracking.response.RegisterResponse
import com.brivemex.sdk.api.session.JWSessionManager
import io.reactivex.Single

class TrackingService : JWService<TrackingEndPoints>(), TrackingServiceDao {
    override fun register(register: Register): Single<RegisterResponse> {
        // Every field is copied one by one, so a field added to Register is not sent until a
        // matching builder call is added here.
        val registerRequest = RegisterRequest.Builder()
            .appVersion(register.appVersion)
            .appName(register.appName)
            .operativeSystem(register.operativeSystem)
            .operativeSystemVersion(register.operativeSystemVersion)
            .country(register.country)
            .details(register.details)
            .jwUserId(register.jwUserId)
            .deviceId(register.deviceId)
            .build()

        return JWSessionManager.executeRequest(
            authenticated = false,
            requestObservable = getService(TrackingEndPoints::class.java)
                .register(registerRequest)
                .intercept()
                .doOnSuccess {
                    // This runs after the inner intercept(), so it sees the intercepted response;
                    // a null response does not equal ERROR and so skips the reset.
                    if (it?.status == Response.Status.ERROR) JWService.reset()
                }
                .doOnError {
                    JWService.reset()
                }
        ).intercept()
    }

    override fun trace(trace: Trace): Single<Response> {
        val coordinates = trace.coordinates
        val builder = TraceRequest.Builder()
            .deviceId(trace.deviceId)
            .configurationId(trace.configurationId)
            .country(trace.country)
            .action(trace.action)
            .timestamp(trace.timestamp)
            .details(trace.details)
        // Coordinates are attached only when both the first and second entries are non-null; for
        // example [19.4, null] builds a request with no coordinates at all.
        if (coordinates[0] != null && coordinates[1] != null) {
            builder.coordinates(coordinates[0]!!, coordinates[1])
        }
        val traceRequest = builder.build()
        // userId only picks the route and is not copied into the request: null goes to the
        // anonymous trace endpoint, any other value to traceUserOperation.
        return if (trace.userId == null) {
            JWSessionManager.executeRequest(
                authenticated = false,
                requestObservable = getService(TrackingEndPoints::class.java)
                    .trace(traceRequest)
            ).intercept()
        } else {
            // With no bearer token, no request is built and the Single fails at once with a bare
            // Throwable that has no message.
            bearerToken?.let {
                JWSessionManager.executeRequest(
                    authenticated = true,
                    requestObservable = getService(
                        TrackingEndPoints::class.java
                    ).traceUserOperation(it, traceRequest)
                ).intercept()
            } ?: Single.error(Throwable())
        }
    }

    override fun bindHistory(deviceId: String, configurationId: String): Single<Response> {
        return JWSessionManager.executeRequest(
            authenticated = true,
            requestObservable = getService(TrackingEndPoints::class.java)
                .bindHistory(bearerToken, BindHistoryRequest(deviceId, configurationId))
        ).intercept()
    }
}
