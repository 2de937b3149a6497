/*
 * Persists when the review dialog was last shown and whether the user asked never to see it again.
 */
package com.sellalin.jmsenduserapp.utils.review

import org.joda.time.DateTime

/**
 * Generic interface for Review app
 */
interface ReviewAppConfigurationStorage {
    fun getAppReviewDialogLastShow(): DateTime
    fun setAppReviewDialogLastShow(dateTime: DateTime)

    fun hasUserDismissedReviewDialogPermanently(): Boolean
    fun userDismissedReviewDialogPermanently(value: Boolean)
}
