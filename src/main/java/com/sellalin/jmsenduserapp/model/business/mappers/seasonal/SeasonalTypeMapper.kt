/*
 * Builds a business SeasonalType from the SDK DTO, copying its description and name through the
 * builder before build() is called.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.seasonal

import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalType
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalTypeDTO

fun SeasonalTypeDTO.toSeasonalType(): SeasonalType =
        SeasonalType.Builder()
                .setDescription(description)
                .setName(name)
                .also { builder ->
                    type?.let {
                        // A null DTO type skips setType entirely, while an unmapped type makes
                        // this function throw InvalidEnumValue.
                        builder.setType(it.toType())
                    }
                }.build()
