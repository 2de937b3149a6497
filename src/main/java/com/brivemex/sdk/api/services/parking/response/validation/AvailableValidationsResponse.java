/*
 * Binds the generic paginated list wrapper to ValidationDTO, adding no members.
 */
package com.brivemex.sdk.api.services.parking.response.validation;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class AvailableValidationsResponse extends ResponsePaginatedItems<ValidationDTO> {
}
