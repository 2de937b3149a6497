/*
 * Callback contract for starting a load from a location, entry and exit times and a search radius
 * in kilometers.
 */
package com.sellalin.jmsenduserapp.events.listener

import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Location

interface StartLoadEvent {
    fun onStartLoadEvent(location: Location, entryDate: DateTime, exitDate: DateTime, radiusInKilometers: Int)
}
