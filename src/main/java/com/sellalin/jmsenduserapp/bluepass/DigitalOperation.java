/*
 * Value object with no setters that describes one digital access operation to be tracked,
 * assembled through the nested Builder. The tracker action is required and goes to the Builder's
 * constructor. Peripheral, title, title data result, transaction result and event are optional and
 * stay null unless set. build copies the builder's fields into a new instance. The getters for
 * action, peripheral and the two results are package-private, so only code in this package can
 * read them, while title and event are public.
 */
package com.sellalin.jmsenduserapp.bluepass;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;
import com.sellalin.jmsenduserapp.traking.TrackerAction;

public class DigitalOperation {
    @NonNull private TrackerAction action;
    @Nullable private JPPeripheral peripheral;
    @Nullable private BPTitleDataResult titleDataResult;
    @Nullable private BPAccessController.BPTransactionResult transactionResult;
    @Nullable private Event event;
    @Nullable private BPTitle title;

    /**
     * Optional marker for what the operation reports: its start or an update of the session
     * duration.
     */
    public enum Event {
        START,
        UPDATE_SESSION_DURATION
    }

    /**
     * Fields are copied when the object is built, so later setter calls on the same builder do not
     * change this instance.
     */
    private DigitalOperation(Builder builder) {
        this.action = builder.action;
        this.peripheral = builder.peripheral;
        this.titleDataResult = builder.titleDataResult;
        this.transactionResult = builder.transactionResult;
        this.event = builder.event;
        this.title = builder.title;
    }

    /**
     * Package-private, like the peripheral and result getters below, so only classes in this
     * package read them.
     */
    @NonNull
    TrackerAction getAction() {
        return action;
    }

    @Nullable
    JPPeripheral getPeripheral() {
        return peripheral;
    }

    @Nullable
    BPTitleDataResult getTitleDataResult() {
        return titleDataResult;
    }

    @Nullable
    BPAccessController.BPTransactionResult getTransactionResult() {
        return transactionResult;
    }

    @Nullable
    public BPTitle getTitle() {
        return title;
    }

    @Nullable
    public Event getEvent() {
        return event;
    }

    /**
     * Setters return the builder for chaining, e.g. new
     * Builder(action).setTitle(title).setEvent(Event.START).build(); calling a setter twice keeps
     * the last value.
     */
    public static class Builder {
        @NonNull private TrackerAction action;
        @Nullable private JPPeripheral peripheral;
        @Nullable private BPTitleDataResult titleDataResult;
        @Nullable private BPAccessController.BPTransactionResult transactionResult;
        @Nullable private BPTitle title;
        @Nullable private Event event;

        public Builder(@NonNull TrackerAction action) {
            this.action = action;
        }

        public Builder setPeripheral(@Nullable JPPeripheral peripheral) {
            this.peripheral = peripheral;
            return this;
        }

        public Builder setTitleDataResult(@Nullable BPTitleDataResult titleDataResult) {
            this.titleDataResult = titleDataResult;
            return this;
        }

        public Builder setTransactionResult(@Nullable BPAccessController.BPTransactionResult transactionResult) {
            this.transactionResult = transactionResult;
            return this;
        }

        public Builder setTitle(@Nullable BPTitle title) {
            this.title = title;
            return this;
        }

        public Builder setEvent(@Nullable Event event) {
            this.event = event;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several operations that
         * differ only in the fields set between calls.
         */
        public DigitalOperation build() {
            return new DigitalOperation(this);
        }
    }
}
