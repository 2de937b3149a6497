/*
 * Declares one accessor through which implementers expose a ParkingListAdapter.
 */
package com.sellalin.jmsenduserapp.favourites.viewmodel;

import com.sellalin.jmsenduserapp.prebooking.adapter.ParkingListAdapter;

public interface ParkingsList {
    ParkingListAdapter getAdapter();
}
