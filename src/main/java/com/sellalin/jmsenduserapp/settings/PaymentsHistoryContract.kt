/*
 * Declares a paged payments history. The presenter fetches a first page or further pages. The view
 * takes each result as a mutable list, handles loading, swipe-refresh and last-page indicators,
 * and answers isLastPageReached.
 */
package com.sellalin.jmsenduserapp.settings

import com.sellalin.jmsenduserapp.common.BasePresenter
import com.sellalin.jmsenduserapp.common.BaseView
import com.sellalin.jmsenduserapp.settings.model.PaymentItem

interface PaymentsHistoryContract {

    interface View : BaseView<Presenter> {
        fun isLoadingAPage(loading: Boolean)
        /**
         * This is the only view member that returns a value, so the presenter can query the view's
         * paging state.
         */
        fun isLastPageReached(): Boolean
        fun showPayments(payments: MutableList<PaymentItem>)
        fun showMorePayments(payments: MutableList<PaymentItem>)
        fun onLastPageReached(reached: Boolean)
        fun updateRecyclerViewView()
        fun setSwipeRefreshing(isRefreshing: Boolean)
        fun stopSwipeRefreshLoader()
    }

    interface Presenter : BasePresenter {
        fun fetchFirstPageOfPayments()
        fun fetchMorePayments()
    }
}
