/*
 * Holds the three identifiers used to delete a Transient Card; there are no setters, so all values
 * are fixed by the constructor.
 */
package com.sellalin.jmsenduserapp.model.synchronizer;

import java.io.Serializable;

/**
 * Represents a reusable request to delete a Transient Card.
 */
public class DisposeTransientCard implements Serializable {
    private final String id;
    /**
     * Not final like its neighbours, yet nothing in this class reassigns it after construction.
     */
    private String jwTransientCardId;
    private final String userId;

    public DisposeTransientCard(final String id, final String jwTransientCardId, final String userId) {
        this.id = id;
        this.jwTransientCardId = jwTransientCardId;
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public String getJwTransientCardId() {
        return jwTransientCardId;
    }

    public String getUserId() {
        return userId;
    }
}
