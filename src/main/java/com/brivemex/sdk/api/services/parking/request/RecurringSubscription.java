/*
 * Describes whether a recurring subscription is on, its options and an optional provider.
 */
package com.brivemex.sdk.api.services.parking.request;

public class RecurringSubscription {
    private boolean enabled;
    private RecurringSubscriptionOptions options;
    private String provider;

    public RecurringSubscription(boolean enabled, String provider, RecurringSubscriptionOptions options) {
        this.enabled = enabled;
        this.provider = provider;
        this.options = options;
    }

    /**
     * provider is left null in this form.
     */
    public RecurringSubscription(boolean enabled, RecurringSubscriptionOptions options) {
        this.enabled = enabled;
        this.options = options;
    }
}
