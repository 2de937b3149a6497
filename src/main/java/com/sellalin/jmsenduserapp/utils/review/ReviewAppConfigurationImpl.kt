/*
 * Fixed values: ratings out of 5, defaulting to 4, with a 30-day pause between automatic review
 * prompts.
 */
package com.sellalin.jmsenduserapp.utils.review

/**
 * Generic implementation of ReviewApp configuration
 */
class ReviewAppConfigurationImpl : ReviewAppConfiguration {
    override fun getMaxRating(): Int {
        return 5
    }

    override fun getDefaultRating(): Int {
        return 4
    }

    override fun getShowIntervalInDay(): Int {
        return 30
    }
}
