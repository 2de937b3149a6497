/*
 * Pairs a Key from a fixed enum with an enabled flag and optional attributes. The flag reads false
 * when unset, and the key stays null when unset.
 */
package com.brivemex.sdk.api.services.whitelabel.response;

/**
 * One feature of the white label, as the server sends it.
 */
public class AvailableFeatureDTO {

    public enum Key {
        GUEST_MODE,
        ANALYTICS,
        BOOKING,
        SUBSCRIPTION,
        TRANSIENT,
        REALTIME_OCCUPANCY,
        B2C_VOUCHER,
        INTERACTION_BUTTON
    }

    private Key key;
    private boolean enabled;
    /**
     * Null when not set; the parkings it lists are AvailableFeatureParkingDTO entries.
     */
    private AvailableFeatureAttributesDTO attributes;

    public Key getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AvailableFeatureAttributesDTO getAttributes() {
        return attributes;
    }
}
