package com.sellalin.jmsenduserapp.utils

import android.content.Context
import android.support.annotation.StringRes

import com.brivemex.common.utils.JWLocalizer

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object DateFormatterUtil
{

    fun getDateFormattedWithLocale(context: Context,
                                   @StringRes format: Int,
                                   dateTime: DateTime?,
                                   timeZone: DateTimeZone? = null): String
    {
        return if (dateTime == null) ""
        else getDateTimeFormat(format, context, timeZone).print(dateTime)
    }

    fun getDateFormattedWithLocale(context: Context,
                                   format: String,
                                   dateTime: DateTime?,
                                   timeZone: DateTimeZone? = null): String
    {
        return if (dateTime == null) ""
        else getDateTimeFormat(format, context, timeZone).print(dateTime)
    }

    private fun getDateTimeFormat(@StringRes format: Int, context: Context, timeZone: DateTimeZone?): DateTimeFormatter
    {
        val formatString = JWLocalizer.get(format, context)

        return getDateTimeFormat(formatString, context, timeZone)
    }

    private fun getDateTimeFormat(format: String, context: Context, timeZone: DateTimeZone?): DateTimeFormatter
    {
        var dateTimeFormat = DateTimeFormat.forPattern(format)
        // The locale must be a language code or a "ll_CC"-style string; e.g. "en_US" has length 5
        // and becomes language "en", country "US". The character at index 2 is skipped as a
        // separator.
        val constantDesiredLocale = Settings.get(context).locale
        dateTimeFormat = if (constantDesiredLocale.length == 5)
        {
            val language = constantDesiredLocale.substring(0, 2)
            val country = constantDesiredLocale.substring(3, 5)
            dateTimeFormat.withLocale(Locale(language, country))
        }
        else
        {
            // Any other length is passed whole as the language, e.g. "fr" gives a French locale
            // with no country.
            dateTimeFormat.withLocale(Locale(constantDesiredLocale))
        }

        // With no zone set, Joda prints the value in the DateTime's own zone.
        if (timeZone != null)
        {
            dateTimeFormat = dateTimeFormat.withZone(timeZone)
        }

        return dateTimeFormat
    }
}
