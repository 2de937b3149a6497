/*
 * Start and end of a time range, both kept as unparsed strings.
 */
package com.brivemex.sdk.api.services.parking.response.statistics;

public class TimestampRangeDTO {
    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
