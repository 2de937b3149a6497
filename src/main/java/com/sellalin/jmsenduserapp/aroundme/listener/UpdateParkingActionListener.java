/*
 * Adds one request to refresh parking data to the view-model action callbacks.
 */
package com.sellalin.jmsenduserapp.aroundme.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;

public interface UpdateParkingActionListener extends ViewModelActionListener {

    void updateParking();

}
