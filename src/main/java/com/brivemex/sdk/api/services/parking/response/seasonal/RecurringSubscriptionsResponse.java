/*
 * Binds the shared paginated response wrapper to recurring subscriptions.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class RecurringSubscriptionsResponse extends ResponsePaginatedItems<RecurringSubscriptionDTO> {

}
