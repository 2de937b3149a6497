/*
 * Binds ResponseItems to EventDTO as its element type and adds no members.
 */
package com.brivemex.sdk.api.services.accessautomation.response

import com.brivemex.sdk.api.common.ResponseItems

class EventsResponse : ResponseItems<EventDTO>()
