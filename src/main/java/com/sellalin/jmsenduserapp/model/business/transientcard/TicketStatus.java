/*
 * Models one ticket as a mutable record: plate, three cost values, a status, a validation result,
 * several dates and an opaque byte payload. Instances come either from the nested Builder, which
 * copies every field in one step, or from the id-only constructor followed by setters. Most
 * JMSDate getters filter out wrappers without a UTC date, and the two last-update timestamps are
 * stored as strings and parsed to UTC DateTime only when read. The interval methods turn pairs of
 * dates, or one date and the current clock, into millisecond durations clamped at zero. The
 * payment date and the exit window feed the expiry check, which in turn feeds the pay-difference
 * warning.
 */
package com.sellalin.jmsenduserapp.model.business.transientcard;

import com.bririno.bluepass.core.BPTitle;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.StatusMapperKt;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Holds no validation: any field may be null, and the derived methods treat a missing date as a
 * zero interval rather than failing.
 */
public class TicketStatus {

    private String dbId;
    private String plate;
    private Cost toPay;
    private Cost amount;
    private Cost paid;
    private Status status;
    private ValidationResult validationResult;
    private JMSDate creationDate;
    private JMSDate scheduledEntryDate;
    private JMSDate scheduledExitDate;
    private JMSDate paymentDate;
    private DateTime localEntryDateTime;
    private DateTime localPaymentDateTime;
    private JMSDate entryDate;
    private JMSDate exitDate;
    private byte[] binaryData;
    private String lastMobileUpdateDate;
    private JMSDate lastPeripheralUpdateDate;
    private String lastJMSUpdateDate;
    /**
     * Together with isTimeToExitExpired, this flag drives showWarningNeedToPayDifference, but only
     * while the status is PAID.
     */
    private boolean isDifferenceToBePaid = false;
    /**
     * Length of the window after paymentDate; 10 unless overridden, both here and in the Builder,
     * and a value of 0 or below disables every exit-window calculation.
     */
    private int timeToExitInMinutes = 10;
    private boolean isHidden = false;

    /**
     * Copies each Builder field one by one, so a field added to both classes must also be added
     * here or it silently keeps its default; the binaryData array reference is shared with the
     * builder, not duplicated.
     */
    private TicketStatus(Builder builder) {
        this.dbId = builder.dbId;
        this.plate = builder.plate;
        this.toPay = builder.toPay;
        this.amount = builder.amount;
        this.paid = builder.paid;
        this.status = builder.status;
        this.validationResult = builder.validationResult;
        this.creationDate = builder.creationDate;
        this.scheduledEntryDate = builder.scheduledEntryDate;
        this.scheduledExitDate = builder.scheduledExitDate;
        this.paymentDate = builder.paymentDate;
        this.localEntryDateTime = builder.localEntryDateTime;
        this.localPaymentDateTime = builder.localPaymentDateTime;
        this.entryDate = builder.entryDate;
        this.exitDate = builder.exitDate;
        this.binaryData = builder.binaryData;
        this.lastMobileUpdateDate = builder.lastMobileUpdateDate;
        this.lastPeripheralUpdateDate = builder.lastPeripheralUpdateDate;
        this.lastJMSUpdateDate = builder.lastJMSUpdateDate;
        this.isDifferenceToBePaid = builder.isDifferenceToBePaid;
        this.timeToExitInMinutes = builder.timeToExitInMinutes;
        this.isHidden = builder.isHidden;
    }

    /**
     * Sets only the id; every other field stays null or false, while timeToExitInMinutes keeps its
     * initializer value of 10.
     */
    public TicketStatus(String dbId) {
        this.dbId = dbId;
    }

    public String getDbId() {
        return dbId;
    }

    public Cost getToPay() {
        return toPay;
    }

    public void setToPay(Cost toPay) {
        this.toPay = toPay;
    }

    public int getTimeToExitInMinutes() {
        return timeToExitInMinutes;
    }

    public void setTimeToExitInMinutes(int timeToExitInMinutes) {
        this.timeToExitInMinutes = timeToExitInMinutes;
    }

    public boolean isDifferenceToBePaid() {
        return isDifferenceToBePaid;
    }

    public void setDifferenceToBePaid(boolean differenceToBePaid) {
        isDifferenceToBePaid = differenceToBePaid;
    }

    public Cost getPaid() {
        return paid;
    }

    public Cost getAmount() {
        return amount;
    }

    public void setAmount(Cost amount) {
        this.amount = amount;
    }

    public void setPaid(Cost paid) {
        this.paid = paid;
    }

    public JMSDate getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(JMSDate creationDate) {
        this.creationDate = creationDate;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Converts the BPTitle.State with StatusMapperKt.toStatus and delegates to the Status
     * overload, so both entry points store into the same field.
     */
    public void setStatus(BPTitle.State status) {
        this.setStatus(StatusMapperKt.toStatus(status));
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public byte[] getBinaryData() {
        return binaryData;
    }

    public void setBinaryData(byte[] binaryData) {
        this.binaryData = binaryData;
    }

    public ValidationResult getValidationResult() {
        return validationResult;
    }

    public void setValidationResult(ValidationResult validationResult) {
        this.validationResult = validationResult;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public DateTime getLocalEntryDateTime() {
        return localEntryDateTime;
    }

    public void setLocalEntryDateTime(DateTime localEntryDateTime) {
        this.localEntryDateTime = localEntryDateTime;
    }

    public DateTime getLocalPaymentDateTime() {
        return localPaymentDateTime;
    }

    public void setLocalPaymentDateTime(DateTime localPaymentDateTime) {
        this.localPaymentDateTime = localPaymentDateTime;
    }

    /**
     * Returns null both when no date was set and when the wrapper holds a null UTC date, so
     * callers need one null check; the raw field may still hold such an empty wrapper.
     */
    public JMSDate getScheduledEntryDate() {
        return scheduledEntryDate != null && scheduledEntryDate.getUtcDate() != null ?
                scheduledEntryDate :
                null;
    }

    public void setScheduledEntryDate(JMSDate scheduledEntryDate) {
        this.scheduledEntryDate = scheduledEntryDate;
    }

    public JMSDate getScheduledExitDate() {
        return scheduledExitDate != null && scheduledExitDate.getUtcDate() != null ?
                scheduledExitDate :
                null;
    }

    public void setScheduledExitDate(JMSDate scheduledExitDate) {
        this.scheduledExitDate = scheduledExitDate;
    }

    /**
     * Filters empty wrappers like the other date getters, but the interval methods read the raw
     * paymentDate field, not this getter.
     */
    public JMSDate getPaymentDate() {
        return paymentDate != null && paymentDate.getUtcDate() != null ?
                paymentDate :
                null;
    }

    public void setPaymentDate(JMSDate paymentDate) {
        this.paymentDate = paymentDate;
    }

    public JMSDate getEntryDate() {
        return entryDate != null && entryDate.getUtcDate() != null ?
                entryDate :
                null;
    }

    public void setEntryDate(JMSDate entryDate) {
        this.entryDate = entryDate;
    }

    public JMSDate getExitDate() {
        return exitDate != null && exitDate.getUtcDate() != null ?
                exitDate :
                null;
    }

    public void setExitDate(JMSDate exitDate) {
        this.exitDate = exitDate;
    }

    /**
     * Returns the stored text unparsed, for callers that need the exact form it was received in.
     */
    public String getLastMobileUpdateDateAsString() {
        return lastMobileUpdateDate;
    }

    /**
     * Parses on every call with the ISO date-time parser set to UTC, so the result is always in
     * UTC whatever offset the text carried; text that is not ISO date-time makes Joda throw
     * IllegalArgumentException.
     */
    public DateTime getLastMobileUpdateDate() {
        return lastMobileUpdateDate == null ? null :
               ISODateTimeFormat.dateTime()
                                .withZone(DateTimeZone.UTC)
                                .parseDateTime(
                                        lastMobileUpdateDate
                                );
    }

    public void setLastMobileUpdateDate(String lastMobileUpdateDate) {
        this.lastMobileUpdateDate = lastMobileUpdateDate;
    }

    /**
     * Same empty-wrapper filtering as the other JMSDate getters.
     */
    public JMSDate getLastPeripheralUpdateDate() {
        return lastPeripheralUpdateDate != null && lastPeripheralUpdateDate.getUtcDate() != null ?
                lastPeripheralUpdateDate :
                null;
    }

    public void setLastPeripheralUpdateDate(JMSDate lastPeripheralUpdateDate) {
        this.lastPeripheralUpdateDate = lastPeripheralUpdateDate;
    }

    public String getLastJMSUpdateDateAsString() {
        return lastJMSUpdateDate;
    }

    /**
     * Same parsing as getLastMobileUpdateDate: parsed afresh per call, returned in UTC, and throws
     * on malformed text.
     */
    public DateTime getLastJMSUpdateDate() {
        return lastJMSUpdateDate == null ? null :
               ISODateTimeFormat.dateTime()
                                .withZone(DateTimeZone.UTC)
                                .parseDateTime(
                                        lastJMSUpdateDate
                                );
    }

    public void setLastJMSUpdateDate(String lastJMSUpdateDate) {
        this.lastJMSUpdateDate = lastJMSUpdateDate;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    /**
     * Scheduled exit minus scheduled entry in milliseconds, e.g. entry 10:00 and exit 12:30 give
     * 9,000,000; if either date is missing or exit precedes entry, the result is 0.
     */
    public long getBookedForTimeInterval() {
        long counter = 0;

        // Checks only that the raw fields are non-null, without the UTC-date filtering the getters
        // apply.
        if (scheduledEntryDate != null && scheduledExitDate != null) {
            counter = scheduledExitDate.toJodaUTCDateTime().getMillis() -
                    scheduledEntryDate.toJodaUTCDateTime().getMillis();

            if (counter < 0) {
                counter = 0;
            }
        }

        return counter;
    }

    /**
     * Milliseconds from entryDate up to the current UTC clock, not up to exitDate; with no entry
     * date, or an entry in the future, it returns 0.
     */
    public long getOnGoingTimeInterval() {
        long interval = 0;

        if (entryDate != null) {
            interval = DateTime.now(DateTimeZone.UTC).getMillis() -
                    entryDate.toJodaUTCDateTime().getMillis();

            if (interval < 0) {
                interval = 0;
            }
        }

        return interval;
    }

    /**
     * Milliseconds left before paymentDate plus timeToExitInMinutes: payment at 10:00 with 10
     * minutes and now at 10:04 gives 360,000, and from 10:10 onward it gives 0.
     */
    public long getTimeToExitTimeInterval() {
        long interval = 0;

        // Without a payment date or with a non-positive window there is no deadline, so the method
        // reports 0 remaining.
        if (paymentDate != null && timeToExitInMinutes > 0) {
            interval = paymentDate.toJodaUTCDateTime()
                                  .plusMinutes(timeToExitInMinutes)
                    .getMillis() - DateTime.now(DateTimeZone.UTC).getMillis();

            // Clamping to 0 is what lets isTimeToExitExpired detect a passed deadline by testing
            // for exactly zero.
            if (interval < 0) {
                interval = 0;
            }
        }

        return interval;
    }

    /**
     * Repeats the guards of getTimeToExitTimeInterval so a ticket without a payment or with the
     * window disabled reads as not expired, even though the interval alone would be 0 for it too.
     */
    public boolean isTimeToExitExpired() {
        return paymentDate != null && timeToExitInMinutes > 0 &&
                getTimeToExitTimeInterval() == 0;
    }

    /**
     * Exit minus entry in milliseconds, unlike getOnGoingTimeInterval which uses the clock; a
     * missing date or an exit before the entry gives 0.
     */
    public long getParkedForTimeInterval() {
        long interval = 0;

        if (entryDate != null && exitDate != null) {
            interval = exitDate.toJodaUTCDateTime().getMillis() -
                    entryDate.toJodaUTCDateTime().getMillis();

            if (interval < 0) {
                interval = 0;
            }
        }

        return interval;
    }

    /**
     * Requires status PAID plus either the difference flag or an expired window: PAID, flag false,
     * paid 10:00, a 10-minute window and now 10:15 gives true, while any other status gives false.
     */
    public boolean showWarningNeedToPayDifference() {
        return status == Status.PAID &&
                (isDifferenceToBePaid() || isTimeToExitExpired());
    }

    /**
     * Three status values count as disposed; any other value, including null, gives false.
     */
    public boolean isDisposed() {
        return status == Status.LOCALLY_DISPOSED_BY_APP ||
                status == Status.DISPOSED_BY_APP ||
                status == Status.DISPOSED;
    }

    /**
     * Mirrors every field of TicketStatus with the same defaults, and each setter returns this so
     * calls can be chained before build.
     */
    public static class Builder {

        private String dbId;
        private String plate;
        private Cost toPay;
        private Cost amount;
        private Cost paid;
        private Status status;
        private ValidationResult validationResult;
        private JMSDate creationDate;
        private JMSDate scheduledEntryDate;
        private JMSDate scheduledExitDate;
        private JMSDate paymentDate;
        private JMSDate entryDate;
        private JMSDate exitDate;
        private DateTime localEntryDateTime;
        private DateTime localPaymentDateTime;
        private byte[] binaryData;
        private String lastMobileUpdateDate;
        private JMSDate lastPeripheralUpdateDate;
        private String lastJMSUpdateDate;
        private boolean isDifferenceToBePaid = false;
        private int timeToExitInMinutes = 10;
        private boolean isHidden = false;

        public Builder setDbId(String dbId) {
            this.dbId = dbId;
            return this;
        }

        public Builder setPlate(String plate) {
            this.plate = plate;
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

        public Builder setPaid(Cost paid) {
            this.paid = paid;
            return this;
        }

        public Builder setStatus(Status status) {
            this.status = status;
            return this;
        }

        public Builder setValidationResult(ValidationResult validationResult) {
            this.validationResult = validationResult;
            return this;
        }

        public Builder setCreationDate(JMSDate creationDate) {
            this.creationDate = creationDate;
            return this;
        }

        public Builder setScheduledEntryDate(JMSDate scheduledEntryDate) {
            this.scheduledEntryDate = scheduledEntryDate;
            return this;
        }

        public Builder setScheduledExitDate(JMSDate scheduledExitDate) {
            this.scheduledExitDate = scheduledExitDate;
            return this;
        }

        public Builder setPaymentDate(JMSDate paymentDate) {
            this.paymentDate = paymentDate;
            return this;
        }

        public Builder setLocalEntryDateTime(DateTime localEntryDateTime) {
            this.localEntryDateTime = localEntryDateTime;
            return this;
        }

        public Builder setLocalPaymentDateTime(DateTime localPaymentDateTime) {
            this.localPaymentDateTime = localPaymentDateTime;
            return this;
        }

        public Builder setEntryDate(JMSDate entryDate) {
            this.entryDate = entryDate;
            return this;
        }

        public Builder setExitDate(JMSDate exitDate) {
            this.exitDate = exitDate;
            return this;
        }

        public Builder setBinaryData(byte[] binaryData) {
            this.binaryData = binaryData;
            return this;
        }

        /**
         * Takes the raw ISO text; it is parsed only later, by getLastMobileUpdateDate on the built
         * object.
         */
        public Builder setLastMobileUpdateDate(String lastMobileUpdate) {
            this.lastMobileUpdateDate = lastMobileUpdate;
            return this;
        }

        public Builder setLastPeripheralUpdateDate(JMSDate lastPeripheralUpdateDate) {
            this.lastPeripheralUpdateDate = lastPeripheralUpdateDate;
            return this;
        }

        /**
         * Also stored as text and parsed later by getLastJMSUpdateDate, so malformed input is only
         * detected at read time.
         */
        public Builder setLastJMSUpdateDate(String lastJMSUpdateDate) {
            this.lastJMSUpdateDate = lastJMSUpdateDate;
            return this;
        }

        public Builder setDifferenceToBePaid(boolean differenceToBePaid) {
            isDifferenceToBePaid = differenceToBePaid;
            return this;
        }

        /**
         * A value of 0 or less turns off the exit window, so isTimeToExitExpired then always
         * returns false.
         */
        public Builder setTimeToExitInMinutes(int timeToExitInMinutes) {
            this.timeToExitInMinutes = timeToExitInMinutes;
            return this;
        }

        public Builder setHidden(boolean hidden) {
            isHidden = hidden;
            return this;
        }

        /**
         * Performs no checks and may be called repeatedly; each call creates a new TicketStatus
         * that shares the same object references, including binaryData, with the builder.
         */
        public TicketStatus build() {
            return new TicketStatus(this);
        }
    }
}
