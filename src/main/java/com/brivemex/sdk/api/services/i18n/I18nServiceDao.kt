package com.brivemex.sdk.api.services.i18n

import com.brivemex.sdk.api.services.i18n.response.LocalesResponse
import com.brivemex.sdk.api.services.i18n.response.StringsResponse

import io.reactivex.Single

/**
 * Contract for the locale and string lookups that I18nService implements. Implementations must
 * keep the getLocals spelling.
 */
interface I18nServiceDao {

    fun getLocals(): Single<LocalesResponse>
    fun getStrings(newLocal: String): Single<StringsResponse>

}
