/*
 * Declares the voucher lookups that VoucherService implements: one voucher by id, a page with an
 * optional status, or a page with no status.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.services.parking.response.voucher.VoucherDTO
import com.brivemex.sdk.api.services.parking.response.voucher.VoucherResponse
import com.brivemex.sdk.api.services.parking.response.voucher.VouchersResponse

import io.reactivex.Single

interface VoucherServiceDao {
    fun getUserVoucher(voucherId: String): Single<VoucherResponse>
    fun getUserVouchers(page: Int, status: VoucherDTO.Status?): Single<VouchersResponse>
    fun getAllUserVouchers(page: Int): Single<VouchersResponse>
}
