/*
 * Retrofit interface for a user's vouchers: a paged list filtered by status and a single voucher
 * by id, both with the Authorization header.
 */
package com.brivemex.sdk.api.services.parking.endpoints;

import com.brivemex.sdk.api.services.parking.response.voucher.VoucherResponse;
import com.brivemex.sdk.api.services.parking.response.voucher.VouchersResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VoucherEndPoints {

    /**
     * A null status drops the filter from the query; page and pageSize are always sent.
     */
    @GET("vouchers")
    Single<VouchersResponse> getUserVouchers(@Header("Authorization") String token, @Query("status") String status, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("vouchers/{voucherId}")
    Single<VoucherResponse> getUserVoucher(@Header("Authorization") String token, @Path("voucherId") String voucherId);

}
