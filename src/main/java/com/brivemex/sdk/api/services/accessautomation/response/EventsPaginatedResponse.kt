/*
 * Binds ResponsePaginatedItems to EventDTO and adds no members of its own.
 */
package com.brivemex.sdk.api.services.accessautomation.response

import com.brivemex.sdk.api.common.ResponsePaginatedItems

class EventsPaginatedResponse : ResponsePaginatedItems<EventDTO>()
