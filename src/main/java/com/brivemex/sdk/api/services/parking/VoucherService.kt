/*
 * Fetches the user's vouchers from VoucherEndPoints, either one by id or a page at a time. Each
 * request carries the bearer token and goes through JWSessionManager.executeRequest and
 * intercept().
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.parking.endpoints.VoucherEndPoints
import com.brivemex.sdk.api.services.parking.response.voucher.VoucherDTO
import com.brivemex.sdk.api.services.parking.response.voucher.VoucherResponse
import com.brivemex.sdk.api.services.parking.response.voucher.VouchersResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class VoucherService : JWService<VoucherEndPoints>(), VoucherServiceDao {

    companion object {
        /**
         * Every getUserVouchers call sends this page size of 30, so callers choose only the page
         * number.
         */
        private var DEFAULT_PAGE_SIZE = 30
    }

    override fun getUserVoucher(voucherId: String): Single<VoucherResponse> = JWSessionManager.executeRequest(
        true,
        getService(VoucherEndPoints::class.java).getUserVoucher(
            getBearerToken(),
            voucherId
        )
    ).intercept()

    /**
     * status is sent as its enum constant name, or as null when no status is given.
     */
    override fun getUserVouchers(page: Int, status: VoucherDTO.Status?): Single<VouchersResponse> = JWSessionManager.executeRequest(
        true,
        getService(VoucherEndPoints::class.java).getUserVouchers(
            getBearerToken(),
            status?.name,
            page, DEFAULT_PAGE_SIZE
        )
    ).intercept()

    /**
     * Delegates to getUserVouchers with a null status, so the page size stays 30, then applies
     * intercept() once more to that result.
     */
    override fun getAllUserVouchers(page: Int): Single<VouchersResponse> = getUserVouchers(page, null)
        .intercept()
}
