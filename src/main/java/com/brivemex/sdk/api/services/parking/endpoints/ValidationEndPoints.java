/*
 * Retrofit interface for ticket validation with shop discounts: list validations, list shops,
 * query the discounts available for a ticket, apply a discount and abort a validation. Every call
 * carries the Authorization header.
 */
package com.brivemex.sdk.api.services.parking.endpoints;

import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.services.parking.MediaType;
import com.brivemex.sdk.api.services.parking.request.AbortValidationRequest;
import com.brivemex.sdk.api.services.parking.request.ApplyDiscountRequest;
import com.brivemex.sdk.api.services.parking.response.validation.AvailableDiscountsResponse;
import com.brivemex.sdk.api.services.parking.response.validation.AvailableShopsResponse;
import com.brivemex.sdk.api.services.parking.response.validation.AvailableValidationsResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ValidationEndPoints {

  @POST("applyDiscount")
  Single<Response> applyDiscounts(@Header("Authorization") String token, @Body ApplyDiscountRequest request);

  /**
   * page and pageSize are primitive ints, so they are always sent.
   */
  @GET("validations")
  Single<AvailableValidationsResponse> getValidations(@Header("Authorization") String token,
                                                      @Query("page") int page,
                                                      @Query("pageSize") int pageSize);

  @GET("shops")
  Single<AvailableShopsResponse> getShops(@Header("Authorization") String token);

  /**
   * mediaType is the MediaType enum, sent by constant name; shopId and ticketIdentifier are
   * strings, and any that is null is omitted from the query.
   */
  @GET("availableDiscounts")
  Single<AvailableDiscountsResponse> getAvailableDiscounts(@Header("Authorization") String token,
                                                           @Query("mediaType") MediaType mediaType,
                                                           @Query("shopId") String shopId,
                                                           @Query("ticketIdentifier") String ticketIdentifier);

  @HTTP(method = "DELETE", path = "validation", hasBody = true)
  Single<Response> abortValidation(@Header("Authorization") String token, @Body AbortValidationRequest request);
}
