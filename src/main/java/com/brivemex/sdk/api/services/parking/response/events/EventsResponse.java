/*
 * Fixes ResponseItems to EventDTO, giving the deserializer a concrete element type.
 */
package com.brivemex.sdk.api.services.parking.response.events;

import com.brivemex.sdk.api.common.ResponseItems;

public class EventsResponse extends ResponseItems<EventDTO> {
}
