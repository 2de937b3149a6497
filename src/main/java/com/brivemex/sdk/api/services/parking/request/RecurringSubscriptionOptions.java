/*
 * Holds one credit card value set in the constructor.
 */
package com.brivemex.sdk.api.services.parking.request;

public class RecurringSubscriptionOptions {
    private String creditCard;

    public RecurringSubscriptionOptions(String creditCard) {
        this.creditCard = creditCard;
    }
}
