/*
 * Fixes ResponsePaginatedItems to SearchedParkingDTO, from the seasonal package, for paged search
 * results.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;
import com.brivemex.sdk.api.services.parking.response.seasonal.SearchedParkingDTO;

public class SearchedParkingsResponse extends ResponsePaginatedItems<SearchedParkingDTO> {
}
