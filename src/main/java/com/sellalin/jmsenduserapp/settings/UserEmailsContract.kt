/*
 * Declares the emails screen. The presenter refreshes the user and exposes the primary email and
 * any secondary emails. The view reloads and stops its swipe-refresh loader.
 */
package com.sellalin.jmsenduserapp.settings

import com.sellalin.jmsenduserapp.common.BasePresenter
import com.sellalin.jmsenduserapp.common.BaseView

interface UserEmailsContract {


    interface View : BaseView<Presenter> {
        fun reloadEmails()
        fun stopSwipeRefreshLoader()
    }

    interface Presenter : BasePresenter {

        fun updateUser()

        fun userHasSecondaryEmail(): Boolean

        fun getPrimaryEmail(): String

        fun getSecondaryEmails(): MutableList<String>
    }
}
