/*
 * Supplies the rating scale and the days between review prompts.
 */
package com.sellalin.jmsenduserapp.utils.review

interface ReviewAppConfiguration {
    fun getMaxRating(): Int
    fun getDefaultRating(): Int
    fun getShowIntervalInDay(): Int
}
