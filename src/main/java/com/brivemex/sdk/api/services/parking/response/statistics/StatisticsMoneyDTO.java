/*
 * Holds money statistics as three CostDTO values, max, avg and sum, each carrying its own currency
 * and numeric value.
 */
package com.brivemex.sdk.api.services.parking.response.statistics;

import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO;

public class StatisticsMoneyDTO {

    private CostDTO max;
    private CostDTO avg;
    private CostDTO sum;

    public CostDTO getMax() {
        return max;
    }

    public CostDTO getAvg() {
        return avg;
    }

    public CostDTO getSum() {
        return sum;
    }
}
