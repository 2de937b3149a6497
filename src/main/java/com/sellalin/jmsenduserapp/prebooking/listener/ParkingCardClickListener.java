/*
 * Callbacks that receive the bound parking when a parking card or its booking action is tapped.
 */
package com.sellalin.jmsenduserapp.prebooking.listener;

import com.sellalin.jmsenduserapp.model.business.parking.Parking;

public interface ParkingCardClickListener {
    void onCardClick(Parking currentParking);

    void onBookingButtonClick(Parking currentParking);
}
