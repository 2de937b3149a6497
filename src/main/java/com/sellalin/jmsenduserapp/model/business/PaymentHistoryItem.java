/*
 * Records one operation in a payment's history: its type and date, whether it succeeded, the
 * amount and currency as text, and an optional error message. Type and date are fixed by the
 * constructor. Status, amounts and error message have setters and can be updated later.
 */
package com.sellalin.jmsenduserapp.model.business;

import android.support.annotation.Nullable;

public class PaymentHistoryItem {

    /**
     * OperationType has no FAILED value; an operation's outcome is carried separately by
     * OperationStatus.
     */
    public enum OperationType {
        CREATED,
        CANCELED,
        EXECUTED,
        REFUNDED
    }

    public enum OperationStatus {
        ERROR,
        SUCCESS
    }

    private OperationType type;

    private JMSDate operationDate;

    private OperationStatus operationStatus;

    private String amountTotal;

    private String amountCurrency;

    private String errorMessage;

    /**
     * Every argument may be null and none is checked, so any getter can return null.
     */
    public PaymentHistoryItem(@Nullable OperationType type, @Nullable JMSDate operationDate,
                              @Nullable OperationStatus operationStatus, @Nullable String amountTotal,
                              @Nullable String amountCurrency, @Nullable String errorMessage) {
        this.type = type;
        this.operationDate = operationDate;
        this.operationStatus = operationStatus;
        this.amountTotal = amountTotal;
        this.amountCurrency = amountCurrency;
        this.errorMessage = errorMessage;
    }

    public OperationType getType() {
        return type;
    }

    public JMSDate getOperationDate() {
        return operationDate;
    }

    public OperationStatus getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(OperationStatus operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    public String getAmountCurrency() {
        return amountCurrency;
    }

    public void setAmountCurrency(String amountCurrency) {
        this.amountCurrency = amountCurrency;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Setting a message does not change operationStatus; callers keep the two consistent
     * themselves.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
