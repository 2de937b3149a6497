/*
 * Fixes ResponseItems to AreaDTO, giving area lists a concrete element type.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.common.ResponseItems;

public class AreasResponse extends ResponseItems<AreaDTO> {
}
