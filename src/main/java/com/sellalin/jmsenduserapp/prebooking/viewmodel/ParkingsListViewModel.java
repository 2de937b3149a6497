/*
 * Owns a ParkingListAdapter built from the context and the card click listener, and hands it out
 * through the ParkingsList contract. filterForPlace forwards a search center and its location type
 * to the adapter's filter, so callers can change the filtering without reaching into the adapter.
 */
package com.sellalin.jmsenduserapp.prebooking.viewmodel;

import android.content.Context;

import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.commons.MapViewModel;
import com.sellalin.jmsenduserapp.favourites.viewmodel.ParkingsList;
import com.sellalin.jmsenduserapp.prebooking.adapter.ParkingListAdapter;
import com.sellalin.jmsenduserapp.prebooking.listener.ParkingCardClickListener;

public class ParkingsListViewModel implements ParkingsList {

    private ParkingListAdapter adapter;

    public ParkingsListViewModel(Context context, ParkingCardClickListener parkingCardClickListener) {
        adapter = new ParkingListAdapter(context, parkingCardClickListener);
    }

    @Override
    public ParkingListAdapter getAdapter() {
        return adapter;
    }

    public void filterForPlace(Location placeLocation, MapViewModel.LocationType anchor) {
        adapter.setFilter(placeLocation, anchor);
    }

}
