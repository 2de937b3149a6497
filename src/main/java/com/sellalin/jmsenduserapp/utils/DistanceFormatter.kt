/*
 * Turns a distance in metres into a whole-number string in kilometres or miles, chosen by the
 * default locale's country.
 */
package com.sellalin.jmsenduserapp.utils

import java.util.Locale

object DistanceFormatter
{

    fun getDistance(distance: Double?): String?
    {
        // Null or negative input yields null, not an empty string.
        if (distance == null || distance < 0)
        {
            return null
        }

        val convertToMiles = useMiles()
        // Input is metres: 2500 becomes 2.5, printed "3 Km"; in the US 2.5 × 0.62137 ≈ 1.55,
        // printed "2 mi".
        var finalDistance = distance / 1000

        if (convertToMiles)
        {
            finalDistance *= 0.62137
        }

        return String.format("%.0f", finalDistance) + " " + if (convertToMiles) "mi" else "Km"
    }

    /*
    Country codes of the countries whose distances are shown in miles.
     */
    fun useMiles(): Boolean
    {
        return when (Locale.getDefault().country.toUpperCase())
        {
            "GB", "US", "MM", "LR" -> true
            else -> false
        }
    }
}
