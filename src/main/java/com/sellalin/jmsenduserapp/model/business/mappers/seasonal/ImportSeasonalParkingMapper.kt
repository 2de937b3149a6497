/*
 * Builds an ImportSeasonalParking from a parking search result using positional arguments, so
 * their order must match the constructor. Only the type is converted, through the shared toType
 * mapper.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.seasonal

import com.sellalin.jmsenduserapp.model.business.mappers.parking.toType
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking
import com.brivemex.sdk.api.services.parking.response.seasonal.SearchedParkingDTO

fun SearchedParkingDTO.toImportSeasonalParking() =
    ImportSeasonalParking(
        jwParkingId,
        name,
        address,
        type.toType(),
        defaultPicture,
        distance
    )
