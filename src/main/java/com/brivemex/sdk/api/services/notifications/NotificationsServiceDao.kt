/*
 * Contract for registering a notifications token, implemented by NotificationsService.
 */
package com.brivemex.sdk.api.services.notifications

import com.brivemex.sdk.api.common.Response

import io.reactivex.Single

interface NotificationsServiceDao {

    fun register(token: String): Single<Response>

}
