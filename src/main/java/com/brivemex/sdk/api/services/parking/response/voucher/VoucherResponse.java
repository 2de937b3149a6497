/*
 * Binds the generic single-item response wrapper to VoucherDTO, adding no members.
 */
package com.brivemex.sdk.api.services.parking.response.voucher;

import com.brivemex.sdk.api.common.ResponseItem;

public class VoucherResponse extends ResponseItem<VoucherDTO> {
}
