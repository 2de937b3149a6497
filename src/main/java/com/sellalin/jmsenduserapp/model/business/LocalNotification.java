/*
 * Holds the data for one local notification: ticket and booked-ticket ids, parking id, a time and
 * a DBLocalNotification type. Instances are made only through the nested Builder. Its build call
 * copies the builder's current values into a new object that has getters but no setters.
 */
package com.sellalin.jmsenduserapp.model.business;

import com.sellalin.dataaccess.model.DBLocalNotification;

/**
 * Business model class for local notification
 */
public class LocalNotification {

    private String ticketId;

    private String bookedTicketId;

    /**
     * Boxed, so a time never set on the builder stays null instead of zero. Callers that unbox it
     * must check for null first.
     */
    private Long unixTime;

    private String parkingId;

    private DBLocalNotification.Type type;

    private LocalNotification(Builder builder) {
        ticketId = builder.ticketId;
        bookedTicketId = builder.bookedTicketId;
        parkingId = builder.parkingId;
        unixTime = builder.unixTime;
        type = builder.type;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getBookedTicketId() {
        return bookedTicketId;
    }

    public String getParkingId() {
        return parkingId;
    }

    public Long getUnixTime() {
        return unixTime;
    }

    public DBLocalNotification.Type getType() {
        return type;
    }

    /**
     * No setter checks its argument and build validates nothing, so any field left unset is null.
     * One builder can build several notifications, each taking the values set at that moment.
     */
    public static class Builder {

        private String ticketId;

        private String bookedTicketId;

        private String parkingId;

        private Long unixTime;

        private DBLocalNotification.Type type;

        public Builder setTicketId(String ticketId) {
            this.ticketId = ticketId;
            return this;
        }

        public Builder setBookedTicketId(String bookedTicketId) {
            this.bookedTicketId = bookedTicketId;
            return this;
        }

        public Builder setUnixTime(Long unixTime) {
            this.unixTime = unixTime;
            return this;
        }

        public Builder setParkingId(String parkingId) {
            this.parkingId = parkingId;
            return this;
        }

        public Builder setType(DBLocalNotification.Type type) {
            this.type = type;
            return this;
        }

        public LocalNotification build() {
            return new LocalNotification(this);
        }

    }

}
