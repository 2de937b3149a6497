package com.sellalin.jmsenduserapp.aroundme.model;

/**
 * Represents a mutable time.
 */
public interface ITime {

    /**
     * Mutable time of day in hours and minutes, with no seconds.
     */
    int getHour();

    void setHour(int hour);

    int getMinute();

    void setMinute(int minute);
}
