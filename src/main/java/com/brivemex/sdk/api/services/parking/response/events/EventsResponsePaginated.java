/*
 * Fixes ResponsePaginatedItems to EventDTO for paged event listings.
 */
package com.brivemex.sdk.api.services.parking.response.events;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class EventsResponsePaginated extends ResponsePaginatedItems<EventDTO> {

}
