/*
 * Callbacks for choosing parkings: fetch done, the done button's state, and a done click.
 */
package com.sellalin.jmsenduserapp.seasonal.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;

public interface SelectParkingActionListener extends ViewModelActionListener {

    void onParkingsFetch();

    /**
     * Receives the current number of selected parkings so the listener can decide whether done is
     * allowed.
     */
    void shouldDoneButtonBeEnabled(int selectedParkingNumber);

    void onDoneClicked();
}
