/*
 * Holds new binary data and an optional exit time in minutes.
 */
package com.brivemex.sdk.api.services.parking.request;

public class UpdateTransientCardRequest {
    private byte[] binaryData;
    private Integer timeToExitInMinutes;

    /**
     * The array is stored by reference.
     */
    public UpdateTransientCardRequest(byte[] binaryData, Integer timeToExitInMinutes) {
        this.binaryData = binaryData;
        this.timeToExitInMinutes = timeToExitInMinutes;
    }
}
