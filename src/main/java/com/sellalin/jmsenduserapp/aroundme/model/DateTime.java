/*
 * Holds a calendar date and a minute-precision time as separate IDate and ITime parts, with months
 * numbered from 0 as in java.util.Calendar. The past checks, compareTo and addHours rebuild a Joda
 * DateTime in the default zone, adding 1 to the month. before and after compare Calendar-built
 * timestamps instead. Getters return 0 and setters do nothing when a part is null.
 */
package com.sellalin.jmsenduserapp.aroundme.model;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.TimeZone;

public class DateTime implements IDate, ITime, IDateTime, Comparable {

    private final IDate date;
    private final ITime time;

    public DateTime(IDate date, ITime time) {
        this.date = date;
        this.time = time;
    }

    /**
     * Create a DateTime from current system time
     */
    public DateTime() {
        this(System.currentTimeMillis());
    }

    /**
     * @param dateTimeInMillis Date time to be converted in milliseconds
     */
    public DateTime(long dateTimeInMillis) {
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(dateTimeInMillis);
        // Joda months run 1 to 12, so 1 is subtracted: a March instant is stored as month 2.
        // Seconds and milliseconds are dropped.
        this.date = new Date(dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        this.time = new Time(dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
    }

    @Override
    public int getYear() {
        return date != null ? date.getYear() : 0;
    }

    @Override
    public void setYear(int year) {
        if (date != null)
            date.setYear(year);
    }


    @Override
    public int getMonth() {
        return date != null ? date.getMonth() : 0;
    }

    @Override
    public void setMonth(int month) {
        if (date != null)
            date.setMonth(month);
    }

    @Override
    public int getDay() {
        return date != null ? date.getDay() : 0;
    }

    @Override
    public void setDay(int day) {
        if (date != null)
            date.setDay(day);
    }

    @Override
    public int getHour() {
        return time != null ? time.getHour() : 0;
    }

    @Override
    public void setHour(int hour) {
        if (time != null)
            time.setHour(hour);
    }

    @Override
    public int getMinute() {
        return time != null ? time.getMinute() : 0;
    }

    @Override
    public void setMinute(int minute) {
        if (time != null)
            time.setMinute(minute);
    }

    public java.util.Date getDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, getYear());
        cal.set(Calendar.MONTH, getMonth());
        cal.set(Calendar.DAY_OF_MONTH, getDay());
        cal.set(Calendar.HOUR_OF_DAY, getHour());
        cal.set(Calendar.MINUTE, getMinute());
        // Calendar.getInstance carries the current seconds, so they are zeroed to make equal
        // minutes give equal timestamps.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Reading the millis here fixes the instant from the fields in the default zone. The zone
        // change below leaves that instant as is, so the result is local wall time, not the same
        // fields read as UTC.
        cal.getTimeInMillis();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        return cal.getTime();
    }

    public long getUnixTimestamp() {
        return getDate().getTime();
    }

    public void addHours(int hoursToAdd) {
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(getYear(), getMonth() + 1,
                getDay(), getHour(), getMinute());

        // Joda carries overflow into day, month and year: 23:30 on 31 December (month 11) plus one
        // hour becomes 00:30 on 1 January of the next year, month 0.
        dateTime = dateTime.plusHours(hoursToAdd);

        // The new values go back through the setters into the wrapped date and time parts.
        setYear(dateTime.getYear());
        setMonth(dateTime.getMonthOfYear() - 1);
        setDay(dateTime.getDayOfMonth());
        setHour(dateTime.getHourOfDay());
        setMinute(dateTime.getMinuteOfHour());
    }


    @Override
    public boolean isInThePast() {
        final long currentTimeInMillis = System.currentTimeMillis();

        org.joda.time.DateTime dateTimeNow = new org.joda.time.DateTime(currentTimeInMillis);

        // If is 00:00 set to 00:00 to be able to cover all the day
        if (getHour() == 0 && getMinute() == 0)
            dateTimeNow = new org.joda.time.DateTime(dateTimeNow.getYear(), dateTimeNow.getMonthOfYear(),
                    dateTimeNow.getDayOfMonth(), 0, 0);

        // Example: at 14:30 on day D, a value of D 00:00 equals the cut-back now and is not past.
        // D-1 00:00 is past, and so is D 14:29.
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(getYear(), getMonth() + 1,
                getDay(), getHour(), getMinute());

        //Compare using minutes (ignore seconds and milliseconds)
        return (int) (dateTime.getMillis() / 60000) < (int) (dateTimeNow.getMillis() / 60000);
    }


    /**
     * Checks if this date is before other date
     *
     * @param other The other date to be compared
     * @return True if this.getUnixTimestamp() is less than other date unix timestamp
     */
    public boolean before(DateTime other) {
        // A null other gives false here and in after. Both compare timestamps from getDate, which
        // have their seconds zeroed.
        return other != null && this.getUnixTimestamp() < other.getUnixTimestamp();
    }

    /**
     * Checks if this date is after other date
     *
     * @param other The other date to be compared
     * @return True if this.getUnixTimestamp() is greater than other date unix timestamp
     */
    public boolean after(DateTime other) {
        return other != null && this.getUnixTimestamp() > other.getUnixTimestamp();
    }


    @Override
    public boolean isBeforeYesterday() {
        final long currentTimeInMillis = System.currentTimeMillis();

        org.joda.time.DateTime dateTimeNow = new org.joda.time.DateTime(currentTimeInMillis);
        // The bound is midnight at the start of yesterday: on day D, a value of D-1 00:00 is not
        // before it, while D-2 23:59 is.
        dateTimeNow = dateTimeNow.withTime(0, 0, 0, 0).minusDays(1);

        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(getYear(), getMonth() + 1,
                getDay(), getHour(), getMinute());

        //Compare using minutes (ignore seconds and milliseconds)
        return (int) (dateTime.getMillis() / 60000) < (int) (dateTimeNow.getMillis() / 60000);
    }

    @Override
    public int compareTo(Object another) {
        // A null argument also fails this check, so it throws rather than returning a result.
        if (!(another instanceof DateTime))
            throw new InvalidParameterException("The parameter isn't a " + DateTime.class.getName() + " instance");

        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(getYear(), getMonth() + 1,
                getDay(), getHour(), getMinute());

        org.joda.time.DateTime anotherDateTime = new org.joda.time.DateTime(((DateTime)another).getYear(), ((DateTime)another).getMonth() + 1,
                ((DateTime)another).getDay(), ((DateTime)another).getHour(), ((DateTime)another).getMinute());

        // Both sides go through Joda in the default zone at minute precision, so values in the
        // same minute compare as equal.
        return dateTime.compareTo(anotherDateTime);
    }
}
