/*
 * One tracked event: an action, the user, the country, optional coordinates and a map of extra
 * details. It is bound to a register by that register's timestamp and stamped with its own
 * creation time. JWTracker fills it in after construction and queues it for sync. Detail keys
 * arrive as enum constants and are stored by their string values, so the map holds those strings.
 */
package com.brivemex.common.tracking.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Trace implements Serializable, com.brivemex.sdk.api.services.tracking.request.Trace {

    public enum DetailsKey {
        SESSION_DURATION("sessionDuration"),
        INSTALLATION_CODE("installationCode"),
        QUALIFIER("qualifier"),
        ERROR_CODE("errorCode"),
        ERROR_NAME("errorName"),
        TRANSACTION_ERROR_CODE("transactionErrorCode"),
        TRANSACTION_ERROR_NAME("transactionErrorName"),
        TITLE("title"),
        TITLE_STATE("titleState"),
        AMOUNT_VALUE("amountValue"),
        AMOUNT_CURRENCY("amountCurrency"),
        TIME_TO_EXIT_IN_MINUTES("timeToExitInMinutes"),
        PROTOCOL_VERSION("protocolVersion"),
        TITLE_RECEIVED_DATA("titleReceivedData"),
        DEVICE_TYPE("deviceType"),
        DISPENSER_ID("dispenserId"),
        GMT("gmt"),
        TIMESTAMP("timestamp"),
        IS_TITLE_VALIDATION_SUPPORTED("isTitleValidationSupported"),
        JW_PARKING_ID("jwParkingId"),
        JW_PASS_ID("jwPassId"),
        PASS_TYPE("passType"),
        ADV("adv");

        /**
         * String used as the key in a trace's details map.
         */
        private final String value;

        DetailsKey(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
    private String action;
    private String configurationId;
    private String country;
    private Map<String, Object> details;
    private String userId;
    private String deviceId;
    /**
     * Two null slots until setCoordinates replaces the array.
     */
    private Double[] coordinates = new Double[2];
    private long registerTimestamp;
    private long traceTimestamp;

    public Trace(long registerTimestamp) {
        this.registerTimestamp = registerTimestamp;
        // Creation time; JWTracker subtracts two of these to get the session duration.
        this.traceTimestamp = System.currentTimeMillis();
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    @NonNull
    public String getAction() {
        return action;
    }

    @Override
    @NonNull
    public String getTimestamp() {
        // Formatted in the default time zone and locale, ending in a numeric offset such as +0100.
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date(getTraceTimestamp()));
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public Double[] getCoordinates() {
        return coordinates;
    }

    @Override
    public Map<String, Object> getDetails() {
        return details;
    }

    @Override
    public String getConfigurationId() {
        return configurationId;
    }

    @Override
    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    @NonNull
    public String getCountry() {
        return country;
    }

    public long getRegisterTimestamp() {
        return registerTimestamp;
    }

    public void setCoordinates(Double[] coordinates) {
        this.coordinates = coordinates;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getTraceTimestamp() {
        return traceTimestamp;
    }

    public void addDetails(Map<DetailsKey, Object> details) {
        // Created lazily so both addDetails overloads share one map; a null argument still leaves
        // an empty map behind.
        if (this.details == null) {
            this.details = new HashMap<>();
        }
        if (details != null) {
            for (Map.Entry<DetailsKey, Object> detailsKeyObjectEntry : details.entrySet()) {
                // Each enum key is stored by its string value, so SESSION_DURATION becomes
                // "sessionDuration", and a repeated key overwrites the earlier value.
                this.details.put(detailsKeyObjectEntry.getKey().getValue(), detailsKeyObjectEntry.getValue());
            }
        }
    }

    /**
     * Same key conversion as above, for a single entry.
     */
    public void addDetails(@NonNull DetailsKey key, @NonNull Object value) {
        if (details == null) {
            details = new HashMap<>();
        }
        details.put(key.getValue(), value);
    }
}
