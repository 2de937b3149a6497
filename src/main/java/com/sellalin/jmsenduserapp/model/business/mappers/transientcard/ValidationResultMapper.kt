/*
 * Translates validation outcomes between three enums that share the same constant names: the
 * data-access DBValidationResult, the SDK's ValidationResultDTO and the app's own
 * ValidationResult. Values read from storage or received from the SDK become the business enum
 * through the two toValidationResult extensions, and toDBValidationResult carries a business value
 * back to the storage enum. Each conversion is a name-for-name when expression whose else branch
 * throws InvalidEnumValue, so a source constant not listed here fails loudly instead of being
 * mapped to some other value. The functions hold no state and can be called in any order.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.transientcard

import com.sellalin.dataaccess.model.DBValidationResult
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.transientcard.ValidationResult
import com.brivemex.sdk.api.services.parking.response.transientcard.ValidationResultDTO

@Throws(InvalidEnumValue::class)
fun DBValidationResult.toValidationResult(): ValidationResult {
    // The when is an expression whose value is returned directly, and each branch matches one
    // constant. The receiver type is non-null, so a Kotlin null never arrives here. Each listed
    // constant appears exactly once, so the order of the branches does not change any result.
    return when (this) {
        // Example: DBValidationResult.VALID yields ValidationResult.VALID. Every branch pairs
        // constants with identical names, so storage codes and business codes correspond one to
        // one.
        DBValidationResult.VALID                                     -> ValidationResult.VALID
        DBValidationResult.GENERIC_ERROR                             -> ValidationResult.GENERIC_ERROR
        DBValidationResult.UNREADABLE                                -> ValidationResult.UNREADABLE
        DBValidationResult.CHECKSUM_FAILED                           -> ValidationResult.CHECKSUM_FAILED
        DBValidationResult.UNKNOWN_CARD                              -> ValidationResult.UNKNOWN_CARD
        DBValidationResult.NO_MONEY                                  -> ValidationResult.NO_MONEY
        DBValidationResult.NOT_ENOUGH_MONEY                          -> ValidationResult.NOT_ENOUGH_MONEY
        DBValidationResult.ANTIPASSBACK_VIOLATION                    -> ValidationResult.ANTIPASSBACK_VIOLATION
        DBValidationResult.ALLOWED_PERIOD_VIOLATION                  -> ValidationResult.ALLOWED_PERIOD_VIOLATION
        DBValidationResult.STATION_IS_OUT_OF_SERVICE                 -> ValidationResult.STATION_IS_OUT_OF_SERVICE
        DBValidationResult.TICKET_NOT_TAKEN                          -> ValidationResult.TICKET_NOT_TAKEN
        DBValidationResult.BLACKLISTED_TICKET                        -> ValidationResult.BLACKLISTED_TICKET
        DBValidationResult.TICKET_ALREADY_USED                       -> ValidationResult.TICKET_ALREADY_USED
        DBValidationResult.PAYMENT_CANCELLED                         -> ValidationResult.PAYMENT_CANCELLED
        DBValidationResult.CARD_JAM                                  -> ValidationResult.CARD_JAM
        DBValidationResult.SEASONAL_CARD_NOT_YET_VALID               -> ValidationResult.SEASONAL_CARD_NOT_YET_VALID
        DBValidationResult.TICKETS_NOT_PERMITTED                     -> ValidationResult.TICKETS_NOT_PERMITTED
        DBValidationResult.CARDS_NOT_PERMITTED                       -> ValidationResult.CARDS_NOT_PERMITTED
        DBValidationResult.AREA_IS_FULL                              -> ValidationResult.AREA_IS_FULL
        DBValidationResult.POOL_GROUP_IS_FULL                        -> ValidationResult.POOL_GROUP_IS_FULL
        DBValidationResult.TARIFF_CALCULATION_ERROR                  -> ValidationResult.TARIFF_CALCULATION_ERROR
        DBValidationResult.CARD_EXPIRED                              -> ValidationResult.CARD_EXPIRED
        DBValidationResult.TICKET_NOT_PAID                           -> ValidationResult.TICKET_NOT_PAID
        DBValidationResult.TOO_EARLY_BOOKED_ENTRANCE                 -> ValidationResult.TOO_EARLY_BOOKED_ENTRANCE
        DBValidationResult.LPR_ERROR                                 -> ValidationResult.LPR_ERROR
        DBValidationResult.CREDIT_CARD_REJECTED                      -> ValidationResult.CREDIT_CARD_REJECTED
        DBValidationResult.NOT_TRANSIT                               -> ValidationResult.NOT_TRANSIT
        DBValidationResult.DIFFERENCE_TO_PAY                         -> ValidationResult.DIFFERENCE_TO_PAY
        DBValidationResult.WRONG_SITE_CODE                           -> ValidationResult.WRONG_SITE_CODE
        DBValidationResult.TICKET_PAID_BUT_NOT_EXITED_IN_TIME        -> ValidationResult.TICKET_PAID_BUT_NOT_EXITED_IN_TIME
        // NULL here is an ordinary enum constant, not an absent value. It passes through unchanged
        // as ValidationResult.NULL, so a caller that checks the result for Kotlin null will never
        // see it as null.
        DBValidationResult.NULL                                      -> ValidationResult.NULL
        DBValidationResult.TICKET_ISSUED                             -> ValidationResult.TICKET_ISSUED
        DBValidationResult.TICKET_EXITED_IN_FREE_TIME                -> ValidationResult.TICKET_EXITED_IN_FREE_TIME
        DBValidationResult.DAY_LIMIT_REACHED                         -> ValidationResult.DAY_LIMIT_REACHED
        DBValidationResult.ACCESS_DENIED                             -> ValidationResult.ACCESS_DENIED
        DBValidationResult.ACCESS_BAND_VIOLATION                     -> ValidationResult.ACCESS_BAND_VIOLATION
        DBValidationResult.CARD_DISABLED                             -> ValidationResult.CARD_DISABLED
        DBValidationResult.FIXED_PATH_NOT_RESPECTED                  -> ValidationResult.FIXED_PATH_NOT_RESPECTED
        DBValidationResult.WRONG_PLATE                               -> ValidationResult.WRONG_PLATE
        DBValidationResult.OTHER_SITE_PRESENCE                       -> ValidationResult.OTHER_SITE_PRESENCE
        DBValidationResult.SUBSCRIPTION_TO_RENEW                     -> ValidationResult.SUBSCRIPTION_TO_RENEW
        DBValidationResult.UNAUTHORIZED_TRANSIT                      -> ValidationResult.UNAUTHORIZED_TRANSIT
        DBValidationResult.MOVING_BACK                               -> ValidationResult.MOVING_BACK
        DBValidationResult.ENTRY_EXHAUSTED                           -> ValidationResult.ENTRY_EXHAUSTED
        // This is the last explicit pair. Any DBValidationResult constant not named in these
        // branches falls to the else below: a constant FOO would throw InvalidEnumValue with the
        // message "Is impossible convert FOO", built from the constant's name. A new storage
        // constant therefore needs a branch here, and a matching one in toDBValidationResult if it
        // must also be written back.
        DBValidationResult.OVERAGE_DUE                                -> ValidationResult.OVERAGE_DUE
        else                                                         -> throw InvalidEnumValue("Is impossible convert ${this.name}")
    }
}


fun ValidationResultDTO.toValidationResult(): ValidationResult {
    // The branches follow the same order as the storage mapping above, so an edit to one list can
    // be checked against the other line by line.
    return when (this) {
        // Example: ValidationResultDTO.VALID becomes ValidationResult.VALID. As in the storage
        // mapping, each branch keeps the constant name unchanged.
        ValidationResultDTO.VALID                                     -> ValidationResult.VALID
        ValidationResultDTO.GENERIC_ERROR                             -> ValidationResult.GENERIC_ERROR
        ValidationResultDTO.UNREADABLE                                -> ValidationResult.UNREADABLE
        ValidationResultDTO.CHECKSUM_FAILED                           -> ValidationResult.CHECKSUM_FAILED
        ValidationResultDTO.UNKNOWN_CARD                              -> ValidationResult.UNKNOWN_CARD
        ValidationResultDTO.NO_MONEY                                  -> ValidationResult.NO_MONEY
        ValidationResultDTO.NOT_ENOUGH_MONEY                          -> ValidationResult.NOT_ENOUGH_MONEY
        ValidationResultDTO.ANTIPASSBACK_VIOLATION                    -> ValidationResult.ANTIPASSBACK_VIOLATION
        ValidationResultDTO.ALLOWED_PERIOD_VIOLATION                  -> ValidationResult.ALLOWED_PERIOD_VIOLATION
        ValidationResultDTO.STATION_IS_OUT_OF_SERVICE                 -> ValidationResult.STATION_IS_OUT_OF_SERVICE
        ValidationResultDTO.TICKET_NOT_TAKEN                          -> ValidationResult.TICKET_NOT_TAKEN
        ValidationResultDTO.BLACKLISTED_TICKET                        -> ValidationResult.BLACKLISTED_TICKET
        ValidationResultDTO.TICKET_ALREADY_USED                       -> ValidationResult.TICKET_ALREADY_USED
        ValidationResultDTO.PAYMENT_CANCELLED                         -> ValidationResult.PAYMENT_CANCELLED
        ValidationResultDTO.CARD_JAM                                  -> ValidationResult.CARD_JAM
        ValidationResultDTO.SEASONAL_CARD_NOT_YET_VALID               -> ValidationResult.SEASONAL_CARD_NOT_YET_VALID
        ValidationResultDTO.TICKETS_NOT_PERMITTED                     -> ValidationResult.TICKETS_NOT_PERMITTED
        ValidationResultDTO.CARDS_NOT_PERMITTED                       -> ValidationResult.CARDS_NOT_PERMITTED
        ValidationResultDTO.AREA_IS_FULL                              -> ValidationResult.AREA_IS_FULL
        ValidationResultDTO.POOL_GROUP_IS_FULL                        -> ValidationResult.POOL_GROUP_IS_FULL
        ValidationResultDTO.TARIFF_CALCULATION_ERROR                  -> ValidationResult.TARIFF_CALCULATION_ERROR
        ValidationResultDTO.CARD_EXPIRED                              -> ValidationResult.CARD_EXPIRED
        ValidationResultDTO.TICKET_NOT_PAID                           -> ValidationResult.TICKET_NOT_PAID
        ValidationResultDTO.TOO_EARLY_BOOKED_ENTRANCE                 -> ValidationResult.TOO_EARLY_BOOKED_ENTRANCE
        ValidationResultDTO.LPR_ERROR                                 -> ValidationResult.LPR_ERROR
        ValidationResultDTO.CREDIT_CARD_REJECTED                      -> ValidationResult.CREDIT_CARD_REJECTED
        ValidationResultDTO.NOT_TRANSIT                               -> ValidationResult.NOT_TRANSIT
        ValidationResultDTO.DIFFERENCE_TO_PAY                         -> ValidationResult.DIFFERENCE_TO_PAY
        ValidationResultDTO.WRONG_SITE_CODE                           -> ValidationResult.WRONG_SITE_CODE
        ValidationResultDTO.TICKET_PAID_BUT_NOT_EXITED_IN_TIME        -> ValidationResult.TICKET_PAID_BUT_NOT_EXITED_IN_TIME
        // The DTO's NULL constant maps to ValidationResult.NULL like any other member. It does not
        // become a Kotlin null return, which the non-null return type rules out anyway.
        ValidationResultDTO.NULL                                      -> ValidationResult.NULL
        ValidationResultDTO.TICKET_ISSUED                             -> ValidationResult.TICKET_ISSUED
        ValidationResultDTO.TICKET_EXITED_IN_FREE_TIME                -> ValidationResult.TICKET_EXITED_IN_FREE_TIME
        ValidationResultDTO.DAY_LIMIT_REACHED                         -> ValidationResult.DAY_LIMIT_REACHED
        ValidationResultDTO.ACCESS_DENIED                             -> ValidationResult.ACCESS_DENIED
        ValidationResultDTO.ACCESS_BAND_VIOLATION                     -> ValidationResult.ACCESS_BAND_VIOLATION
        ValidationResultDTO.CARD_DISABLED                             -> ValidationResult.CARD_DISABLED
        ValidationResultDTO.FIXED_PATH_NOT_RESPECTED                  -> ValidationResult.FIXED_PATH_NOT_RESPECTED
        ValidationResultDTO.WRONG_PLATE                               -> ValidationResult.WRONG_PLATE
        ValidationResultDTO.OTHER_SITE_PRESENCE                       -> ValidationResult.OTHER_SITE_PRESENCE
        ValidationResultDTO.SUBSCRIPTION_TO_RENEW                     -> ValidationResult.SUBSCRIPTION_TO_RENEW
        ValidationResultDTO.UNAUTHORIZED_TRANSIT                      -> ValidationResult.UNAUTHORIZED_TRANSIT
        ValidationResultDTO.MOVING_BACK                               -> ValidationResult.MOVING_BACK
        ValidationResultDTO.ENTRY_EXHAUSTED                           -> ValidationResult.ENTRY_EXHAUSTED
        // This is the last explicit pair for the DTO. An unlisted DTO constant named BAR would
        // reach the else below and throw InvalidEnumValue with "Is impossible convert BAR". No
        // fallback such as GENERIC_ERROR is substituted.
        ValidationResultDTO.OVERAGE_DUE                                -> ValidationResult.OVERAGE_DUE
        else                                                        -> throw InvalidEnumValue("Is impossible convert ${this.name}")
    }
}


@Throws(InvalidEnumValue::class)
fun ValidationResult.toDBValidationResult(): DBValidationResult {
    // Each listed ValidationResult constant picks the storage constant with the same name. The
    // result is returned straight from the when expression, with no intermediate state.
    return when (this) {
        // Example: ValidationResult.VALID is stored as DBValidationResult.VALID, and reading it
        // back through toValidationResult gives ValidationResult.VALID again.
        ValidationResult.VALID                                     -> DBValidationResult.VALID
        ValidationResult.GENERIC_ERROR                             -> DBValidationResult.GENERIC_ERROR
        ValidationResult.UNREADABLE                                -> DBValidationResult.UNREADABLE
        ValidationResult.CHECKSUM_FAILED                           -> DBValidationResult.CHECKSUM_FAILED
        ValidationResult.UNKNOWN_CARD                              -> DBValidationResult.UNKNOWN_CARD
        ValidationResult.NO_MONEY                                  -> DBValidationResult.NO_MONEY
        ValidationResult.NOT_ENOUGH_MONEY                          -> DBValidationResult.NOT_ENOUGH_MONEY
        ValidationResult.ANTIPASSBACK_VIOLATION                    -> DBValidationResult.ANTIPASSBACK_VIOLATION
        ValidationResult.ALLOWED_PERIOD_VIOLATION                  -> DBValidationResult.ALLOWED_PERIOD_VIOLATION
        ValidationResult.STATION_IS_OUT_OF_SERVICE                 -> DBValidationResult.STATION_IS_OUT_OF_SERVICE
        ValidationResult.TICKET_NOT_TAKEN                          -> DBValidationResult.TICKET_NOT_TAKEN
        ValidationResult.BLACKLISTED_TICKET                        -> DBValidationResult.BLACKLISTED_TICKET
        ValidationResult.TICKET_ALREADY_USED                       -> DBValidationResult.TICKET_ALREADY_USED
        ValidationResult.PAYMENT_CANCELLED                         -> DBValidationResult.PAYMENT_CANCELLED
        ValidationResult.CARD_JAM                                  -> DBValidationResult.CARD_JAM
        ValidationResult.SEASONAL_CARD_NOT_YET_VALID               -> DBValidationResult.SEASONAL_CARD_NOT_YET_VALID
        ValidationResult.TICKETS_NOT_PERMITTED                     -> DBValidationResult.TICKETS_NOT_PERMITTED
        ValidationResult.CARDS_NOT_PERMITTED                       -> DBValidationResult.CARDS_NOT_PERMITTED
        ValidationResult.AREA_IS_FULL                              -> DBValidationResult.AREA_IS_FULL
        ValidationResult.POOL_GROUP_IS_FULL                        -> DBValidationResult.POOL_GROUP_IS_FULL
        ValidationResult.TARIFF_CALCULATION_ERROR                  -> DBValidationResult.TARIFF_CALCULATION_ERROR
        ValidationResult.CARD_EXPIRED                              -> DBValidationResult.CARD_EXPIRED
        ValidationResult.TICKET_NOT_PAID                           -> DBValidationResult.TICKET_NOT_PAID
        ValidationResult.TOO_EARLY_BOOKED_ENTRANCE                 -> DBValidationResult.TOO_EARLY_BOOKED_ENTRANCE
        ValidationResult.LPR_ERROR                                 -> DBValidationResult.LPR_ERROR
        ValidationResult.CREDIT_CARD_REJECTED                      -> DBValidationResult.CREDIT_CARD_REJECTED
        ValidationResult.NOT_TRANSIT                               -> DBValidationResult.NOT_TRANSIT
        ValidationResult.DIFFERENCE_TO_PAY                         -> DBValidationResult.DIFFERENCE_TO_PAY
        ValidationResult.WRONG_SITE_CODE                           -> DBValidationResult.WRONG_SITE_CODE
        ValidationResult.TICKET_PAID_BUT_NOT_EXITED_IN_TIME        -> DBValidationResult.TICKET_PAID_BUT_NOT_EXITED_IN_TIME
        // ValidationResult.NULL is stored as DBValidationResult.NULL, so the NULL marker survives
        // a write followed by a read through toValidationResult.
        ValidationResult.NULL                                        -> DBValidationResult.NULL
        ValidationResult.TICKET_ISSUED                             -> DBValidationResult.TICKET_ISSUED
        ValidationResult.TICKET_EXITED_IN_FREE_TIME                -> DBValidationResult.TICKET_EXITED_IN_FREE_TIME
        ValidationResult.DAY_LIMIT_REACHED                         -> DBValidationResult.DAY_LIMIT_REACHED
        ValidationResult.ACCESS_DENIED                             -> DBValidationResult.ACCESS_DENIED
        ValidationResult.ACCESS_BAND_VIOLATION                     -> DBValidationResult.ACCESS_BAND_VIOLATION
        ValidationResult.CARD_DISABLED                             -> DBValidationResult.CARD_DISABLED
        ValidationResult.FIXED_PATH_NOT_RESPECTED                  -> DBValidationResult.FIXED_PATH_NOT_RESPECTED
        ValidationResult.WRONG_PLATE                               -> DBValidationResult.WRONG_PLATE
        ValidationResult.OTHER_SITE_PRESENCE                       -> DBValidationResult.OTHER_SITE_PRESENCE
        ValidationResult.SUBSCRIPTION_TO_RENEW                     -> DBValidationResult.SUBSCRIPTION_TO_RENEW
        ValidationResult.UNAUTHORIZED_TRANSIT                      -> DBValidationResult.UNAUTHORIZED_TRANSIT
        ValidationResult.MOVING_BACK                               -> DBValidationResult.MOVING_BACK
        ValidationResult.ENTRY_EXHAUSTED                           -> DBValidationResult.ENTRY_EXHAUSTED
        // This is the last listed pair. A ValidationResult constant with no storage counterpart
        // named here reaches the else below and throws InvalidEnumValue with its name in the
        // message, so such a value cannot be converted for storage until a branch is added.
        ValidationResult.OVERAGE_DUE                                -> DBValidationResult.OVERAGE_DUE
        else                                                       -> throw InvalidEnumValue("Is impossible convert ${this.name}")
    }
}
