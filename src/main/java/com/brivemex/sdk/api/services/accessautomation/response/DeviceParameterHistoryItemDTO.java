/*
 * Read-only entry of a parameter's history: the parameter idx, the change timestamp and the new
 * value, with both of the last two kept as raw strings.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

public class DeviceParameterHistoryItemDTO {

    private int idx;
    private String timestamp;
    private String newValue;

    public int getIdx() {
        return idx;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNewValue() {
        return newValue;
    }
}
