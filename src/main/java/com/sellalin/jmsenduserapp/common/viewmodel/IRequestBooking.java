/*
 * Contract for sending a parking booking and for handling a finished mobile payment.
 */
package com.sellalin.jmsenduserapp.common.viewmodel;

public interface IRequestBooking {

    void requestParkingBook();

    void onMobilePaymentCompleted(String objectId);
}
