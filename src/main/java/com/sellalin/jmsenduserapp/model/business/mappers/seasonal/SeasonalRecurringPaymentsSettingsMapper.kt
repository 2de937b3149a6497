/*
 * Converts the recurring-payment settings of a seasonal subscription between three shapes: the API
 * DTO, the local DB record, and the business SeasonalRecurringPaymentSettings assembled through
 * its Builder. The DTO and DB readers both feed the same builder. toDBSeasonal flattens the
 * business object back into a DB record, where card details live in separate card columns. Three
 * toStatus overloads, picked by receiver type, carry the status enum across the layers.
 * toRecurring wraps a subscription DTO into RecurringSeasonal and reuses the DTO settings reader
 * for its nested settings.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.seasonal

import com.sellalin.dataaccess.model.DBSeasonalRecurringPaymentSettings
import com.sellalin.jmsenduserapp.model.business.Cost
import com.sellalin.jmsenduserapp.model.business.CreditCard
import com.sellalin.jmsenduserapp.model.business.mappers.toBrand
import com.sellalin.jmsenduserapp.model.business.mappers.toCreditCard
import com.sellalin.jmsenduserapp.model.business.mappers.toDBBrand
import com.sellalin.jmsenduserapp.model.business.mappers.toDBPaymentMethod
import com.sellalin.jmsenduserapp.model.business.mappers.toPayPalDetails
import com.sellalin.jmsenduserapp.model.business.mappers.toPaymentMethod
import com.sellalin.jmsenduserapp.model.business.seasonal.RecurringSeasonal
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalRecurringPaymentSettings
import com.brivemex.sdk.api.services.parking.response.seasonal.RecurringSubscriptionDTO
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalRcurringPaymentSettingsDTO

/**
 * seasonalId becomes dbId and defaults to null. toRecurring calls this without an argument, so
 * settings built there carry no dbId.
 */
fun SeasonalRcurringPaymentSettingsDTO.toRcurringPaymentSettings(seasonalId: String? = null): SeasonalRecurringPaymentSettings {

    return SeasonalRecurringPaymentSettings.Builder()
        .setEnabled(isEnabled)
        .setDbId(seasonalId)
        .setNotificationsEnabled(isNotificationsEnabled)
        .setNextScheduledPaymentDate(nextScheduledPaymentDate)
        .setPaymentMethod(paymentMethod?.toPaymentMethod())
        .setCardDetails(cardDetails?.toCreditCard())
        .setPayPalDetails(payPalDetails?.toPayPalDetails())
        .setStatus(status?.toStatus())
        .build()
}

/**
 * The DB reader takes dbId from the record's own id. It rebuilds the card from the flat card
 * columns rather than from a nested object.
 */
fun DBSeasonalRecurringPaymentSettings.toRcurringPaymentSettings() = SeasonalRecurringPaymentSettings.Builder()
    .setDbId(id)
    .setEnabled(isEnabled)
    .setNotificationsEnabled(isNotificationsEnabled)
    .setNextScheduledPaymentDate(nextScheduledPaymentDate)
    .setPaymentMethod(paymentMethod?.toPaymentMethod())
    .setStatus(status?.toStatus())
    .let { builder ->
        if (cardSpan != null) {
            // A card is attached only when cardSpan is non-null; otherwise the builder passes
            // through with no card details. For example, a record written by toDBSeasonal with
            // null cardDetails has a null cardSpan and reads back without a card.
            builder.setCardDetails(
                CreditCard().apply {
                    span = cardSpan
                    brand = cardBand.toBrand()
                    expireMonth = cardExpireMonth
                    expireYear = cardExpireYear
                }
            )
        } else {
            builder
        }
    }
    .build()

/**
 * Inverse of the DB reader: each card field is copied into its own column. When cardDetails is
 * null, all four card columns become null.
 */
fun SeasonalRecurringPaymentSettings.toDBSeasonal() = DBSeasonalRecurringPaymentSettings().apply {
    id = dbId
    // The this@toDBSeasonal qualifier is needed because inside apply an unqualified isEnabled or
    // status would resolve to the DB record's own property, copying the field onto itself.
    isEnabled = this@toDBSeasonal.isEnabled
    isNotificationsEnabled = this@toDBSeasonal.isNotificationsEnabled
    // Writes the business object's nextScheduledPaymentDateString. Both readers pass the stored
    // nextScheduledPaymentDate straight to the builder.
    nextScheduledPaymentDate = nextScheduledPaymentDateString
    paymentMethod = this@toDBSeasonal.paymentMethod?.toDBPaymentMethod()
    cardSpan = cardDetails?.span
    cardBand = cardDetails?.brand?.toDBBrand()
    cardExpireMonth = cardDetails?.expireMonth
    cardExpireYear = cardDetails?.expireYear
    // Resolves to the business-to-DB toStatus overload because the receiver is the business
    // Status.
    status = this@toDBSeasonal.status?.toStatus()
}

/**
 * Each of these one-to-one status maps keeps the value name and changes only the enum type.
 */
fun SeasonalRcurringPaymentSettingsDTO.StatusDTO.toStatus() =
    when (this) {
        SeasonalRcurringPaymentSettingsDTO.StatusDTO.ACTIVE -> SeasonalRecurringPaymentSettings.Status.ACTIVE
        SeasonalRcurringPaymentSettingsDTO.StatusDTO.PENDING -> SeasonalRecurringPaymentSettings.Status.PENDING
        SeasonalRcurringPaymentSettingsDTO.StatusDTO.ERROR -> SeasonalRecurringPaymentSettings.Status.ERROR
    }

fun DBSeasonalRecurringPaymentSettings.Status.toStatus() =
    when (this) {
        DBSeasonalRecurringPaymentSettings.Status.ACTIVE -> SeasonalRecurringPaymentSettings.Status.ACTIVE
        DBSeasonalRecurringPaymentSettings.Status.PENDING -> SeasonalRecurringPaymentSettings.Status.PENDING
        DBSeasonalRecurringPaymentSettings.Status.ERROR -> SeasonalRecurringPaymentSettings.Status.ERROR
    }

fun SeasonalRecurringPaymentSettings.Status.toStatus() =
    when (this) {
        SeasonalRecurringPaymentSettings.Status.ACTIVE -> DBSeasonalRecurringPaymentSettings.Status.ACTIVE
        SeasonalRecurringPaymentSettings.Status.PENDING -> DBSeasonalRecurringPaymentSettings.Status.PENDING
        SeasonalRecurringPaymentSettings.Status.ERROR -> DBSeasonalRecurringPaymentSettings.Status.ERROR
    }

fun RecurringSubscriptionDTO.toRecurring(): RecurringSeasonal {
    return RecurringSeasonal.Builder()
        .setAlternativeCards(alternativeCards?.map { it.toCreditCard() })
        .setContractNumber(contractNumber)
        .setId(id)
        .setType(type.toSeasonalType())
        .let {
            // Settings and renewal cost are set only when present; otherwise the builder keeps
            // whatever it holds by default.
            recurringPaymentSettings?.toRcurringPaymentSettings()?.let { settings -> it.setRecurringPaymentSettings(settings) }
            renewalCost?.let { cost ->
                it.setRenewalCost(Cost(cost))
            }
            // Returning the builder is required because let yields its last expression. Without
            // this line, the chain would receive the result of renewalCost?.let, which is null
            // when there is no cost, and build would not be reached on a builder.
            it
        }
        .build()
}
