/*
 * Declares getter and setter pairs for a mutable year, month and day.
 */
package com.sellalin.jmsenduserapp.aroundme.model;

public interface IDate {

    int getYear();

    void setYear(int year);

    int getMonth();

    void setMonth(int month);

    int getDay();

    void setDay(int day);

}
