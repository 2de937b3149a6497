/*
 * Read-only event summary filled from JSON, holding text details, contact fields, two image fields
 * and a coordinates array. EventDetailDTO extends it, and the event list responses use it as their
 * element type.
 */
package com.brivemex.sdk.api.services.parking.response.events;

import com.google.gson.annotations.SerializedName;

public class EventDTO {
    /**
     * The annotation names the same key as the field, so the field can be renamed while still
     * reading the JSON key id.
     */
    @SerializedName("id")
    private String id;
    private String title;
    private String address;
    private String description;
    private String displayEndDate;
    private String displayStartDate;
    private String email;
    private String image;
    private String imageUrl;
    private String phoneNumber;
    private String webSite;
    /**
     * Unlike AreaDTO and ParkingDTO, no getter here checks this array's length or its null
     * entries; callers must do that themselves.
     */
    private Double[] coordinates;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayEndDate() {
        return displayEndDate;
    }

    public String getDisplayStartDate() {
        return displayStartDate;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWebSite() {
        return webSite;
    }

    /**
     * Returns the stored array itself, so a caller that changes its entries also changes this
     * object.
     */
    public Double[] getCoordinates() {
        return coordinates;
    }
}
