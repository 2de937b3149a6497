/*
 * Body describing a device status at a point in time. It is built through a nested Builder whose
 * chained status and timestamp methods store values that build() copies into a new request.
 */
package com.brivemex.sdk.api.services.accessautomation.request;

import com.brivemex.sdk.api.services.accessautomation.response.DeviceDTO;

public class SendDeviceStatusRequest {

    /**
     * A primitive long, so a timestamp never set on the builder is 0, while an unset status stays
     * null.
     */
    private long timestamp;
    private DeviceDTO.Status status;

    private SendDeviceStatusRequest(Builder builder) {
        this.timestamp = builder.timestamp;
        this.status = builder.status;
    }

    public static final class Builder {

        private DeviceDTO.Status status;
        private long timestamp;

        public Builder() {
        }

        public Builder status(DeviceDTO.Status val) {
            status = val;
            return this;
        }

        public Builder timestamp(long val) {
            timestamp = val;
            return this;
        }

        public SendDeviceStatusRequest build() {
            return new SendDeviceStatusRequest(this);
        }
    }
}
