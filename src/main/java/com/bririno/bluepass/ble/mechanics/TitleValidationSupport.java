package com.bririno.bluepass.ble.mechanics;

/**
 * Whether this library validates a pending title with the accessory before an access request.
 * It always does; whether a given accessory supports it is BPBeaconBP.isTitleValidationSupported().
 */
final class TitleValidationSupport {

    /**
     * Not instantiable; only the static query is used.
     */
    private TitleValidationSupport() {
    }

    /**
     * A constant, so callers still need the accessory's own support before validating.
     */
    static boolean isTitleValidationSupported() {
        return true;
    }
}
