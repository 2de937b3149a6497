/*
 * Checked exception that carries only a detail message, passed to Exception.
 */
package com.sellalin.jmsenduserapp.model.business;

public class OccupancyPercentageCalculationException extends Exception {

    public OccupancyPercentageCalculationException(String detailMessage) {
        super(detailMessage);
    }
}
