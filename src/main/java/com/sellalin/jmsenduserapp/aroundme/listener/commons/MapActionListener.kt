/*
 * Declares the callbacks a map screen implements, on top of UpdateParkingActionListener, to
 * receive connectivity and progress commands, location updates, parkings keyed by string, place
 * search results for a query, and resolved address or place details with coordinates.
 */
package com.sellalin.jmsenduserapp.aroundme.listener.commons

import android.location.Address
import com.sellalin.jmsenduserapp.aroundme.listener.UpdateParkingActionListener
import com.sellalin.jmsenduserapp.aroundme.model.Location
import com.sellalin.jmsenduserapp.aroundme.model.PlaceSuggestion
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.google.android.gms.maps.model.LatLng

interface MapActionListener : UpdateParkingActionListener {
    fun showNoConnectionSnackBar()

    fun showProgressDialog()

    fun hideProgressDialog()

    fun populateMapWith(parkings: Collection<Parking>)

    fun onLocationChanged(location: Location)

    fun onParkingsLoaded(parkingsMap: Map<String, Parking>, location: Location)

    fun onPlacesSearched(results: List<PlaceSuggestion>, query: String)
    /**
     * Here the name may be null, unlike in onPlaceInfoLoaded.
     */
    fun onAdressInfoLoaded(address: Address,
                           latLng: LatLng, name: String?)

    fun onPlaceInfoLoaded(placeSuggestion: PlaceSuggestion,
                          latLng: LatLng, name: String)
}
