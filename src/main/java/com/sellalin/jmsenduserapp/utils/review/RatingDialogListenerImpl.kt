/*
 * Reacts to the rating dialog's buttons: remind-later does nothing, do-not-ask-again saves the
 * opt-out in Settings, and submit calls Utils.openStore with the context, ignoring the rate and
 * comment.
 */
package com.sellalin.jmsenduserapp.utils.review

import android.content.Context

import com.bririno.erkit.Utils
import com.sellalin.jmsenduserapp.utils.Settings
import com.stepstone.apprating.listener.RatingDialogListener

class RatingDialogListenerImpl(val applicationContext: Context): RatingDialogListener {

     override fun onNegativeButtonClicked() {
    }

    override fun onNeutralButtonClicked() {
        Settings.get(applicationContext).setUserDismissedReviewDialogPermanently(true)
    }

    override fun onPositiveButtonClicked(rate: Int, comment: String) {
        Utils.openStore(applicationContext)
    }

}
