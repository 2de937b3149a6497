/*
 * Callbacks for the favourites screen: a tapped parking card, and the end of a web fetch of
 * favourites.
 */
package com.sellalin.jmsenduserapp.favourites.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;

public interface FavouriteParkingActionListener extends ViewModelActionListener {

    void onFavouritesFetchedFromWeb();

    void onCardClick(Parking parking);

}
