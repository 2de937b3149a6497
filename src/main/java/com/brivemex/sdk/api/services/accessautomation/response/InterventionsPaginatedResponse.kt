/*
 * Gives the shared paginated response a fixed item type of InterventionDTO as a named concrete
 * subclass.
 */
package com.brivemex.sdk.api.services.accessautomation.response

import com.brivemex.sdk.api.common.ResponsePaginatedItems

class InterventionsPaginatedResponse
    : ResponsePaginatedItems<InterventionDTO>()
