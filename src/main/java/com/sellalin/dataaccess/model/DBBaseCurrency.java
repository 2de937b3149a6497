/*
 * ORMLite row recording a base currency for a calendar day. The day is stored as yyyy-MM-dd text:
 * the constructor encodes a Joda DateTime with encodeDateTime, and getDateTime parses the text
 * back. Time of day is dropped when the value is stored.
 */
package com.sellalin.dataaccess.model;

import com.j256.ormlite.field.DatabaseField;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatterBuilder;

public class DBBaseCurrency {

    public static final String TABLE_PKEY_ID                        = "id";

    public static final String TABLE_FIELD_DATE_UTC                 = "dateUTC";
    public static final String TABLE_FIELD_BASE_CURRENCY             = "baseCurrency";

    private static final String DATE_ENCODE_PATTERN                  = "yyyy-MM-dd";


    /**
     * Assigned by the database on insert; until then it is 0.
     */
    @DatabaseField(columnName = TABLE_PKEY_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = TABLE_FIELD_DATE_UTC)
    private String dateUTC;

    @DatabaseField(columnName = TABLE_FIELD_BASE_CURRENCY)
    private String baseCurrency;


    public DBBaseCurrency() {

    }

    public DBBaseCurrency(DateTime dateTime, String baseCurrency) {
        this.dateUTC         = encodeDateTime(dateTime);
        this.baseCurrency       = baseCurrency;
    }


    //region Utils
    //region Encode - Decode
    public static String encodeDateTime(DateTime dateTime) {
        // Prints the date in the DateTime's own zone, so the same instant can give a different day
        // string for DateTimes in different zones.
        return dateTime.toString(new DateTimeFormatterBuilder().appendPattern(DATE_ENCODE_PATTERN).toFormatter());
    }
    //endregion


    public String getDateUTC() {
        return dateUTC;
    }

    public DateTime getDateTime() {
        // Parses the stored text into a DateTime at the start of that day, in the default zone,
        // not necessarily the zone it was written from.
        return DateTimeFormat.forPattern(DATE_ENCODE_PATTERN).parseDateTime(dateUTC);
    }

    /**
     * Returns the same stored text as getDateUTC.
     */
    public String getStringDateTime() {
        return dateUTC;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public int getId() {
        return id;
    }
}
