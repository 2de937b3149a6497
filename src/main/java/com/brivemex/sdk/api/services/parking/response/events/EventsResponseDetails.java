/*
 * Fixes ResponseItem to EventDetailDTO, so one event arrives with its bundles and parkings.
 */
package com.brivemex.sdk.api.services.parking.response.events;

import com.brivemex.sdk.api.common.ResponseItem;

public class EventsResponseDetails extends ResponseItem<EventDetailDTO> {

}
