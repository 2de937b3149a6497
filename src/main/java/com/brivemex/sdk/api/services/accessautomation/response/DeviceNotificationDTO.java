/*
 * Read-only model of one device notification: its type, whether it is active and whether it is an
 * error, plus its creation and cleared timestamps.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

public class DeviceNotificationDTO {

    private String notificationType;
    private boolean active;
    /**
     * Both timestamps stay raw strings; this class does not parse them.
     */
    private String creationTimestamp;
    private String clearedTimestamp;
    private boolean isError;

    public String getNotificationType() {
        return notificationType;
    }

    public boolean isActive() {
        return active;
    }

    public String getCreationTimestamp() {
        return creationTimestamp;
    }

    public String getClearedTimestamp() {
        return clearedTimestamp;
    }

    public boolean isError() {
        return isError;
    }
}
