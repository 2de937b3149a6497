/*
 * Serializable parking record filled from JSON, carrying capability flags, a nested profile,
 * rating figures, coordinates and optional ticket settings. Name, qualifier, installation code,
 * address and coordinates have setters, so callers can patch a deserialized instance. Latitude and
 * longitude come from the coordinates array and fall back to 0.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParkingDTO implements Serializable {

    public enum Type {
        JMS, VMS, GENERIC
    }

    /**
     * The JSON key id is mapped to jwParkingId. Without this annotation the deserializer would
     * look for a jwParkingId key and leave the field null.
     */
    @SerializedName("id")
    private String jwParkingId;
    private String qualifier;
    private String installationCode;
    /**
     * These flags are boxed, so their is-getters return null when the JSON omits them. Assigning
     * such a null to a boolean throws NullPointerException.
     */
    private Boolean transientAllowed;
    private Boolean bookingAllowed;
    private Boolean subscriptionAllowed;
    private Boolean occupancyAllowed;
    private Boolean qrCodePrefixNeeded;
    private String name;
    private ParkingProfileDTO profile;
    /**
     * Rating average and count are primitives, so absent values read as 0.0 and 0.
     */
    private double ratingAverage;
    private int ratingCount;
    private String currencyCode;
    private int capacity;
    private Double[] coordinates;
    private boolean isFavourite;
    private String address;
    private boolean digitalTicketingEnabled;
    private boolean reviewEnabled;
    private Type type;
    /**
     * Ticket settings may be absent; callers must null-check getTicketManagement before reading
     * the drop options.
     */
    @Nullable
    private TicketManagementDTO ticketManagement;


    public String getJWParkingId() {
        return jwParkingId;
    }

    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    public String getInstallationCode() {
        return installationCode;
    }

    public void setInstallationCode(String installationCode) {
        this.installationCode = installationCode;
    }

    public Boolean isTransientAllowed() {
        return transientAllowed;
    }

    public Boolean isBookingAllowed() {
        return bookingAllowed;
    }

    public Boolean isSubscriptionAllowed() {
        return subscriptionAllowed;
    }

    public Boolean isOccupancyAllowed() {
        return occupancyAllowed;
    }

    public Boolean isQrCodePrefixNeeded() {
        return qrCodePrefixNeeded;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ParkingProfileDTO getProfile() {
        return profile;
    }

    public double getRatingAverage() {
        return ratingAverage;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Returns coordinates[0] when the array has at least two entries and that entry is non-null,
     * otherwise 0. For example, [45.1, 7.6, 0] still gives 45.1.
     */
    public double getLatitude() {
        return coordinates != null
                && coordinates.length >= 2
                && (coordinates[0]) != null ? ((coordinates[0])) : 0;
    }

    /**
     * Returns coordinates[1] under the same length rule, or 0 when that entry is null.
     */
    public double getLongitude() {
        return coordinates != null
                && coordinates.length >= 2
                && coordinates[1] != null ? (coordinates[1]) : 0;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in getLatitude and
     * getLongitude.
     */
    public void setCoordinates(Double[] coordinates) {
        this.coordinates = coordinates;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDigitalTicketingEnabled() {
        return digitalTicketingEnabled;
    }

    public boolean isReviewEnabled() {
        return reviewEnabled;
    }

    public Type getType() {
        return type;
    }

    @Nullable
    public TicketManagementDTO getTicketManagement() {
        return ticketManagement;
    }
}
