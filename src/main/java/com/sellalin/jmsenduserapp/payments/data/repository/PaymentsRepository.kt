/*
 * Fetches payment pages, where forced requests a refresh, and reports to a registered listener
 * whether the last page has been reached.
 */
package com.sellalin.jmsenduserapp.payments.data.repository

import io.reactivex.Single

interface PaymentsRepository {
    fun getPayments(page: Int, forced: Boolean): Single<FetchPaymentResult>

    fun setLastPageReachedListener(listener: LastPageReachedListener)
    fun unsetLastPageReachedListener()

    interface LastPageReachedListener {
        fun onLastPageReached(reached: Boolean)
    }
}
