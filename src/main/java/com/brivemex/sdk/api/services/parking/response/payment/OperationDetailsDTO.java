/*
 * Carries the outcome of one payment operation: an optional error message, and an amount whose
 * total and currency stay as received strings, with nothing parsed or checked here.
 */
package com.brivemex.sdk.api.services.parking.response.payment;

public class OperationDetailsDTO {

    public class Amount {

        @SuppressWarnings("unused")
        private String currency;

        /**
         * Kept as a string, so callers parse it themselves; a missing value is null, not zero.
         */
        @SuppressWarnings("unused")
        private String total;

        public String getTotal() {
            return total;
        }

        public String getCurrency() {
            return currency;
        }
    }

    public class Error {

        @SuppressWarnings("unused")
        private String message;

        public String getMessage() {
            return message;
        }
    }

    private Error error;

    @SuppressWarnings("unused")
    private Amount amount;

    public Error getError() {
        return error;
    }

    public Amount getAmount() {
        return amount;
    }
}
