/*
 * Maps one row of an ORMLite table. The column-name constants name each column and reach the
 * fields through @DatabaseField, so queries can use the constants instead of literal names. Rows
 * are keyed by a string id that the caller supplies. The no-argument constructor and the setters
 * let ORMLite build instances and fill them from rows.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * An area of a parking (a floor, a zone, a site...), referenced by the transient cards parked in it.
 */
public class DBParkingArea {

    /**
     * Column names. Changing one renames the column in the mapping, so a table created under the
     * old name no longer matches the class.
     */
    public static final String TABLE_PKEY_ID = "id";
    public static final String TABLE_FIELD_PARKING_ID = "parkingId";
    public static final String TABLE_FIELD_NAME = "name";
    public static final String TABLE_FIELD_SHORT_NAME = "shortName";
    public static final String TABLE_FIELD_PATH = "path";
    public static final String TABLE_FIELD_ADDRESS = "address";
    public static final String TABLE_FIELD_LATITUDE = "latitude";
    public static final String TABLE_FIELD_LONGITUDE = "longitude";
    public static final String TABLE_FIELD_BOOKING_ALLOWED = "bookingAllowed";
    public static final String TABLE_FIELD_TYPE = "type";

    /**
     * Stored by constant name; renaming a constant breaks existing rows.
     */
    public enum Type {
        GENERIC, AREA, COMPANY, LOCATION, PARKING, SITE
    }

    /**
     * Primary key that ORMLite does not generate, so the caller sets it before writing; two areas
     * with the same id map to one row.
     */
    @DatabaseField(columnName = TABLE_PKEY_ID, id = true, generatedId = false)
    private String id;

    /**
     * A plain string column, not a foreign field, so reading an area loads no parking object.
     */
    @DatabaseField(columnName = TABLE_FIELD_PARKING_ID)
    private String parkingId;

    @DatabaseField(columnName = TABLE_FIELD_NAME)
    private String name;

    @DatabaseField(columnName = TABLE_FIELD_SHORT_NAME)
    private String shortName;

    @DatabaseField(columnName = TABLE_FIELD_PATH)
    private String path;

    @DatabaseField(columnName = TABLE_FIELD_ADDRESS)
    private String address;

    /**
     * Primitive doubles, so an area built with new holds 0.0 for both coordinates until they are
     * set.
     */
    @DatabaseField(columnName = TABLE_FIELD_LATITUDE)
    private double latitude;

    @DatabaseField(columnName = TABLE_FIELD_LONGITUDE)
    private double longitude;

    /**
     * Primitive boolean, false on a new instance.
     */
    @DatabaseField(columnName = TABLE_FIELD_BOOKING_ALLOWED)
    private boolean bookingAllowed;

    /**
     * Starts as GENERIC, so an area written without a call to setType is stored as GENERIC.
     */
    @DatabaseField(columnName = TABLE_FIELD_TYPE, dataType = DataType.ENUM_STRING)
    private Type type = Type.GENERIC;

    public DBParkingArea() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isBookingAllowed() {
        return bookingAllowed;
    }

    public void setBookingAllowed(boolean bookingAllowed) {
        this.bookingAllowed = bookingAllowed;
    }

    public Type getType() {
        return type;
    }

    /**
     * Accepts null, which replaces the GENERIC default.
     */
    public void setType(Type type) {
        this.type = type;
    }
}
