/*
 * Pairs a presenter that exposes one email, which it can delete or make primary, with a view that
 * shows a loader or an error dialog, or pops itself.
 */
package com.sellalin.jmsenduserapp.settings

import com.sellalin.jmsenduserapp.common.BasePresenter
import com.sellalin.jmsenduserapp.common.BaseView

interface EditSecondaryEmailContract {

    interface View : BaseView<Presenter> {
       fun showLoader()
       fun hideLoader()
       fun pop()
       fun showGenericErrorDialog()
    }

    interface Presenter : BasePresenter {
        val email: String
        fun deleteSecondaryEmail()
        fun makePrimaryEmail()

    }
}
