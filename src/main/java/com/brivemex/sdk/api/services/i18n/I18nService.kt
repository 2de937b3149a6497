/*
 * Loads the available locales and the strings for one locale, both scoped by the i18nProductName
 * read from JWSdkAPI.configuration. Each call goes through JWSessionManager.executeRequest with
 * authenticated false, and its result then passes through intercept.
 */
package com.brivemex.sdk.api.services.i18n

import com.brivemex.sdk.api.JWSdkAPI
import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.i18n.endpoints.I18nEndPoints
import com.brivemex.sdk.api.services.i18n.response.LocalesResponse
import com.brivemex.sdk.api.services.i18n.response.StringsResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class I18nService : JWService<I18nEndPoints>(), I18nServiceDao {

    /**
     * The product name is read again on each call, so a later change to the configuration applies
     * to the next request. If configuration is null, null is passed to getLocales.
     */
    override fun getLocals(): Single<LocalesResponse> = JWSessionManager.executeRequest(
            authenticated = false,
            requestObservable = getService(I18nEndPoints::class.java)
                    .getLocales(JWSdkAPI.configuration?.i18nProductName)
    ).intercept()

    /**
     * newLocal is passed through unchanged, ahead of the product name, which is null when no
     * configuration is set.
     */
    override fun getStrings(newLocal: String): Single<StringsResponse> = JWSessionManager.executeRequest(
            authenticated = false,
            requestObservable = getService(I18nEndPoints::class.java)
                    .getStrings(newLocal, JWSdkAPI.configuration?.i18nProductName)
    ).intercept()

}
