/*
 * Groups one statistic of generic type T over four spans, week, month, year and total, each
 * returned as stored.
 */
package com.brivemex.sdk.api.services.parking.response.statistics;

public class StatisticDTO<T> {

    private T week;
    private T month;
    private T year;
    private T total;

    public T getWeek() {
        return week;
    }

    public T getMonth() {
        return month;
    }

    public T getYear() {
        return year;
    }

    public T getTotal() {
        return total;
    }
}
