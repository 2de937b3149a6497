/*
 * Describes one ticket detail: an identifier, a plate, three cost figures, a date, a DetailStatus
 * and a ValidationResult. Values are set once through the nested Builder, whose build() copies
 * each field into the private constructor without checks, and the object itself has getters only.
 * No relation between paid, toPay and amount is computed or enforced here; each is stored exactly
 * as supplied. getDate treats a JMSDate with no UTC value as absent.
 */
package com.sellalin.jmsenduserapp.model.business.transientcard;

import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.JMSDate;

public class TicketDetail {
    private String id;
    private String plate;
    private Cost paid;
    private Cost toPay;
    private Cost amount;
    private JMSDate date;
    private DetailStatus status;
    private ValidationResult validationResult;

    private TicketDetail(Builder builder) {
        this.id = builder.id;
        this.plate = builder.plate;
        this.paid = builder.paid;
        this.toPay = builder.toPay;
        this.amount = builder.amount;
        this.date = builder.date;
        this.status = builder.status;
        this.validationResult = builder.validationResult;
    }

    public String getId() {
        return id;
    }

    public String getPlate() {
        return plate;
    }

    public Cost getPaid() {
        return paid;
    }

    public Cost getToPay() {
        return toPay;
    }

    public Cost getAmount() {
        return amount;
    }

    /**
     * Returns null both when no date was given and when the given JMSDate holds no UTC value, so
     * callers test for null once.
     */
    public JMSDate getDate() {
        return date == null || date.getUtcDate() == null ? null : date;
    }

    public DetailStatus getStatus() {
        return status;
    }

    public ValidationResult getValidationResult() {
        return validationResult;
    }

    /**
     * All fields start null and are copied unchanged by build(); setDate stores whatever JMSDate
     * it receives, including one without a UTC value, which getDate later reports as null.
     */
    public static class Builder {
        private String id;
        private String plate;
        private Cost paid;
        private Cost toPay;
        private Cost amount;
        private JMSDate date;
        private DetailStatus status;
        private ValidationResult validationResult;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPlate(String plate) {
            this.plate = plate;
            return this;
        }

        public Builder setPaid(Cost paid) {
            this.paid = paid;
            return this;
        }

        public Builder setToPay(Cost toPay) {
            this.toPay = toPay;
            return this;
        }

        public Builder setAmount(Cost amount) {
            this.amount = amount;
            return this;
        }

        public Builder setDate(JMSDate timestamp) {
            this.date = timestamp;
            return this;
        }

        public Builder setStatus(DetailStatus status) {
            this.status = status;
            return this;
        }

        public Builder setValidationResult(ValidationResult validationResult) {
            this.validationResult = validationResult;
            return this;
        }

        public TicketDetail build() {
            return new TicketDetail(this);
        }
    }
}
