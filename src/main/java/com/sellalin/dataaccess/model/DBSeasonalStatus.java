/*
 * Maps one seasonal's current status to a row: a state, presence data (area id and names,
 * installation code, an elsewhere flag), an entry date, a validity window and a balance. Each
 * moment is kept as a UTC string paired with a separate int in a GMT column. The combined setters
 * setEntryDate, setValidFrom and setValidTo write both halves in one call so the pair stays
 * together. The key is a string the caller supplies, and DBSeasonal reads the whole row along with
 * itself through its status foreign field.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * {@link DBSeasonalStatus} is how the seasonals status type are stored in the database.
 */
@SuppressWarnings({"WeakerAccess", "unused", "SingleCharAlternation"})
public class DBSeasonalStatus {

    // The key is a string the caller supplies; it is not generated.
    public static final String TABLE_PKEY_ID = "id";
    public static final String TABLE_FIELD_STATE = "state";
    public static final String TABLE_FIELD_PRESENCE_AREA_JANUS_ID = "presenceAreaJanusId";
    public static final String TABLE_FIELD_PRESENCE_AREA_SHORT_NAME = "presenceAreaShortName";
    public static final String TABLE_FIELD_PRESENCE_AREA_NAME = "presenceAreaName";
    public static final String TABLE_FIELD_PRESENCE_PARKING_INSTALLATION_CODE = "presenceParkingInstallationCode";
    public static final String TABLE_FIELD_PRESENCE_ELSE_WHERE = "presenceElseWhere";
    public static final String TABLE_FIELD_ENTRY_DATE_UTC = "entryDateUTC";
    public static final String TABLE_FIELD_ENTRY_DATE_GMT = "entryDateGMT";
    public static final String TABLE_FIELD_LOCAL_ENTRY_TIMESTAMP = "localEntryTimestamp";
    public static final String TABLE_FIELD_VALID_FROM_UTC = "validFromUTC";
    public static final String TABLE_FIELD_VALID_FROM_GMT = "validFromGMT";
    public static final String TABLE_FIELD_VALID_TO_UTC = "validToUTC";
    public static final String TABLE_FIELD_VALID_TO_GMT = "validToGMT";
    public static final String TABLE_FIELD_BALANCE_VALUE = "balanceValue";
    public static final String TABLE_FIELD_BALANCE_CURRENCY = "balanceCurrency";
    public static final String TABLE_FIELD_LAST_MOBILE_UPDATE_DATE = "lastMobileUpdateDate";

    // values

    @DatabaseField(columnName = TABLE_FIELD_STATE, dataType = DataType.ENUM_STRING)
    private DBSeasonalState state;
    // Presence
    @DatabaseField(columnName = TABLE_FIELD_PRESENCE_AREA_JANUS_ID)
    private Long presenceAreaJanusId;
    @DatabaseField(columnName = TABLE_FIELD_PRESENCE_AREA_NAME)
    private String presenceAreaName;
    @DatabaseField(columnName = TABLE_FIELD_PRESENCE_AREA_SHORT_NAME)
    private String presenceAreaShortName;
    @DatabaseField(columnName = TABLE_FIELD_PRESENCE_PARKING_INSTALLATION_CODE)
    private String presenceParkingInstallationCode;
    // Boxed, so it can hold true, false or null when nothing was set.
    @DatabaseField(columnName = TABLE_FIELD_PRESENCE_ELSE_WHERE)
    private Boolean presenceElseWhere;
    // Entry date
    @DatabaseField(columnName = TABLE_FIELD_ENTRY_DATE_UTC)
    private String entryDateUTC;
    // A primitive int, as are validFromGMT and validToGMT, so an unset value reads as 0 and cannot
    // be told apart from a stored 0.
    @DatabaseField(columnName = TABLE_FIELD_ENTRY_DATE_GMT)
    private int entryDateGMT;
    // Boxed Long that no method here derives from entryDateUTC; it changes only through
    // setLocalEntryTimestamp.
    @DatabaseField(columnName = TABLE_FIELD_LOCAL_ENTRY_TIMESTAMP)
    private Long localEntryTimestamp;
    // Validity dates
    @DatabaseField(columnName = TABLE_FIELD_VALID_FROM_UTC)
    private String validFromUTC;
    @DatabaseField(columnName = TABLE_FIELD_VALID_FROM_GMT)
    private int validFromGMT;
    @DatabaseField(columnName = TABLE_FIELD_VALID_TO_UTC)
    private String validToUTC;
    @DatabaseField(columnName = TABLE_FIELD_VALID_TO_GMT)
    private int validToGMT;
    // Balance
    @DatabaseField(columnName = TABLE_FIELD_BALANCE_VALUE)
    private Double balanceValue;
    @DatabaseField(columnName = TABLE_FIELD_BALANCE_CURRENCY)
    private String balanceCurrency;
    // Last mobile update date
    @DatabaseField(columnName = TABLE_FIELD_LAST_MOBILE_UPDATE_DATE)
    private String lastMobileUpdateDate;

    // Declared last but used as the primary key because of id = true.
    @DatabaseField(columnName = TABLE_PKEY_ID, id = true)
    private String id;

    // region -- getters && setters --
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntryDateUTC() {
        return entryDateUTC;
    }

    public void setEntryDateUTC(String entryDateUTC) {
        this.entryDateUTC = entryDateUTC;
    }

    public int getEntryDateGMT() {
        return entryDateGMT;
    }

    public void setEntryDateGMT(int entryDateGMT) {
        this.entryDateGMT = entryDateGMT;
    }

    public Long getLocalEntryTimestamp() {
        return localEntryTimestamp;
    }

    public void setLocalEntryTimestamp(Long localEntryTimestamp) {
        this.localEntryTimestamp = localEntryTimestamp;
    }

    public DBSeasonalState getState() {
        return state;
    }

    public void setState(DBSeasonalState state) {
        this.state = state;
    }

    public void setEntryDate(String utcDate, int gmt) {
        // Both halves are plain assignments, so their order has no effect on the result; this
        // keeps the UTC string and its GMT int from being set separately by mistake.
        setEntryDateGMT(gmt);
        setEntryDateUTC(utcDate);
    }

    public void setValidFrom(String utcDate, int gmt) {
        // Same pairing as setEntryDate, applied to the start of the validity window.
        setValidFromGMT(gmt);
        setValidFromUTC(utcDate);
    }

    public void setValidTo(String utcDate, int gmt) {
        // Same pairing, applied to the end of the validity window.
        setValidToGMT(gmt);
        setValidToUTC(utcDate);
    }

    public String getLastMobileUpdateDate() {
        return lastMobileUpdateDate;
    }

    public void setLastMobileUpdateDate(String lastMobileUpdateDate) {
        // A plain string with no parsing, so its format is whatever the caller writes.
        this.lastMobileUpdateDate = lastMobileUpdateDate;
    }

    public Double getBalanceValue() {
        return balanceValue;
    }

    public String getBalanceCurrency() {
        return balanceCurrency;
    }

    public String getValidFromUTC() {
        return validFromUTC;
    }

    public int getValidFromGMT() {
        return validFromGMT;
    }

    public String getValidToUTC() {
        return validToUTC;
    }

    public int getValidToGMT() {
        return validToGMT;
    }

    public void setBalanceValue(double balanceValue) {
        // Takes a primitive double, so the boxed field can only be set to a non-null value here;
        // getBalanceValue returns null only while the column holds nothing.
        this.balanceValue = balanceValue;
    }

    public void setBalanceCurrency(String balanceCurrency) {
        this.balanceCurrency = balanceCurrency;
    }

    public void setValidFromUTC(String validFromUTC) {
        this.validFromUTC = validFromUTC;
    }

    public void setValidFromGMT(int validFromGMT) {
        this.validFromGMT = validFromGMT;
    }

    public void setValidToUTC(String validToUTC) {
        this.validToUTC = validToUTC;
    }

    public void setValidToGMT(int validToGMT) {
        this.validToGMT = validToGMT;
    }

    public void setBalance(double value, String currency) {
        // Sets value and currency together. Because the value is a primitive, this method cannot
        // clear the balance back to null.
        setBalanceValue(value);
        setBalanceCurrency(currency);
    }

    public Long getPresenceAreaJanusId() {
        return presenceAreaJanusId;
    }

    public void setPresenceAreaJanusId(Long presenceAreaJanusId) {
        // Boxed, so an area id that is absent is stored as null rather than 0.
        this.presenceAreaJanusId = presenceAreaJanusId;
    }

    public String getPresenceAreaName() {
        return presenceAreaName;
    }

    public void setPresenceAreaName(String presenceAreaName) {
        this.presenceAreaName = presenceAreaName;
    }

    public String getPresenceAreaShortName() {
        return presenceAreaShortName;
    }

    public void setPresenceAreaShortName(String presenceAreaShortName) {
        this.presenceAreaShortName = presenceAreaShortName;
    }

    public String getPresenceParkingInstallationCode() {
        return presenceParkingInstallationCode;
    }

    public void setPresenceParkingInstallationCode(String presenceParkingInstallationCode) {
        this.presenceParkingInstallationCode = presenceParkingInstallationCode;
    }

    public Boolean getPresenceElseWhere() {
        // Returns the boxed flag, so a caller that unboxes it must check for null first.
        return presenceElseWhere;
    }

    public void setPresenceElseWhere(Boolean presenceElseWhere) {
        this.presenceElseWhere = presenceElseWhere;
    }

    // endregion


    public enum DBSeasonalState {
        /**
         * Stored by name through ENUM_STRING in the state column, so these names must stay stable.
         */
        PENDING,
        NOT_ACTIVE,

        ACTIVE,
        DISPOSED
    }
}
