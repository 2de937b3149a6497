/*
 * Time units that the Pair-based toMilliseconds conversion understands.
 */
package com.sellalin.jmsenduserapp.utils.localnotification

enum class Times{
    MILLISECONDS,
    SECONDS,
    MINUTES,
    HOURS
}
