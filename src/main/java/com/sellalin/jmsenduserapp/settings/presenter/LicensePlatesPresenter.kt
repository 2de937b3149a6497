/*
 * Answers the license-plate settings screen's questions from the user cached in UserProvider and
 * refreshes that cache from the backend. The getters read userProvider.user on each call, so once
 * updateUser stores a fresh User, the next reads and the view's reloadAllPreference see the new
 * plates.
 */
package com.sellalin.jmsenduserapp.settings.presenter

import com.sellalin.jmsenduserapp.model.user.User
import com.sellalin.jmsenduserapp.settings.UserLicensePlatesContract
import com.sellalin.jmsenduserapp.settings.model.UserProvider
import com.brivemex.sdk.api.services.authentication.AuthenticationServiceDao
import com.brivemex.sdk.api.services.user.UserServiceDao
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class LicensePlatesPresenter(
        private val view: UserLicensePlatesContract.View,
        private val userProvider: UserProvider,
        private val userService: UserServiceDao,
        private val authenticationService: AuthenticationServiceDao

) : UserLicensePlatesContract.Presenter {

    override fun start() {}
    override fun stop() {}

    override fun getPrimaryLicensePlate(): String? {
        return userProvider.user.licensePlate
    }

    override fun userHasSecondaryLicensePlates(): Boolean {
        return !userProvider.user.otherLicensePlates.isEmpty()
    }

    override fun userHasPrimaryLicensePlates(): Boolean {
        // A primary plate that is null and one that is an empty string both count as no primary
        // plate.
        return !userProvider.user.licensePlate.isNullOrEmpty()
    }

    override fun getSecondaryLicensePlates(): MutableList<String> {
        return userProvider.user.otherLicensePlates
    }

    override fun updateUser() {
        val observable = userService.getUserProfile()
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val retrievedUser: User = User(response.item)
                    userProvider.setUser(retrievedUser)
                    view.reloadAllPreference()
                    view.stopSwipeRefreshLoader()
                }, { error -> Timber.e(error); view.stopSwipeRefreshLoader() })
    }
}
