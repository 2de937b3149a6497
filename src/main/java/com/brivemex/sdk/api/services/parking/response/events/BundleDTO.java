/*
 * Read-only holder for one bundle in an event detail: start and end dates as strings, each with a
 * separate int offset, plus a title and an integer unit price. There are no setters, so the values
 * can only come from JSON, matched by field name.
 */
package com.brivemex.sdk.api.services.parking.response.events;

public class BundleDTO {
    private String endDate;
    private int endDateOffset;
    private String id;
    private String startDate;
    private int startDateOffset;
    private String title;
    private int unitPrice;

    public String getId() {
        return id;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getEndDateOffset() {
        return endDateOffset;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStartDateOffset() {
        return startDateOffset;
    }

    public String getTitle() {
        return title;
    }

    public int getUnitPrice() {
        return unitPrice;
    }
}
