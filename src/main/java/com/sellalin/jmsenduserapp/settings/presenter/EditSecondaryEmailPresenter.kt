/*
 * Lets the user promote the secondary email address this presenter was created with to primary, or
 * remove it, through the user service. Each action shows a loader, runs the request on the io
 * scheduler with results on the main thread, copies the returned addresses into the cached user
 * held by UserProvider, then hides the loader and pops the screen. Any error is logged and ends in
 * a generic error dialog instead. start and stop do nothing, and the subscriptions are not kept.
 */
package com.sellalin.jmsenduserapp.settings.presenter

import com.sellalin.jmsenduserapp.settings.EditSecondaryEmailContract
import com.sellalin.jmsenduserapp.settings.model.UserProvider
import com.brivemex.sdk.api.services.user.UserServiceDao
import com.brivemex.sdk.api.services.user.response.EmailAndOtherEmailsResponse
import com.brivemex.sdk.api.services.user.response.OtherEmailsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class EditSecondaryEmailPresenter(
        private val view: EditSecondaryEmailContract.View,
        override val email: String,
        private val userProvider: UserProvider,
        private val userServiceDao: UserServiceDao
) : EditSecondaryEmailContract.Presenter {

    override fun start() {}
    override fun stop() {}

    override fun makePrimaryEmail() {
        view.showLoader()
        userServiceDao.primaryEmailUpdate(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateUserEmails(it)
                    view.hideLoader()
                    view.pop()
                }, {
                    Timber.e(it)
                    errorOnNetworkCall()
                })
    }

    /**
     * After a primary-email change, the primary address and the secondary list are copied over,
     * each only when present; the user is written back through setUser even if neither field came
     * back.
     */
    private fun updateUserEmails(response: EmailAndOtherEmailsResponse?) {
        val bean = userProvider.user
        if (response?.item?.email != null) {
            bean.email = response.item?.email!!
        } else {
            Timber.d("null in updatePrimaryEmail response")
        }

        if (response?.item?.otherEmails != null) {
            bean.otherEmails = response.item?.otherEmails!!
        } else {
            Timber.d("null in updatePrimaryEmail response")
        }
        userProvider.setUser(bean)
    }

    /**
     * After a removal only the secondary list changes; when the response carries no list, the
     * cached user is left as it was and is not rewritten.
     */
    private fun updateUserEmails(response: OtherEmailsResponse?) {
        if (response?.item?.otherEmails != null) {
            val bean = userProvider.user
            bean.otherEmails = response.item?.otherEmails!!
            userProvider.setUser(bean)
        } else {
            Timber.d("null in removeSecondaryEmail response")
        }
    }

    private fun errorOnNetworkCall() {
        view.hideLoader()
        view.showGenericErrorDialog()
    }

    override fun deleteSecondaryEmail() {
        view.showLoader()

        userServiceDao.removeSecondaryEmail(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateUserEmails(it)
                    view.hideLoader()
                    view.pop()
                }, {
                    Timber.e(it)
                    errorOnNetworkCall()
                })
    }
}
