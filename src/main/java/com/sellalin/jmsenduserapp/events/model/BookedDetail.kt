/*
 * Mutable holder that pairs an optional Parking with an optional Bundle; both start as null.
 */
package com.sellalin.jmsenduserapp.events.model

import com.sellalin.jmsenduserapp.model.business.mappers.event.Bundle
import com.sellalin.jmsenduserapp.model.business.parking.Parking

class BookedDetail {
    var parking: Parking? = null
    var bundle: Bundle? = null
}
