/*
 * Retrofit interface for app translations: one call lists the locales available for a product, the
 * other fetches the strings for one locale code placed in the URL path.
 */
package com.brivemex.sdk.api.services.i18n.endpoints;

import com.brivemex.sdk.api.services.i18n.response.LocalesResponse;
import com.brivemex.sdk.api.services.i18n.response.StringsResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface I18nEndPoints {

  @GET("i18n/app")
  Single<LocalesResponse> getLocales(@Query("product") String product);

  @GET("i18n/app/{code}")
  Single<StringsResponse> getStrings(@Path("code") String code, @Query("product") String product);
}
