/*
 * Single-item response wrapper whose payload is the primary plate plus the other plates.
 */
package com.brivemex.sdk.api.services.user.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class LicensePlateAndOtherLicensePlatesResponse extends ResponseItem<LicensePlateAndOtherLicensePlateDTO> {
}
