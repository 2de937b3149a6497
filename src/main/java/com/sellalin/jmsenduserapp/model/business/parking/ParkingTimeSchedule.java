/*
 * Holds one schedule line as five values fixed at build time. There are no setters, so a built
 * schedule does not change. It is built only through Builder, whose unset fields stay null. from
 * and to stay strings: nothing parses them or checks that from comes before to.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

import java.io.Serializable;

/**
 * One opening-hours line of a parking profile: a day label, the period of the day and its from
 * and to times as the server writes them (e.g. "08:00"). Serializable because ParkingProfile is.
 */
public class ParkingTimeSchedule implements Serializable {

    private String id;
    private ParkingTimeSchedulePeriod period;
    private String from;
    private String to;
    private String label;

    /**
     * Copies the builder's values, so reusing the builder for the next line, e.g. changing only
     * setLabel, gives a second, separate schedule.
     */
    private ParkingTimeSchedule(Builder builder) {
        id = builder.id;
        period = builder.period;
        from = builder.from;
        to = builder.to;
        label = builder.label;
    }

    public String getId() {
        return id;
    }

    public ParkingTimeSchedulePeriod getPeriod() {
        return period;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getLabel() {
        return label;
    }

    public static class Builder {

        private String id;
        private ParkingTimeSchedulePeriod period;
        private String from;
        private String to;
        private String label;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPeriod(ParkingTimeSchedulePeriod period) {
            this.period = period;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Nothing is required: build() on an empty builder gives a schedule with every field null.
         */
        public ParkingTimeSchedule build() {
            return new ParkingTimeSchedule(this);
        }
    }
}
