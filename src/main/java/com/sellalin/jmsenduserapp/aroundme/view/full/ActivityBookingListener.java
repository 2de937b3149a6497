/*
 * Callback that tells an activity a booking succeeded, passing along its TransientCard.
 */
package com.sellalin.jmsenduserapp.aroundme.view.full;

import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;

public interface ActivityBookingListener {

    void bookingSuccess(TransientCard transientCard);

}
