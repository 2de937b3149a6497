/*
 * ResponseItems wrapper typed to PlaceDTO, the result type of getPlaces.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.brivemex.sdk.api.common.ResponseItems;

public class PlacesResponse extends ResponseItems<PlaceDTO> {
}
