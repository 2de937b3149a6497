/*
 * Declares the callbacks a booking flow reports to: opening payment with an OpenWith, success
 * carrying a TransientCard, and failure with a possibly null cause. It also declares a yes/no gate
 * on requesting a booking and a progress display.
 */
package com.sellalin.jmsenduserapp.aroundme.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;

public interface BookingActionListener extends ViewModelActionListener {

    void openPayView(@NonNull OpenWith openWith);

    void bookingSuccess(TransientCard transientCard);

    void bookingError(@Nullable Throwable throwable);

    boolean canRequestBooking();

    void showProgressDialog();
}
