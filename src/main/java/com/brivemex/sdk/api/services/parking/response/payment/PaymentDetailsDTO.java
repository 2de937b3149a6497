/*
 * Holds the amount, payer name and card used for a payment, with total and currency left as
 * unparsed strings.
 */
package com.brivemex.sdk.api.services.parking.response.payment;

public class PaymentDetailsDTO {

    public class Payer {
        @SuppressWarnings("unused")
        private String name;

        @SuppressWarnings("unused")
        private String surname;

        public String getName() {
            return name;
        }

        public String getSurname() {
            return surname;
        }
    }

    @SuppressWarnings("unused")
    private String amountTotal;

    @SuppressWarnings("unused")
    private String amountCurrency;

    @SuppressWarnings("unused")
    private Payer payer;

    /**
     * Uses the shared CreditCardDTO, so a card here has the same shape as the cards in recurring
     * payment settings.
     */
    @SuppressWarnings("unused")
    private CreditCardDTO cardDetails;

    public String getAmountTotal() {
        return amountTotal;
    }

    public String getAmountCurrency() {
        return amountCurrency;
    }

    public Payer getPayer() {
        return payer;
    }

    public CreditCardDTO getCardDetails() {
        return cardDetails;
    }
}
