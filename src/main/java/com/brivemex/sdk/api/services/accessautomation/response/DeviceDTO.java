/*
 * Serializable model of one device as returned by the device calls, with nested enums for
 * manufacturer, category and status. It has no setters or constructors beyond the default, so its
 * fields are filled reflectively during JSON deserialization and read through getters. Getters
 * marked @Nullable can return null and apply no defaults. Lists and the coordinates array are
 * returned by reference, so a caller that changes them changes this object.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class DeviceDTO implements Serializable {

    public enum Manufacturer {
        UNKNOWN,
        FAAC,
    }

    /**
     * These constant names double as the category query value in getDevices, so renaming one
     * changes what is sent.
     */
    public enum Category {
        UNKNOWN,
        GATE,
        DOOR
    }

    /**
     * STOP_TO_OPEN, STOP_TO_CLOSE, NIGHT_MODE and MANUAL_MODE share names with constants in
     * CommandDTO.Code. The two are separate enum types, and nothing here converts one into the
     * other.
     */
    public enum Status {
        UNKNOWN,

        OPENED_WITH_SENSORS_DISABLED,
        OPENED_WITH_SENSORS_ENABLED,
        CLOSED_WITH_SENSORS_ENABLED,
        STOP_TO_OPEN,
        STOP_TO_CLOSE,

        NIGHT_MODE,
        MANUAL_MODE,
        OPENED,
        CLOSED,
        OPENING,
        CLOSING
    }

    private String id;

    private String name;

    private String address;

    /**
     * The elements are boxed Doubles, so a single entry can be null.
     */
    private Double[] coordinates;

    @Nullable
    private String notes;

    private String ownerEmail;

    @Nullable
    private String ownerPhoenNumber;

    private int version;

    private Manufacturer manufacturer;

    private String serialNumber;

    private String boardType;

    private String firmware;

    private String configuration;

    private String macAddress;

    @Nullable
    private Category category;

    @Nullable
    private String description;

    private List<CommandDTO> commands;

    @Nullable
    private String cameraLink;

    @Nullable
    private String cameraUsername;
    @Nullable
    private String cameraPassword;

    @Nullable
    private WhitelistedUserDTO installer;

    @Nullable
    private WhitelistedUserDTO userHE;

    private List<WhitelistedUserDTO> whiteList;

    /**
     * Boxed Long so that a missing count reads as null rather than 0. Unboxing a null count into a
     * primitive throws a NullPointerException.
     */
    @Nullable
    private Long cyclesNumber;

    @Nullable
    private Long totalCyclesNumber;

    /**
     * Kept as a raw string; this class does no date parsing.
     */
    @Nullable
    private String lastConnectionOn;

    /**
     * Primitive booleans, so they read as false when the response omits them.
     */
    private boolean online;

    private boolean inError;

    @Nullable
    private List<String> pictures;

    /**
     * Boxed so that a missing default index reads as null rather than 0.
     */
    @Nullable
    private Integer defaultPictureIndex;

    @Nullable
    private List<DeviceParameterDTO> parameters;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the internal array itself, so writing into it changes this device.
     */
    public Double[] getCoordinates() {
        return coordinates;
    }

    @Nullable
    public String getNotes() {
        return notes;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    @Nullable
    public String getOwnerPhoenNumber() {
        return ownerPhoenNumber;
    }

    public int getVersion() {
        return version;
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getBoardType() {
        return boardType;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getConfiguration() {
        return configuration;
    }

    public String getMacAddress() {
        return macAddress;
    }

    @Nullable
    public Category getCategory() {
        return category;
    }

    @Nullable
    public String getDescription() {
        return description;
    }


    public List<CommandDTO> getCommands() {
        return commands;
    }

    @Nullable
    public String getCameraLink() {
        return cameraLink;
    }

    @Nullable
    public String getCameraUsername() {
        return cameraUsername;
    }

    @Nullable
    public String getCameraPassword() {
        return cameraPassword;
    }

    @Nullable
    public WhitelistedUserDTO getInstaller() {
        return installer;
    }

    @Nullable
    public WhitelistedUserDTO getUserHE() {
        return userHE;
    }

    public List<WhitelistedUserDTO> getWhiteList() {
        return whiteList;
    }

    @Nullable
    public Long getCyclesNumber() {
        return cyclesNumber;
    }

    @Nullable
    public Long getTotalCyclesNumber() {
        return totalCyclesNumber;
    }

    @Nullable
    public String getLastConnectionOn() {
        return lastConnectionOn;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isInError() {
        return inError;
    }

    @Nullable
    public List<String> getPictures() {
        return pictures;
    }

    @Nullable
    public Integer getDefaultPictureIndex() {
        return defaultPictureIndex;
    }

    @Nullable
    public List<DeviceParameterDTO> getParameters() {
        return parameters;
    }

}
