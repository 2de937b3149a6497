/*
 * Mutable model of a parking facility: identifiers, a name and an address, latitude and longitude
 * in a two-slot array, capacity, permission flags, rating figures, a profile, a type and its list
 * of ParkingArea objects. Instances come from the nested Builder, whose setters fill matching
 * fields that the constructor copies over in one step. Rating, favourite, timestamp, areas and
 * address can still be changed afterwards through setters. Equality is by jwParkingId, and being
 * Serializable lets it travel inside Parcels such as Event's parking list.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Parking implements Serializable {

    private Date lastUpdateTimestamp;
    private List<ParkingArea> areas = null;
    private String qualifier;
    private String installationCode;
    private String jwParkingId;
    /**
     * Index 0 holds latitude and index 1 longitude, as getLatitude and getLongitude read them; the
     * constructor replaces this array with the builder's.
     */
    private Double[] coordinates = new Double[2];
    private String name;
    private String address;
    /**
     * Primitive, so it is false unless set, unlike the four Boolean permission flags below, which
     * stay null when the builder leaves them unset.
     */
    private boolean isFavourite;
    private Boolean isTransientAllowed;
    private Boolean isBookingAllowed;
    private Boolean isSeasonalAllowed;
    private Boolean isOccupancyAllowed;
    private int capacity;
    private boolean digitalTicketingEnabled;
    private String currencyCode;
    private double ratingAverage = 0d;
    private int ratingCount = 0;
    private ParkingProfile profile;
    private boolean reviewEnabled;
    private Type type;
    private boolean qrCodePrefixNeeded;

    /**
     * Read through getType; it stays null when the builder is not given one.
     */
    public enum Type {
        JMS, VMS, GENERIC
    }

    /**
     * Copies every builder field; the coordinates and areas references are shared with the
     * builder, not copied.
     */
    Parking(Builder builder) {
        lastUpdateTimestamp = builder.lastUpdateTimestamp;
        areas = builder.areas;
        qualifier = builder.qualifier;
        installationCode = builder.installationCode;
        jwParkingId = builder.jwParkingId;
        coordinates = builder.coordinates;
        name = builder.name;
        address = builder.address;
        isFavourite = builder.isFavourite;
        isTransientAllowed = builder.isTransientAllowed;
        isBookingAllowed = builder.isBookingAllowed;
        isSeasonalAllowed = builder.isSeasonalAllowed;
        isOccupancyAllowed = builder.isOccupancyAllowed;
        capacity = builder.capacity;
        digitalTicketingEnabled = builder.digitalTicketingEnabled;
        currencyCode = builder.currencyCode;
        ratingAverage = builder.ratingAverage;
        ratingCount = builder.ratingCount;
        profile = builder.profile;
        reviewEnabled = builder.reviewEnabled;
        type = builder.type;
        qrCodePrefixNeeded = builder.qrCodePrefixNeeded;
    }

    public String getQualifier() {
        return qualifier;
    }

    public String getInstallationCode() {
        return installationCode;
    }

    public String getJWParkingId() {
        return jwParkingId;
    }

    public Double[] getCoordinates() {
        return coordinates;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Boxes the primitive field, so the result is never null, whereas the Boolean getters below
     * may return null.
     */
    public Boolean isFavourite() {
        return isFavourite;
    }

    public Boolean isTransientAllowed() {
        return isTransientAllowed;
    }

    public Boolean isBookingAllowed() {
        return isBookingAllowed;
    }

    public Boolean isSeasonalAllowed() {
        return isSeasonalAllowed;
    }

    public Boolean isOccupancyAllowed() {
        return isOccupancyAllowed;
    }

    public boolean isQrCodePrefixNeeded() {
        return qrCodePrefixNeeded;
    }

    public int getCapacity() {
        return capacity;
    }

    public Date getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    /**
     * Slot 0 of coordinates; null when latitude was never set, and an out-of-bounds error if
     * setCoordinates supplied an empty array.
     */
    public Double getLatitude() {
        return coordinates[0];
    }

    public ParkingProfile getParkingProfile() {
        return profile;
    }

    /**
     * Slot 1 of coordinates; null when longitude was never set.
     */
    public Double getLongitude() {
        return coordinates[1];
    }

    public List<ParkingArea> getAreas() {
        return areas;
    }

    public double getRatingAverage() {
        return ratingAverage;
    }

    public void setRatingAverage(double ratingAverage) {
        this.ratingAverage = ratingAverage;
    }

    /**
     * Rating figures are settable after build, so an existing instance can be updated without
     * rebuilding it.
     */
    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean isDigitalTicketingEnabled() {
        return digitalTicketingEnabled;
    }

    /**
     * The value is unboxed into the primitive field, so passing null throws NullPointerException.
     */
    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }

    public void setLastUpdateTimestamp(Date lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public void setAreas(List<ParkingArea> areas) {
        this.areas = areas;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Type getType() {
        return type;
    }

    public boolean isReviewEnabled() {
        return reviewEnabled;
    }

    /**
     * The same object is equal at once; otherwise another Parking is equal when its jwParkingId
     * equals this one's, whatever the other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Parking
                && (obj == this || ((Parking) obj).jwParkingId.equals(jwParkingId));

    }

    /**
     * Falls back to jwParkingId when name is null or empty, since TextUtils.isEmpty checks both;
     * for example, name "" and id "P7" yield "P7".
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(name) ? jwParkingId : name;
    }


    /**
     * Setters return the builder for chaining and may be called in any order; build can be called
     * repeatedly, and each call gives a new Parking from the current values.
     */
    public static class Builder {
        private Date lastUpdateTimestamp;
        private List<ParkingArea> areas = null;
        private String qualifier;
        private String installationCode;
        private String jwParkingId;
        /**
         * The built Parking takes this same array, so calling setLatitude or setLongitude on the
         * builder after build also changes that Parking's coordinates.
         */
        private Double[] coordinates = new Double[2];
        private String name;
        private String address;
        private boolean isFavourite;
        private Boolean isTransientAllowed;
        private Boolean isBookingAllowed;
        private Boolean isSeasonalAllowed;
        private Boolean isOccupancyAllowed;
        private int capacity;
        private boolean digitalTicketingEnabled;
        private String currencyCode;

        private double ratingAverage = 0d;
        private int ratingCount = 0;
        private ParkingProfile profile;
        private boolean reviewEnabled;
        private Type type;
        private boolean qrCodePrefixNeeded;


        /**
         * Replaces the two-slot array as a whole; later setLatitude and setLongitude calls write
         * into the array passed here, which needs at least two slots for them.
         */
        public Builder setCoordinates(Double[] coordinates) {
            this.coordinates = coordinates;
            return this;
        }

        public Builder setLastUpdateTimestamp(Date lastUpdateTimestamp) {
            this.lastUpdateTimestamp = lastUpdateTimestamp;
            return this;
        }

        public Builder setAreas(List<ParkingArea> areas) {
            this.areas = areas;
            return this;
        }

        public Builder setQualifier(String qualifier) {
            this.qualifier = qualifier;
            return this;
        }

        public Builder setInstallationCode(String installationCode) {
            this.installationCode = installationCode;
            return this;
        }

        public Builder setJwParkingId(String jwParkingId) {
            this.jwParkingId = jwParkingId;
            return this;
        }

        /**
         * Writes slot 0 of the current array, the slot getLatitude reads.
         */
        public Builder setLatitude(Double latitude) {
            coordinates[0] = latitude;
            return this;
        }

        /**
         * Writes slot 1, the slot getLongitude reads.
         */
        public Builder setLongitude(Double longitude) {
            coordinates[1] = longitude;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setFavourite(boolean favourite) {
            isFavourite = favourite;
            return this;
        }

        public Builder setTransientAllowed(Boolean transientAllowed) {
            isTransientAllowed = transientAllowed;
            return this;
        }

        public Builder setBookingAllowed(Boolean bookingAllowed) {
            isBookingAllowed = bookingAllowed;
            return this;
        }

        public Builder setSeasonalAllowed(Boolean seasonalAllowed) {
            isSeasonalAllowed = seasonalAllowed;
            return this;
        }

        public Builder setOccupancyAllowed(Boolean occupancyAllowed) {
            isOccupancyAllowed = occupancyAllowed;
            return this;
        }

        public Builder setQrCodePrefixNeeded(boolean qrCodePrefixNeeded) {
            this.qrCodePrefixNeeded = qrCodePrefixNeeded;
            return this;
        }

        public Builder setCapacity(int capacity) {
            this.capacity = capacity;
            return this;
        }

        public Builder setDigitalTicketingEnabled(boolean digitalTicketingEnabled) {
            this.digitalTicketingEnabled = digitalTicketingEnabled;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        /**
         * Defaults to 0, like ratingCount, when not set, so an unrated parking reads as average 0
         * with count 0.
         */
        public Builder setRatingAverage(double ratingAverage) {
            this.ratingAverage = ratingAverage;
            return this;
        }

        public Builder setRatingCount(int ratingCount) {
            this.ratingCount = ratingCount;
            return this;
        }

        public Builder setProfile(ParkingProfile profile) {
            this.profile = profile;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setReviewEnabled(boolean reviewEnabled) {
            this.reviewEnabled = reviewEnabled;
            return this;
        }

        public Parking build() {
            return new Parking(this);
        }

    }

}
