/*
 * Pairs an amount of generic type T with the timestamp range that amount covers.
 */
package com.brivemex.sdk.api.services.parking.response.statistics;

public class PeriodDTO<T> {
    private T amount;
    private TimestampRangeDTO timestampRange;

    public T getAmount() {
        return amount;
    }

    public TimestampRangeDTO getTimestampRange() {
        return timestampRange;
    }
}
