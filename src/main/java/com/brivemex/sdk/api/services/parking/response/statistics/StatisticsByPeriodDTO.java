package com.brivemex.sdk.api.services.parking.response.statistics;

import java.util.List;

/**
 * Max, average and sum over the periods, and the value of each period; T is the amount type.
 */
public class StatisticsByPeriodDTO<T> {

    private T max;
    private T avg;
    private T sum;
    /**
     * One entry per period; null when the response has no values, since Gson leaves absent fields
     * unset.
     */
    private List<PeriodDTO<T>> values;

    public T getMax() {
        return max;
    }

    public T getAvg() {
        return avg;
    }

    public T getSum() {
        return sum;
    }

    public List<PeriodDTO<T>> getValues() {
        return values;
    }
}
