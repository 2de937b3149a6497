/*
 * Carries the data for a Transient Card update: a local id, a remote ticket id, a user id, an
 * optional exit time and a binary payload. The constructor and setTimeToExitInMinutes both turn a
 * zero exit time into null, so the getter returns either null or a nonzero minute count.
 * getBinaryData returns an empty array in place of a missing payload.
 */
package com.sellalin.jmsenduserapp.model.synchronizer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * Represents a reusable request to update a Transient Card.
 */
public class UpdateTransientCard implements Serializable {
    private String id;
    private String jwTicketId;
    private final String userId;
    private Integer timeToExitInMinutes;
    private byte[] binaryData;

    public UpdateTransientCard(final String id,
                               final String jwTicketId,
                               final String userId,
                               final @Nullable Integer timeToExitInMinutes,
                               final byte[] binaryData) {
        this.id = id;
        this.jwTicketId = jwTicketId;
        this.userId = userId;
        // Zero means no exit time: 0 is stored as null, 15 stays 15 and null stays null.
        // setTimeToExitInMinutes repeats this rule, so the two must change together.
        if (timeToExitInMinutes != null && timeToExitInMinutes == 0) {
            this.timeToExitInMinutes = null;
        } else {
            this.timeToExitInMinutes = timeToExitInMinutes;
        }
        this.binaryData = binaryData;
    }

    public String getId() {
        return id;
    }

    @NonNull
    public byte[] getBinaryData() {
        // Returns a new empty array on each call while the payload is unset, so callers never get
        // null.
        return binaryData == null ? new byte[0] : binaryData;
    }

    public String getJwTicketId() {
        return jwTicketId;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getTimeToExitInMinutes() {
        return timeToExitInMinutes;
    }

    /**
     * Convenience method for transforming timeToExitInMinutes to null when zero.
     */
    public void setTimeToExitInMinutes(@Nullable final Integer timeToExitInMinutes) {
        if (timeToExitInMinutes != null && timeToExitInMinutes == 0) {
            this.timeToExitInMinutes = null;
        } else {
            this.timeToExitInMinutes = timeToExitInMinutes;
        }
    }

    public void setBinaryData(byte[] binaryData) {
        this.binaryData = binaryData;
    }
}
