/*
 * Date pattern strings: a date-only form and a date-time form with milliseconds but no zone.
 */
package com.sellalin.jmsenduserapp.utils;

public enum JMSDateFormat {

    UTC_ISO("yyyy-MM-dd"),
    ISO_8601("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private final String format;

    JMSDateFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

}
