/*
 * Decides when to offer a rate-the-app dialog on a JMSActivity and shows it. init stores a
 * configuration, a storage and a listener delegate in this singleton, and each public show method
 * calls checkPreconditions first, so using them before init throws. A dialog appears only when
 * none is flagged visible and the user has not opted out, and the immediate path also needs the
 * day interval since the last show to have passed. Each show records the current time.
 */
package com.sellalin.jmsenduserapp.utils.review

import android.os.Handler
import android.os.Looper

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.brivemex.common.utils.JWLocalizer
import com.stepstone.apprating.AppRatingDialog
import com.stepstone.apprating.listener.RatingDialogListener

import java.lang.ref.WeakReference

import org.joda.time.DateTime
import org.joda.time.Seconds

/**
 * Utility class to suggest to users to add a review to your app.
 */
object ReviewAppProposer: RatingDialogListener {

    /**
     * Null until init runs; the !! reads below rely on checkPreconditions having passed first.
     */
    private var configuration: ReviewAppConfiguration? = null
    private var reviewAppStorage: ReviewAppConfigurationStorage? = null
    private var ratingDialogListenerDelegate: RatingDialogListener? = null
    /**
     * In-memory guard against stacked dialogs; it is cleared only in the button callbacks below.
     */
    private var dialogVisible = false


    /**
     * Initializes ReviewAppProposer; must be called before showing the dialog
     *
     * @param configuration Review app configuration
     * @param reviewAppConfigurationStorage Storage to use to save data
     * @param ratingDialogListenerDelegate Listen when user close the dialog
     */
    fun init(configuration: ReviewAppConfiguration,
             reviewAppConfigurationStorage: ReviewAppConfigurationStorage,
             ratingDialogListenerDelegate: RatingDialogListener){
        this.configuration = configuration
        this.reviewAppStorage = reviewAppConfigurationStorage
        this.ratingDialogListenerDelegate = ratingDialogListenerDelegate
    }

    /**
     * Proposing to review the app based on frequency schedule from [ReviewAppConfiguration]
     *
     * @param jmsActivity Activity to use
     */
    fun showReviewDialogIfNeeded(jmsActivity: JMSActivity?){
        checkPreconditions()

        // Short-circuit order: an opted-out user skips the storage date read, but a null activity
        // does not, so isPauseIntervalExpired may store now as the first last-show date.
        if(dialogCanBeShown()
                && isPauseIntervalExpired()
                && jmsActivity != null) {
            showReviewDialog(WeakReference(jmsActivity))
            // Restarts the interval clock, e.g. 30 more days with the generic configuration.
            updateLastOpenDate()
        }
    }

    /**
     * Showing the dialog (if it possible) after 30 seconds from now
     *
     * @param jmsActivity Activity to use
     */
    fun showReviewDialogIfPossibleWithin30seconds(jmsActivity: JMSActivity?){
        val seconds = Seconds.seconds(30)
        showReviewDialogIfPossibleWithin(seconds, jmsActivity)
    }

    /**
     * Showing the dialog (if it possible) after [seconds] from now
     *
     * @param seconds Delay before trying to show the dialog
     * @param jmsActivity Activity to use
     */
    fun showReviewDialogIfPossibleWithin(seconds: Seconds, jmsActivity: JMSActivity?) {
        checkPreconditions()

        // A weak reference keeps the pending callback from holding the activity alive; the
        // activity is re-checked when the delay ends.
        val jmsActivityReference = WeakReference<JMSActivity>(jmsActivity)
        Handler(Looper.getMainLooper()).postDelayed({
            val activity = jmsActivityReference.get()
            // Unlike the immediate path, there is no pause-interval check here; the activity must
            // still exist and not be finishing.
            if (dialogCanBeShown() && activity != null && !activity.isFinishing) {
                showReviewDialog(jmsActivityReference)
                updateLastOpenDate()
            }
        }, seconds.seconds * 1000L)
    }

    private fun updateLastOpenDate() {
        reviewAppStorage?.setAppReviewDialogLastShow(DateTime())
    }

    private fun dialogCanBeShown(): Boolean {
        return !dialogVisible && !reviewAppStorage!!.hasUserDismissedReviewDialogPermanently()
    }

    private fun showReviewDialog(jmsActivityReference: WeakReference<JMSActivity>) {
        val jmsActivity: JMSActivity? = jmsActivityReference.get()

        if(jmsActivity != null) {
            // Set before building, so another request is refused by dialogCanBeShown.
            dialogVisible = true
            // The rating bar and comment field are hidden, leaving only the three buttons with
            // localized labels.
            AppRatingDialog.Builder()
                .setPositiveButtonText(
                    JWLocalizer.get(
                        R.string.ratingOnStore_popup_submit,
                        jmsActivity
                    )
                )
                .setNegativeButtonText(
                    JWLocalizer.get(
                        R.string.ratingOnStore_popup_remind,
                        jmsActivity
                    )
                )
                .setNeutralButtonText(
                    JWLocalizer.get(
                        R.string.ratingOnStore_popup_notAskAgaing,
                        jmsActivity
                    )
                )
                .setTitle(JWLocalizer.get(R.string.ratingOnStore_popup_title, jmsActivity))
                .setDescription(JWLocalizer.get(R.string.ratingOnStore_popup_message, jmsActivity))
                .setCommentTextVisibleVisible(false)
                .setRatingBarVisible(false)
                .setWindowAnimation(R.style.MyDialogSlideVerticalAnimation)
                .create(jmsActivity).show()
        };
    }

    private fun isPauseIntervalExpired(): Boolean {
        // True only strictly after the last show plus the interval: with interval 30, exactly 30
        // days later compareTo gives 0 and the result is false.
        return getToday().compareTo(reviewAppStorage!!.getAppReviewDialogLastShow().plusDays(configuration!!.getShowIntervalInDay())) > 0
    }

    private fun getToday(): DateTime {
        return DateTime()
    }

    /**
     * Checked in order configuration, storage, listener; the first missing one decides the
     * exception message.
     */
    private fun checkPreconditions(){
        if(configuration == null) {
            throw ReviewAppException("No ReviewAppConfiguration set. Call ReviewAppProposer.init(...) in your Application subclass")
        }
        if(reviewAppStorage == null) {
            throw ReviewAppException("No ReviewAppConfigurationStorage set. Call ReviewAppProposer.init(...) in your Application subclass")
        }
        if(ratingDialogListenerDelegate == null) {
            throw ReviewAppException("No RatingDialogListener set. Call ReviewAppProposer.init(...) in your Application subclass")
        }
    }



    /**
     * Each callback forwards to the delegate, then clears the visible flag so a later dialog is
     * allowed.
     */
    override fun onPositiveButtonClicked(rate: Int, comment: String) {
        ratingDialogListenerDelegate?.onPositiveButtonClicked(rate,comment)
        dialogVisible = false
    }

    override fun onNegativeButtonClicked() {
        ratingDialogListenerDelegate?.onNegativeButtonClicked()
        dialogVisible = false
    }

    override fun onNeutralButtonClicked() {
        ratingDialogListenerDelegate?.onNeutralButtonClicked()
        dialogVisible = false
    }
}
