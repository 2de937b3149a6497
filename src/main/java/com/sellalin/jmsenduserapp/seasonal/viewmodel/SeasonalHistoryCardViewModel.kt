/*
 * Exposes one seasonal history entry to a data-bound layout through bindable getters, each reading
 * the SeasonalHistory given at construction. The date and status getters turn raw fields into
 * localized text using the Context passed in. The plate and media getters pass values through with
 * light shaping. Nothing changes after construction, so the getters can be called in any order.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel

import android.content.Context
import android.databinding.BaseObservable
import android.databinding.Bindable

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalHistory
import com.sellalin.jmsenduserapp.model.business.transientcard.DetailStatus
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.common.utils.JWLocalizer

import java.util.LinkedList

class SeasonalHistoryCardViewModel(val context: Context, private val seasonalHistory: SeasonalHistory) : BaseObservable() {

    @Bindable
    fun getDate(): String {
        // Builds a date from the timestamp in the management system's GMT offset, then formats it
        // with the generic date-time pattern; any exception from either step yields an empty
        // string instead of failing the binding.
        return try {
            val currentDate = JMSDate(seasonalHistory.timestamp, seasonalHistory
                    .managementSystemGmt).toJodaDateTime()
            DateFormatterUtil.getDateFormattedWithLocale(context, R.string.generic_format_dateTime, currentDate)
        } catch (ignore: Exception) {
            ""
        }
    }

    @Bindable
    fun isLicensePlate(): Boolean {
        // A null media type gives false, so only an explicit license-plate media type counts.
        return seasonalHistory.mediaType?.equals(SeasonalCard.MediaType.LICENSE_PLATE) ?: false
    }

    @Bindable
    fun getLicensePlateString(): String {
        return seasonalHistory.plate.toUpperCase()
    }

    @Bindable
    fun getStatus(): String {
        // A null status and any status not listed below both fall back to the unknown message.
        return seasonalHistory.status?.let {
            // The price is formatted with the entry's currency for every non-null status, but only
            // the PAID message inserts it.
            val amount = JMSUtils.formatPrice(seasonalHistory.amount.toDouble(), seasonalHistory.currencyCode).toString()
            when (it) {
                DetailStatus.ISSUED -> JWLocalizer.get(R.string.seasonal_details_history_ticketCreated, context)
                DetailStatus.NOT_ENTERED -> JWLocalizer.get(R.string.seasonal_details_history_notEntered, context)
                DetailStatus.ENTERED -> JWLocalizer.get(R.string.seasonal_details_history_successfullyEntered, context)
                DetailStatus.FORCEDLY_ENTERED -> JWLocalizer.get(R.string.seasonal_details_history_forcedlyEntered, context)
                DetailStatus.PAID -> JWLocalizer.get(R.string.seasonal_details_history_paidWithPrice, context, amount)
                DetailStatus.VALIDATED -> JWLocalizer.get(R.string.seasonal_details_history_validated, context)
                DetailStatus.NOT_EXITED -> JWLocalizer.get(R.string.seasonal_details_history_notExited, context)
                DetailStatus.EXITED -> JWLocalizer.get(R.string.seasonal_details_history_successfullyExited, context)
                DetailStatus.FORCEDLY_EXITED -> JWLocalizer.get(R.string.seasonal_details_history_forcedlyExited, context)
                else -> JWLocalizer.get(R.string.seasonal_details_history_unknown, context)
            }

        } ?: JWLocalizer.get(R.string.seasonal_details_history_unknown, context)
    }


    @Bindable
    fun getBackgroundColor(): Int {
        return 0
    }

    @Bindable
    fun getMediaTypes(): List<SeasonalCard.MediaType?> {
        // Returns a one-item list holding this entry's media type, which may be null.
        return LinkedList<SeasonalCard.MediaType?>().apply {
            if (!contains(seasonalHistory.mediaType)) {
                add(seasonalHistory.mediaType)
            }
        }
    }
}
