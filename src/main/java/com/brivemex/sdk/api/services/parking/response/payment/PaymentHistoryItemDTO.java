/*
 * Describes one entry in a payment's history: the kind of operation, whether it succeeded, its
 * date string and its details. The operation and status strings map to enum constants through
 * their annotations, e.g. "refund" becomes REFUND, and any value outside those lists parses as
 * null.
 */
package com.brivemex.sdk.api.services.parking.response.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Defines a payment transaction depending on the operation type.
 */
public class PaymentHistoryItemDTO {

    @SuppressWarnings("unused")
    public enum OperationType {
        @SerializedName("create")
        CREATE,
        @SerializedName("cancel")
        CANCEL,
        @SerializedName("execute")
        EXECUTE,
        @SerializedName("refund")
        REFUND
    }

    @SuppressWarnings("unused")
    public enum OperationStatus {
        @SerializedName("error")
        ERROR,
        @SerializedName("success")
        SUCCESS
    }

    private OperationType operationType;

    /**
     * Carries the error message or amount for this operation; either inner object is null when its
     * key is missing.
     */
    private OperationDetailsDTO operationDetails;

    @SuppressWarnings("unused")
    private OperationStatus operationStatus;

    @SuppressWarnings("unused")
    private String operationDate;

    public OperationType getOperationType() {
        return operationType;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public OperationStatus getOperationStatus() {
        return operationStatus;
    }

    public OperationDetailsDTO getOperationDetails() {
        return operationDetails;
    }
}
