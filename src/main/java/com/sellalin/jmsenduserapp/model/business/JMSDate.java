package com.sellalin.jmsenduserapp.model.business;

import android.support.annotation.NonNull;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Business Model class to hold date and time in UTC ISO8601 and GMT offset in minutes.
 */
public class JMSDate implements Comparable<JMSDate> {

    private String utcDate;

    private int gmtInMinutes;

    /**
     * utcDate is stored as given and parsed only when read, so a malformed string fails later in
     * the to* methods.
     */
    public JMSDate(String utcDate, int gmt) {
        this.utcDate = utcDate;
        this.gmtInMinutes = gmt;
    }

    public JMSDate(long unixTimestamp, int gmt) {
        DateTime now = new DateTime(unixTimestamp, DateTimeZone.UTC);
        // DateTime.toString gives ISO8601 with millis, which matches the dateTime parser used when
        // reading it back.
        this.utcDate = now.toString();
        this.gmtInMinutes = gmt;
    }

    public JMSDate() {
        DateTime now = new DateTime(DateTimeZone.UTC);
        // Offset at this instant, including daylight saving when it is in effect.
        int timezoneOffsetInMillis = TimeZone.getDefault().getOffset(now.getMillis());
        this.utcDate = now.toString();
        // Milliseconds to minutes, e.g. 3600000 / 60000 = 60 for UTC+1.
        this.gmtInMinutes =  timezoneOffsetInMillis / (60 * 1000);
    }

    public String getUtcDate() {
        return utcDate;
    }

    public int getGmtInMinutes() {
        return gmtInMinutes;
    }

    /**
     * Returns a UTC-zoned DateTime moved by the offset, i.e. local wall time labelled as UTC, not
     * a true instant.
     */
    public DateTime toJodaDateTime() {
        return toJodaUTCDateTime().plusMinutes(gmtInMinutes);
    }

    public DateTime toJodaUTCDateTime() {
        return ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(utcDate);
    }

    /**
     * Return time in milliseconds since January 1, 1970 GMT, shifted by the GMT offset.
     */
    public long toUnixTimePlusGMT() {
        // Example: 10:00Z with offset 120 gives the millis of 12:00Z.
        return ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(utcDate).plusMinutes(gmtInMinutes).getMillis();
    }

    /**
     * Return time in milliseconds since January 1, 1970 GMT.
     */
    public long toUnixTime() {
        return ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(utcDate).getMillis();
    }

    /**
     * Orders by shifted time, so two dates with the same instant but different offsets compare as
     * different.
     */
    @Override
    public int compareTo(@NonNull JMSDate another) {
        long unixTime = toUnixTimePlusGMT();
        long otherUnixTime = another.toUnixTimePlusGMT();
        // Compares explicitly instead of casting the long difference to int, which could overflow.
        return unixTime == otherUnixTime ? 0 : ((unixTime - otherUnixTime < 0) ? -1 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JMSDate)) {
            return false;
        }
        // Uses the same shifted time as compareTo and hashCode, keeping equals consistent with
        // both.
        return this.toJodaDateTime().equals(((JMSDate) o).toJodaDateTime());
    }

    @Override
    public int hashCode() {
        return Long.toString(toUnixTimePlusGMT()).hashCode();
    }
}
