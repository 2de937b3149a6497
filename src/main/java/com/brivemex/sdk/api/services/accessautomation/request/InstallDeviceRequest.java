/*
 * Holds the body of the device installation request, filled in through the nested Builder. Each
 * builder method stores one value and returns the builder, so calls can be chained. build() then
 * passes the builder to the private constructor, which copies every stored value into the new
 * request. The request has no getters or setters, so its values can only be read reflectively, for
 * example by a JSON serializer.
 */
package com.brivemex.sdk.api.services.accessautomation.request;

import com.brivemex.sdk.api.services.accessautomation.response.CommandDTO;
import com.brivemex.sdk.api.services.accessautomation.response.DeviceDTO;

import java.util.List;

public class InstallDeviceRequest {

    private String serialNumber;
    private String installationToken;
    private String name;
    private String ownerEmail;
    private String address;
    /**
     * The array reference is stored as given, so later changes to the caller's array show up in
     * this request.
     */
    private Double[] coordinates;
    private String notes;
    private DeviceDTO.Manufacturer manufacturer;
    private DeviceDTO.Category category;
    private List<CommandDTO> commands;

    /**
     * Private, so instances come only from Builder.build(). References are copied once:
     * reassigning a builder field later does not affect a built request, but the arrays and lists
     * are shared, not duplicated.
     */
    private InstallDeviceRequest(Builder builder) {
        this.serialNumber = builder.serialNumber;
        this.installationToken = builder.installationToken;
        this.name = builder.name;
        this.ownerEmail = builder.ownerEmail;
        this.address = builder.address;
        this.coordinates = builder.coordinates;
        this.address = builder.address;
        this.notes = builder.notes;
        this.manufacturer = builder.manufacturer;
        this.category = builder.category;
        this.commands = builder.commands;
    }

    /**
     * A builder can be reused; calling build() again yields another request holding the builder's
     * current values.
     */
    public static final class Builder {
        private String serialNumber;
        private String installationToken;
        private String name;
        private String ownerEmail;
        private String address;
        private Double[] coordinates;
        private String notes;
        private DeviceDTO.Manufacturer manufacturer;
        private DeviceDTO.Category category;
        private List<CommandDTO> commands;

        public Builder() {
        }

        public Builder serialNumber(String val) {
            serialNumber = val;
            return this;
        }

        public Builder installationToken(String val) {
            installationToken = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder ownerEmail(String val) {
            ownerEmail = val;
            return this;
        }
        public Builder address(String val) {
            address = val;
            return this;
        }
        /**
         * No length or content check is made; the array is kept exactly as passed.
         */
        public Builder coordinates(Double[] val) {
            coordinates = val;
            return this;
        }

        public Builder notes(String val) {
            notes = val;
            return this;
        }

        /**
         * Sets the category field despite the method name; this request has no separate type
         * value.
         */
        public Builder type(DeviceDTO.Category val) {
            category = val;
            return this;
        }

        public Builder manufacturer(DeviceDTO.Manufacturer val) {
            manufacturer = val;
            return this;
        }

        /**
         * The list is stored by reference, and null leaves commands unset.
         */
        public Builder commands(List<CommandDTO> val) {
            commands = val;
            return this;
        }

        /**
         * build() checks nothing, so any value never set stays null in the request.
         */
        public InstallDeviceRequest build() {
            return new InstallDeviceRequest(this);
        }
    }
}
