/*
 * Backs the review storage with Settings, passing each read and write straight through, except for
 * the last-show getter.
 */
package com.sellalin.jmsenduserapp.utils.review

import com.sellalin.jmsenduserapp.utils.Settings

import org.joda.time.DateTime

/**
 * Generic implementation of ReviewApp storage
 */
class ReviewAppConfigurationStorageImpl(val settings: Settings) :
    ReviewAppConfigurationStorage {

    override fun getAppReviewDialogLastShow(): DateTime {

        val reviewAppDialogLastShow = settings.getReviewAppDialogLastShow()

        // With nothing stored yet, the current time is saved and returned, so the first check
        // starts the interval clock and no prompt is due until a full interval later.
        if (reviewAppDialogLastShow == null) {
            setAppReviewDialogLastShow(DateTime())
            return DateTime()
        }
        return reviewAppDialogLastShow
    }

    override fun setAppReviewDialogLastShow(dateTime: DateTime) {
        settings.setReviewAppDialogLastShow(dateTime)
    }

    override fun hasUserDismissedReviewDialogPermanently(): Boolean {
        return settings.hasUserDismissedReviewDialogPermanently()
    }

    override fun userDismissedReviewDialogPermanently(value: Boolean) {
        settings.setUserDismissedReviewDialogPermanently(value)
    }


}
