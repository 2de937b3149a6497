/*
 * Pairs a presenter that exposes one license plate and whether it is the primary one, and can
 * delete it or make it primary, with a view that shows a loader or an error, or pops itself.
 */
package com.sellalin.jmsenduserapp.settings

import com.sellalin.jmsenduserapp.common.BasePresenter
import com.sellalin.jmsenduserapp.common.BaseView

interface EditSecondaryLicensePlateContract {

    interface View : BaseView<Presenter> {
       fun showLoader()
       fun hideLoader()
       fun pop()
       fun showGenericErrorDialog()
    }

    interface Presenter : BasePresenter {
        val licensePlate: String
        val isPrimaryLicensePlate: Boolean
        fun deleteSecondaryLicensePlate()
        fun makePrimaryLicensePlate()
    }
}
