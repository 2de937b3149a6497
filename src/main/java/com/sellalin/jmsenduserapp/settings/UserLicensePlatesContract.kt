/*
 * Declares the license plates screen. The presenter refreshes the user and reports whether primary
 * and secondary plates exist. The view reloads its plates or all preferences and stops refreshing.
 */
package com.sellalin.jmsenduserapp.settings

import com.sellalin.jmsenduserapp.common.BasePresenter
import com.sellalin.jmsenduserapp.common.BaseView

interface UserLicensePlatesContract {


    interface View : BaseView<Presenter> {
        fun reloadLicensePlates()
        fun reloadAllPreference()
        fun stopSwipeRefreshLoader()
    }

    interface Presenter : BasePresenter {

        fun updateUser()

        fun userHasSecondaryLicensePlates(): Boolean

        fun userHasPrimaryLicensePlates(): Boolean

        /**
         * Nullable, unlike the secondary list, so check userHasPrimaryLicensePlates or handle
         * null.
         */
        fun getPrimaryLicensePlate(): String?

        fun getSecondaryLicensePlates(): MutableList<String>
    }
}
