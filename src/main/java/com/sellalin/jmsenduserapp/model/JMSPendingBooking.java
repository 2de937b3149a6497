/*
 * Bundles a booking request with the parking area it targets and an IncomingClass tag, so the
 * three travel together as one value. All three are set only by the constructor and exposed only
 * through getters.
 */
package com.sellalin.jmsenduserapp.model;

import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea;
import com.brivemex.sdk.api.services.parking.request.CreateBookingRequest;

public class JMSPendingBooking {

    private final CreateBookingRequest createBookingRequest;

    private final ParkingArea area;

    /**
     * Unlike the other two fields it is not final, yet no method here reassigns it after
     * construction.
     */
    private IncomingClass clazz;

    public JMSPendingBooking(CreateBookingRequest createBookingRequest, ParkingArea area, IncomingClass clazz) {
        this.createBookingRequest = createBookingRequest;
        this.area = area;
        this.clazz = clazz;
    }

    public CreateBookingRequest getCreateBookingRequest() {
        return createBookingRequest;
    }

    public ParkingArea getArea() {
        return area;
    }

    public IncomingClass getClazz() {
        return clazz;
    }

    public enum IncomingClass {
        AROUND_ME,
        FAVOURITE,
        PRE_BOOKING
    }
}
