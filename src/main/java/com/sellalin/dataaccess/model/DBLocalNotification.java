/*
 * ORMLite row for a scheduled local notification. It ties a ticket, a booked ticket and a parking
 * id to a trigger time and a Type kind. Two column names differ from their field names
 * (booked_ticket, unix_time), so queries must use the TABLE_ constants, not the Java field names.
 * The generated id is 0 until the row is inserted.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class DBLocalNotification {

    public static final String TABLE_PKEY_ID                    = "id";

    public static final String TABLE_FIELD_TICKET               = "ticket";
    public static final String TABLE_FIELD_BOOKED_TICKET        = "booked_ticket";
    public static final String TABLE_FIELD_PARKING              = "parkingId";
    public static final String TABLE_FIELD_UNIX_TIME            = "unix_time";
    public static final String TABLE_FIELD_TYPE                 = "type";

    @DatabaseField(columnName = TABLE_PKEY_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = TABLE_FIELD_TICKET)
    private String ticketId;

    @DatabaseField(columnName = TABLE_FIELD_BOOKED_TICKET)
    private String bookedTicketId;

    @DatabaseField(columnName = TABLE_FIELD_PARKING)
    private String parkingId;

    /**
     * Boxed Long so the column can hold null. The constructor takes a primitive and autoboxes it,
     * while an object from the no-argument constructor keeps null until setUnixTime, so
     * getUnixTime can return null.
     */
    @DatabaseField(columnName = TABLE_FIELD_UNIX_TIME)
    private Long unixTime;

    /**
     * Stored by constant name, so renaming a Type constant breaks reading rows saved under the old
     * name.
     */
    @DatabaseField(columnName = TABLE_FIELD_TYPE, dataType = DataType.ENUM_STRING)
    private Type type;


    public enum Type {
        BOOKED_ENTER_DATE,
        BOOKED_EXIT_DATE,
        TIME_TO_EXIT_AFTER_PAYMENT
    }

    /**
     * Used by ORMLite to instantiate rows before it sets the fields.
     */
    public DBLocalNotification() {

    }

    /**
     * Leaves id for the database to generate on insert.
     */
    public DBLocalNotification(String ticketId, String bookedTicketId, String parkingId, long unixTime, Type notificationType) {
        this.ticketId = ticketId;
        this.bookedTicketId = bookedTicketId;
        this.parkingId = parkingId;
        this.unixTime = unixTime;
        this.type = notificationType;
    }

    //region Getter - Setter

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getBookedTicketId() {
        return bookedTicketId;
    }

    public void setBookedTicketId(String bookedTicketId) {
        this.bookedTicketId = bookedTicketId;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public Long getUnixTime() {
        return unixTime;
    }

    public void setUnixTime(Long unixTime) {
        this.unixTime = unixTime;
    }

    //endregion
}
