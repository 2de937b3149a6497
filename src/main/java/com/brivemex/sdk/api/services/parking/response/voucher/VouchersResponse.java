/*
 * Binds the generic paginated list wrapper to VoucherDTO, adding no members.
 */
package com.brivemex.sdk.api.services.parking.response.voucher;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class VouchersResponse extends ResponsePaginatedItems<VoucherDTO> {
}
