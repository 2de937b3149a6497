/*
 * Immutable record of an area with an id and a jwParkingId, a Type, name, short name, path,
 * address, a booking flag and a two-slot coordinate array; it is created only through the nested
 * Builder. Two areas are equal when both their id and jwParkingId match. hashCode is built from
 * the same two values, so equal areas hash alike in hash-based collections.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

public class ParkingArea {

    public enum Type {
        GENERIC, COMPANY, SITE, PARKING, AREA, LOCATION
    }

    private String jwParkingId;
    private String id;
    private String name;
    private String shortName;
    private String path;
    private String address;
    private boolean bookingAllowed;
    private Double[] coordinates = new Double[2];
    private Type type;

    /**
     * The builder's jwCompanyId value is what becomes jwParkingId here; the coordinates array is
     * shared with the builder rather than copied.
     */
    private ParkingArea(Builder builder) {
        jwParkingId = builder.jwCompanyId;
        id = builder.id;
        name = builder.name;
        path = builder.path;
        shortName = builder.shortName;
        address = builder.address;
        bookingAllowed = builder.bookingAllowed;
        coordinates = builder.coordinates;
        type = builder.type;
    }

    public String getId() {
        return id;
    }

    public String getJwParkingId() {
        return jwParkingId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getPath() {
        return path;
    }

    public String getAddress() {
        return address;
    }

    public boolean isBookingAllowed() {
        return bookingAllowed;
    }

    public Double[] getCoordinates() {
        return coordinates;
    }

    /**
     * Slot 0 of coordinates, filled by setLatitude; null if never set.
     */
    public Double getLatitude() {
        return coordinates[0];
    }

    public Double getLongitude() {
        return coordinates[1];
    }

    public Type getType() {
        return type;
    }

    /**
     * Returns false whenever this area's id or jwParkingId is null, even when compared with
     * itself, so areas lacking either identifier match nothing.
     */
    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof ParkingArea) {
            ParkingArea otherArea = (ParkingArea) other;
            return id != null && jwParkingId != null &&
                    id.equals(otherArea.id) &&
                    jwParkingId.equals(otherArea.jwParkingId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Joins the two identifiers with an underscore: jwParkingId "P1" and id "A2" hash as
        // "P1_A2". Null parts become the text "null" instead of throwing.
        return (jwParkingId + "_" + id).hashCode();
    }

    /**
     * Each build shares this builder's coordinate array, so later latitude or longitude calls on
     * the same builder change areas already built.
     */
    public static class Builder {
        private String jwCompanyId;
        private String id;
        private String name;
        private String shortName;
        private String path;
        private String address;
        private boolean bookingAllowed;
        private Double[] coordinates = new Double[2];
        private Type type;

        public Builder setJwCompanyId(String jwCompanyId) {
            this.jwCompanyId = jwCompanyId;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setShortName(String shortName) {
            this.shortName = shortName;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setBookingAllowed(boolean bookingAllowed) {
            this.bookingAllowed = bookingAllowed;
            return this;
        }

        /**
         * Takes a primitive double that is boxed into slot 0, so latitude cannot be null here
         * while longitude can.
         */
        public Builder setLatitude(double latitude) {
            coordinates[0] = latitude;
            return this;
        }

        public Builder setLongitude(Double coordinates) {
            this.coordinates[1] = coordinates;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public ParkingArea build() {
            return new ParkingArea(this);
        }
    }

}
