/*
 * Declares the three tracking calls, each returning a Single, which TrackingService implements; a
 * new call needs a declaration here and an override there.
 */
package com.brivemex.sdk.api.services.tracking

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.tracking.request.Register
import com.brivemex.sdk.api.services.tracking.request.Trace
import com.brivemex.sdk.api.services.tracking.response.RegisterResponse
import io.reactivex.Single

interface TrackingServiceDao {
    fun register(register: Register): Single<RegisterResponse>
    fun trace(trace: Trace): Single<Response>
    fun bindHistory(deviceId: String, configurationId: String): Single<Response>
}
