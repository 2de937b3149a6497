/*
 * Converts the SDK's seasonal type enum into the app's business SeasonalType.Type, mapping each
 * listed constant to the constant of the same name. Eleven constants are mapped explicitly. Any
 * other value falls to the else branch, which throws InvalidEnumValue carrying the constant's
 * name, so an unmapped SDK constant fails at runtime rather than being rejected by the compiler.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.seasonal

import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalType
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalTypeDTO

@Throws(InvalidEnumValue::class)
fun SeasonalTypeDTO.Type.toType(): SeasonalType.Type =
        when (this) {
            SeasonalTypeDTO.Type.CONTRACT_PARKER_PER_PERIOD -> SeasonalType.Type.CONTRACT_PARKER_PER_PERIOD
            SeasonalTypeDTO.Type.CONTRACT_PARKER_PER_USAGE -> SeasonalType.Type.CONTRACT_PARKER_PER_USAGE
            SeasonalTypeDTO.Type.VALUE_CARD -> SeasonalType.Type.VALUE_CARD
            SeasonalTypeDTO.Type.NUMBER_OF_ENTRIES -> SeasonalType.Type.NUMBER_OF_ENTRIES
            SeasonalTypeDTO.Type.NUMBER_OF_EXIT -> SeasonalType.Type.NUMBER_OF_EXIT
            SeasonalTypeDTO.Type.TIME_PER_PERIOD -> SeasonalType.Type.TIME_PER_PERIOD
            SeasonalTypeDTO.Type.POINTS_CARD -> SeasonalType.Type.POINTS_CARD
            SeasonalTypeDTO.Type.SERVICE_CARD -> SeasonalType.Type.SERVICE_CARD
            SeasonalTypeDTO.Type.MAINTENANCE_CARD -> SeasonalType.Type.MAINTENANCE_CARD
            SeasonalTypeDTO.Type.VALUE_CARD_LIMITED_ENTRIES -> SeasonalType.Type.VALUE_CARD_LIMITED_ENTRIES
            SeasonalTypeDTO.Type.BASE_CONTRACT -> SeasonalType.Type.BASE_CONTRACT
            else -> throw InvalidEnumValue("Is impossible convert ${this.name}")

        }
