/*
 * One tariff with an id, a numeric value and a label, made only through its Builder because the
 * constructor is private, and read-only afterwards because it has no setters. ParkingProfile holds
 * a list of these.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

public class ParkingTariff {
    private String id;
    private Double value;
    private String label;

    private ParkingTariff(Builder builder) {
        value = builder.value;
        label = builder.label;
        id = builder.id;
    }

    public String getId() {
        return id;
    }

    public Double getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public static class Builder {
        private Double value;
        private String label;
        private String id;

        public Builder setValue(Double value) {
            this.value = value;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Any field that was not set stays null, because build() runs no checks.
         */
        public ParkingTariff build() {
            return new ParkingTariff(this);
        }
    }
}
