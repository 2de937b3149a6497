/*
 * Stores a date as a day-only yyyy-MM-dd string together with a base currency code. The
 * constructor formats a Joda DateTime into that string, and getJodaDateTime parses it back, so
 * only the calendar day survives the round trip.
 */
package com.sellalin.jmsenduserapp.model.synchronizer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

/**
 * This class represents a wrapper of a string date time.
 */
public class ExchangeRates implements Serializable {

    private static final String DATE_ENCODE_PATTERN = "yyyy-MM-dd";

    @Expose
    private String stringDateTime;
    String baseCurrency;

    public ExchangeRates(@NonNull DateTime dateTime, @NonNull String baseCurrency) {
        this.baseCurrency = baseCurrency;
        final DateTimeFormatter dateFormatter = new DateTimeFormatterBuilder().appendPattern(DATE_ENCODE_PATTERN).toFormatter();
        // Formatting uses the DateTime's own zone, so its local calendar day is kept and the time
        // of day is dropped.
        stringDateTime = dateTime.toString(dateFormatter);
    }

    @Nullable
    public DateTime getJodaDateTime() {
        // Parsing uses UTC, so any stored day comes back as midnight UTC of that day, whatever
        // zone the constructor's DateTime used.
        final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern(DATE_ENCODE_PATTERN).withZone(DateTimeZone.UTC);
        return dateFormatter.parseDateTime(stringDateTime);
    }

    public String getStringDateTime() {
        return stringDateTime;
    }

    @Nullable
    public String getBaseCurrency() {
        return baseCurrency;
    }
}
