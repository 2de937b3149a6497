/*
 * Models one payment record as Gson parses it: its id, the service paid for, item details naming
 * the parking and organization, the method used, amount and payer details, a status and a list of
 * history entries. Each enum field takes its value from the JSON strings in its constants'
 * annotations. Any string not listed parses as null, so check status, service and method for null
 * before switching on them. The history list holds one PaymentHistoryItemDTO per recorded
 * operation.
 */
package com.brivemex.sdk.api.services.parking.response.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentDTO {

    @SuppressWarnings("unused")
    public enum StatusDTO {
        @SerializedName("created")
        CREATED,
        @SerializedName("canceled")
        CANCELED,
        @SerializedName("executed")
        EXECUTED,
        @SerializedName("refunded")
        REFUNDED,
        @SerializedName("failed")
        FAILED
    }

    @SuppressWarnings("unused")
    public class ItemDetails {

        @SuppressWarnings("unused")
        private String itemId;

        @SuppressWarnings("unused")
        private String parkingName;

        @SuppressWarnings("unused")
        private String parkingAddress;

        @SuppressWarnings("unused")
        private String organizationName;

        @SuppressWarnings("unused")
        private String organizationAddress;

        public String getItemId() {
            return itemId;
        }

        public String getParkingName() {
            return parkingName;
        }

        public String getParkingAddress() {
            return parkingAddress;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getOrganizationAddress() {
            return organizationAddress;
        }
    }

    @SuppressWarnings("unused")
    public enum Service {
        @SerializedName("NEW_BOOKING")
        NEW_BOOKING,
        @SerializedName("BOOKING")
        BOOKING,
        /**
         * Read from TRANSIENT_CARD, while the two subscription strings below map to the SEASONAL
         * names, so Java names differ from wire names and only the annotation values decide
         * parsing.
         */
        @SerializedName("TRANSIENT_CARD")
        TRANSIENT,
        @SerializedName("NEW_SUBSCRIPTION")
        NEW_SEASONAL,
        @SerializedName("SUBSCRIPTION")
        SEASONAL,
        @SerializedName("MULTIPLE_ITEMS")
        MULTIPLE_ITEMS
    }

    @SuppressWarnings("unused")
    public enum PaymentMethodDTO {
        /**
         * Wire values are camel case, e.g. "creditCard" gives CREDIT_CARD, while the string
         * "CREDIT_CARD" itself parses as null.
         */
        @SerializedName("payPal")
        PAYPAL,
        @SerializedName("creditCard")
        CREDIT_CARD
    }

    /* Payment Properties */
    @SuppressWarnings("unused")
    private String paymentId;

    @SuppressWarnings("unused")
    private Service service;

    @SuppressWarnings("unused")
    private ItemDetails itemDetails;

    @SuppressWarnings("unused")
    private PaymentMethodDTO paymentMethod;

    @SuppressWarnings("unused")
    private PaymentDetailsDTO paymentDetails;

    /**
     * Null when the key is absent, not an empty list.
     */
    @SuppressWarnings("unused")
    private List<PaymentHistoryItemDTO> history;

    @SuppressWarnings("unused")
    private StatusDTO status;

    public String getPaymentId() {
        return paymentId;
    }

    public Service getService() {
        return service;
    }

    public StatusDTO getStatus() {
        return status;
    }

    public PaymentMethodDTO getPaymentMethod() {
        return paymentMethod;
    }

    public ItemDetails getItemDetails() {
        return itemDetails;
    }

    public PaymentDetailsDTO getPaymentDetails() {
        return paymentDetails;
    }

    public List<PaymentHistoryItemDTO> getHistory() {
        return history;
    }

}
