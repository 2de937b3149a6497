package com.sellalin.jmsenduserapp.settings.presenter

import com.sellalin.jmsenduserapp.payments.data.repository.PaymentsRepository
import com.sellalin.jmsenduserapp.settings.PaymentsHistoryContract
import com.sellalin.jmsenduserapp.settings.model.PaymentItem
import com.sellalin.jmsenduserapp.utils.Settings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Pages through payment history, with page numbering starting at 1; only page 1 drives the
 * swipe-refresh indicator.
 */
class PaymentsHistoryPresenter(
        private val view: PaymentsHistoryContract.View,
        private val paymentRepository: PaymentsRepository,
        private val settings: Settings
) : PaymentsHistoryContract.Presenter {

    private var page = 1

    override fun start() {
        view.setSwipeRefreshing(true)
        fetchPayments(page, forced = false)
        // The listener is set after the first fetch starts, so the first page reaching the end
        // could report before it is attached.
        paymentRepository.setLastPageReachedListener(object : PaymentsRepository.LastPageReachedListener {
            override fun onLastPageReached(reached: Boolean) {
                view.onLastPageReached(reached)
                // Records the time of reaching the last page, presumably so that cached pages can
                // be judged fresh later.
                settings.lastPaymentApiCall = System.currentTimeMillis()
            }
        })
    }

    private fun fetchPayments(page: Int, forced: Boolean, onFetchedFromRemote: () -> Unit = {}) {
        paymentRepository.getPayments(page, forced)
                .map { (fromRemote, payments) ->
                    val result = mutableListOf<PaymentItem>()
                    // A single payment may expand into several display items.
                    payments.forEach { result.addAll(it.extractPaymentItems()) }
                    fromRemote to result
                }
                .doOnSubscribe {
                    if (page == 1) view.setSwipeRefreshing(true)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    view.showPayments(it.second)
                    if (page == 1) view.setSwipeRefreshing(false)
                    if (it.first) {
                        onFetchedFromRemote()
                    }
                    view.isLoadingAPage(false)
                }, {
                    // Errors do not clear isLoadingAPage, which leaves the view in whatever
                    // loading state it had.
                    view.setSwipeRefreshing(false)
                })
    }

    override fun stop() {
        paymentRepository.unsetLastPageReachedListener()
    }

    override fun fetchFirstPageOfPayments() {
        page = 1
        fetchPayments(page, forced = true)
    }

    override fun fetchMorePayments() {
        if (!view.isLastPageReached()) {
            // At the last page the counter stays as it is, so the same page is fetched again
            // rather than one past the end.
            page++
        }
        fetchPayments(page, forced = true)
    }

}
