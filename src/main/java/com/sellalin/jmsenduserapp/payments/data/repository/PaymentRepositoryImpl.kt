/*
 * Serves payments from memory or the local source while the last remote call is under twelve hours
 * old, and otherwise fetches a page remotely. Remote pages are stored locally and merged into an
 * in-memory map, and the callback records the fetch time. A failed remote fetch falls back to
 * local data. Last-page state is derived from page sizes and pushed to an optional listener.
 */
package com.sellalin.jmsenduserapp.payments.data.repository

import android.support.annotation.VisibleForTesting
import com.sellalin.jmsenduserapp.common.data.company.source.remote.PaymentsRemoteDataSource
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.Payment
import com.sellalin.jmsenduserapp.payments.data.source.local.PaymentsLocalDataSource
import com.sellalin.jmsenduserapp.utils.Settings
import io.reactivex.Single
import io.reactivex.rxkotlin.toSingle
import timber.log.Timber
import java.util.HashMap

open class PaymentRepositoryImpl(
    val localDataSource: PaymentsLocalDataSource,
    val remoteDataSource: PaymentsRemoteDataSource,
        val settings: Settings,
        val callback: (Long) -> Unit
) :
    PaymentsRepository {

    /**
     * Created lazily and keyed by jwPaymentId, so a repeated id replaces the older entry; values
     * come back in HashMap order, not page order.
     */
    @VisibleForTesting
    var inMemoryCache: MutableMap<String, Payment>? = null

    private var reachedLastPage = false
    /**
     * Size of the previous remote page, which later pages are measured against.
     */
    private var lastPageSize = 30

    private var lastPageReachedListener: PaymentsRepository.LastPageReachedListener? = null

    override fun setLastPageReachedListener(listener: PaymentsRepository.LastPageReachedListener) {
        lastPageReachedListener = listener
    }

    override fun unsetLastPageReachedListener() {
        lastPageReachedListener = null
    }

    override fun getPayments(page: Int, forced: Boolean): Single<FetchPaymentResult> {

        // A forced request for page 1 resets paging and never takes the cached branch.
        val setNotReachedLastPage = forced && page == 1
        if (setNotReachedLastPage) {
            setLastPageReached(false)
        }

        // Serve cached payments while the last remote call is recent and no further page is requested
        if (!setNotReachedLastPage && (!forced || reachedLastPage) && !lastPaymentApiCallIsBeforeHours(12)) {
            // For example, an unforced page 3 with the last remote call 2 hours ago lands here; 13
            // hours ago, or a stored time of 0, goes remote instead.
            setLastPageReached(true)
            return inMemoryCache?.values?.toList()?.toSingle()?.map { FetchPaymentResult(false, it)} ?: getObservableFromLocalDataSource().map { FetchPaymentResult(false, it) }
        }

        return remoteDataSource.getPayments(page)
            .map { paymentsFromRemote ->
                setLastPageReached(paymentsFromRemote.size < lastPageSize || paymentsFromRemote.isEmpty())
                lastPageSize = paymentsFromRemote.size

                localDataSource.store(paymentsFromRemote)
                updateInMemoryCache(paymentsFromRemote)

                callback(JMSDate().toUnixTime())

                // Returns the whole merged cache, not just this page.
                FetchPaymentResult(true, inMemoryCache!!.values.toList())
            }
            .doOnError { e ->
                Timber.e(e)
            }
            .onErrorResumeNext(
                getObservableFromLocalDataSource().map { paymentsFromLocal ->
                    FetchPaymentResult(true, paymentsFromLocal)
                }
            )
    }

    private fun lastPaymentApiCallIsBeforeHours(hours: Int): Boolean {
        return settings.lastPaymentApiCall == 0L || JMSDate().toJodaDateTime().minusHours(hours)
            .isAfter(settings.lastPaymentApiCall)
    }

    private fun setLastPageReached(lastPageReached: Boolean) {
        reachedLastPage = lastPageReached
        if (lastPageReachedListener != null) {
            lastPageReachedListener?.onLastPageReached(reachedLastPage)
        }
    }

    private fun getObservableFromLocalDataSource(): Single<List<Payment>> {
        return Single.fromCallable {
            val paymentsFromDB = localDataSource.getPayments()
            updateInMemoryCache(paymentsFromDB)
            inMemoryCache!!.values.toList()
        }
    }

    private fun updateInMemoryCache(payments: List<Payment>) {
        if (inMemoryCache == null) {
            inMemoryCache = HashMap();
        }

        payments.forEach {
            inMemoryCache?.put(it.jwPaymentId, it)
        }
    }
}
