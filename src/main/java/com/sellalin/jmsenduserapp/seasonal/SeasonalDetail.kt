/*
 * Declares the contract for seasonal detail: the presenter gets its view through setView, and the
 * view shows and hides a loader and reports a successful import.
 */
package com.sellalin.jmsenduserapp.seasonal

import com.sellalin.jmsenduserapp.common.BasePresenter

interface SeasonalDetail {
    interface View {
        fun showLoader()
        fun hideLoader()

        fun showSuccessfulImportSnackBar()
    }

    interface Presenter: BasePresenter {
        fun setView(view: SeasonalDetail.View)
    }


}
