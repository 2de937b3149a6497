/*
 * Read-only max, average and sum of a time statistic; being boxed Doubles, each can be null.
 */
package com.brivemex.sdk.api.services.parking.response.statistics;

public class StatisticsTimeDTO {

    private Double max;
    private Double avg;
    private Double sum;

    public Double getMax() {
        return max;
    }

    public Double getAvg() {
        return avg;
    }

    public Double getSum() {
        return sum;
    }
}
