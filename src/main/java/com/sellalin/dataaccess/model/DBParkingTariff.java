package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * One tariff line of a parking profile (a label and its price). The columns are those of the
 * `dbparkingtariff` table that DatabaseHelper creates.
 */
public class DBParkingTariff {

    public static final String TABLE_PKEY_ID = "id";
    public static final String TABLE_FIELD_LABEL = "label";
    public static final String TABLE_FIELD_VALUE = "value";
    /**
     * The DAOs delete by this name, so it must stay equal to the field's columnName.
     */
    public static final String TABLE_FKEY_PARKING_PROFILE = "parkingProfile";

    /**
     * Set by the caller before create, since ORMLite does not generate it.
     */
    @DatabaseField(columnName = TABLE_PKEY_ID, id = true, generatedId = false)
    private String id;

    @DatabaseField(columnName = TABLE_FIELD_LABEL)
    private String label;

    /**
     * Boxed, so a tariff without a price stays null instead of reading as 0.
     */
    @DatabaseField(columnName = TABLE_FIELD_VALUE)
    private Double value;

    /**
     * Stores the profile's id; the DAOs delete a profile's tariffs by this column.
     */
    @DatabaseField(columnName = TABLE_FKEY_PARKING_PROFILE, foreign = true)
    private DBParkingProfile parkingProfile;

    /**
     * No-argument constructor needed by ORMLite when reading rows.
     */
    public DBParkingTariff() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public DBParkingProfile getParkingProfile() {
        return parkingProfile;
    }

    /**
     * ORMLite writes only the profile's id, so the profile must already have one.
     */
    public void setParkingProfile(DBParkingProfile parkingProfile) {
        this.parkingProfile = parkingProfile;
    }
}
