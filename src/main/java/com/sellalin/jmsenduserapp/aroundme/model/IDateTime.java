package com.sellalin.jmsenduserapp.aroundme.model;

/**
 * Represents a Date and Time.
 */
public interface IDateTime {
    /**
     * Check if this date time is in the past given the current system time.
     * @return True if this date time is in the past
     */
    boolean isInThePast();

    /**
     * Is the Date Time before yesterday ?
     * @return True if is before yesterday
     */
    boolean isBeforeYesterday();
}
