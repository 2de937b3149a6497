/*
 * Serves the primary and secondary emails of the user cached in UserProvider, and refreshes that
 * cache from the user service. updateUser stores the fetched profile before asking the view to
 * reload, so the getters, which read the provider on every call, return the new data. The fetch
 * runs on the io scheduler and its callbacks on the main thread.
 */
package com.sellalin.jmsenduserapp.settings.presenter

import com.sellalin.jmsenduserapp.model.user.User
import com.sellalin.jmsenduserapp.settings.UserEmailsContract
import com.sellalin.jmsenduserapp.settings.model.UserProvider
import com.brivemex.sdk.api.services.authentication.AuthenticationServiceDao
import com.brivemex.sdk.api.services.user.UserServiceDao

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class UserEmailsPresenter(
    private val view: UserEmailsContract.View,
    private val userProvider: UserProvider,
    private val userService: UserServiceDao,
    private val authenticationService: AuthenticationServiceDao
) : UserEmailsContract.Presenter {

    override fun start() {}

    override fun stop() {}

    override fun getPrimaryEmail(): String = userProvider.user.email

    override fun userHasSecondaryEmail(): Boolean = userProvider.user.otherEmails.isNotEmpty()

    override fun getSecondaryEmails(): MutableList<String> = userProvider.user.otherEmails

    override fun updateUser() {
        userService.getUserProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val retrievedUser = User(it.item)
                // Must come before reloadEmails, since the view's reload reads the emails back
                // through this presenter's getters.
                userProvider.setUser(retrievedUser)
                view.reloadEmails()
                view.stopSwipeRefreshLoader()
            },
                {
                    Timber.e(it)
                    // On error no reload happens, so the view keeps the previous emails and only
                    // the refresh loader stops.
                    view.stopSwipeRefreshLoader()

                })
    }
}
