package com.brivemex.sdk.api.services.parking.response.parking;

/**
 * One opening-hours line: a label (the day), the period of the day, and its from and to times.
 */
public class ParkingTimeScheduleDTO {

    private String label;
    private ParkingTimeSchedulePeriodDTO period;
    /**
     * from and to stay the server's strings; nothing here parses or checks them.
     */
    private String from;
    private String to;

    public String getLabel() {
        return label;
    }

    public ParkingTimeSchedulePeriodDTO getPeriod() {
        return period;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
