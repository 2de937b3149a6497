/*
 * Record of one payment: service, method, status, parking and organization details, amount and
 * currency as strings, payer names, card data and a list of history entries. Instances come only
 * from the nested Builder, and the private constructor copies every builder field. Identity rests
 * on jwPaymentId alone: equals and hashCode ignore every other field, so sets and maps treat
 * payments with the same id as one.
 */
package com.sellalin.jmsenduserapp.model.business;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class Payment {

    //region Enums

    public enum Service {
        BOOKING,
        NEW_BOOKING,
        TRANSIENT,
        NEW_SEASONAL,
        SEASONAL,
        MULTIPLE_ITEMS
    }

    public enum PaymentMethod {
        PAYPAL,
        CREDIT_CARD
    }

    public enum Status {
        CREATED,
        CANCELED,
        EXECUTED,
        REFUNDED,
        FAILED
    }

    //endregion

    private String jwPaymentId;

    private Service service;

    private PaymentMethod paymentMethod;

    private String itemId;

    /**
     * The only final field: a payment's status is fixed at build time, and nothing here can change
     * it afterwards.
     */
    private final Status status;

    private String parkingName;

    private String parkingAddress;

    private String organizationName;

    private String organizationAddress;

    /**
     * Amounts are kept as text, not numbers, so any formatting or arithmetic happens in calling
     * code.
     */
    private String amountTotal;

    private String amountCurrency;

    private String surname;

    private String name;

    private String span;

    private CreditCard.Brand brand;

    private List<PaymentHistoryItem> paymentHistoryItems = new LinkedList<>();

    private Payment(Builder builder) {
        jwPaymentId = builder.jwPaymentId;
        service = builder.service;
        paymentMethod = builder.paymentMethod;
        itemId = builder.itemId;
        status = builder.status;
        parkingName = builder.parkingName;
        parkingAddress = builder.parkingAddress;
        organizationName = builder.organizationName;
        organizationAddress = builder.organizationAddress;
        amountTotal = builder.amountTotal;
        amountCurrency = builder.amountCurrency;
        surname = builder.surname;
        name = builder.name;
        span = builder.span;
        brand = builder.brand;
        // Takes the builder's list by reference. The builder's default is an empty LinkedList,
        // setPaymentHistoryItem(null) leaves null here, and two payments built from one builder
        // share one list.
        paymentHistoryItems = builder.paymentHistoryItem;
    }

    public String getJwPaymentId() {
        return jwPaymentId;
    }

    public Service getService() {
        return service;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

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

    public String getAmountTotal() {
        return amountTotal;
    }

    public String getAmountCurrency() {
        return amountCurrency;
    }

    public String getSurname() {
        return surname;
    }

    public String getName() {
        return name;
    }

    public Status getStatus() {
        return status;
    }

    public String getSpan() {
        return span;
    }

    public CreditCard.Brand getBrand() {
        return brand;
    }

    public List<PaymentHistoryItem> getPaymentHistoryItems() {
        // Returns the live list, so callers that add or remove entries change this payment's
        // history.
        return paymentHistoryItems;
    }

    //region Overridden

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, and instances of Payment subclasses pass this check.
        if (!(o instanceof Payment)) {
            return false;
        }
        Payment payment = (Payment) o;
        // Only the ids are compared. Two payments with null ids are equal, and a payment with id
        // "p1" equals another with "p1" even if their status or amount differ.
        return Objects.equals(getJwPaymentId(), payment.getJwPaymentId());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal payments always produce the
        // same hash.
        return Objects.hash(getJwPaymentId());
    }

    //endregion

    public static class Builder {

        /**
         * The builder mirrors every Payment field and validates nothing. Any setter never called
         * leaves null in the built payment, except the history list, which starts empty.
         */
        private String jwPaymentId;

        private Service service;

        private PaymentMethod paymentMethod;

        private String itemId;

        private Status status;

        private String parkingName;

        private String parkingAddress;

        private String organizationName;

        private String organizationAddress;

        private String amountTotal;

        private String amountCurrency;

        private String surname;

        private String name;

        private String span;

        private CreditCard.Brand brand;

        private List<PaymentHistoryItem> paymentHistoryItem = new LinkedList<>();

        public Builder setJWPaymentId(String jWPaymentId) {
            this.jwPaymentId = jWPaymentId;
            return this;
        }

        public Builder setService(Service service) {
            this.service = service;
            return this;
        }

        public Builder setPaymentMethod(PaymentMethod paymentMethod) {
            this.paymentMethod = paymentMethod;
            return this;
        }

        /**
         * Whatever status is set when build runs becomes the payment's permanent status; a null
         * status stays null.
         */
        public Builder setStatus(Status status) {
            this.status = status;
            return this;
        }

        public Builder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder setParkingName(String parkingName) {
            this.parkingName = parkingName;
            return this;
        }

        public Builder setParkingAddress(String parkingAddress) {
            this.parkingAddress = parkingAddress;
            return this;
        }

        public Builder setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
            return this;
        }

        public Builder setOrganizationAddress(String organizationAddress) {
            this.organizationAddress = organizationAddress;
            return this;
        }

        public Builder setAmountTotal(String amountTotal) {
            this.amountTotal = amountTotal;
            return this;
        }

        public Builder setAmountCurrency(String amountCurrency) {
            this.amountCurrency = amountCurrency;
            return this;
        }

        public Builder setSurname(String surname) {
            this.surname = surname;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSpan(String span) {
            this.span = span;
            return this;
        }

        public Builder setBrand(CreditCard.Brand brand) {
            this.brand = brand;
            return this;
        }

        public Builder setPaymentHistoryItem(List<PaymentHistoryItem> paymentHistoryItem) {
            this.paymentHistoryItem = paymentHistoryItem;
            return this;
        }

        /**
         * Each call creates a new Payment from the builder's current values. Changing the builder
         * afterwards does not affect earlier payments, except through the shared history list.
         */
        public Payment build() {
            return new Payment(this);
        }
    }
}
