/*
 * Pairs an area id fixed at construction with a Cost that stays null until setCost is called.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

import com.sellalin.jmsenduserapp.model.business.Cost;

public class ParkingBookingCostInfo {

    private String areadId;
    private Cost cost;

    public ParkingBookingCostInfo(String areadId) {
        this.areadId = areadId;
    }

    public String getAreadId() {
        return areadId;
    }

    public Cost getCost() {
        return cost;
    }

    public void setCost(Cost cost) {
        this.cost = cost;
    }

}
