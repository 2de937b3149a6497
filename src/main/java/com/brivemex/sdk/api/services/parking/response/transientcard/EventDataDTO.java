/*
 * Event details attached to a transient card: an event id, a title and an image URL, all plain
 * strings.
 */
package com.brivemex.sdk.api.services.parking.response.transientcard;

import com.google.gson.annotations.SerializedName;

public class EventDataDTO {

    /**
     * The JSON key is "event", not the field name, so jwEventId is filled from that key.
     */
    @SerializedName("event")
    private String jwEventId;
    private String title;
    private String imageUrl;

    public String getJwEventId() {
        return jwEventId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
