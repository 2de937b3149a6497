/*
 * Loads the user's payment history page by page from PaymentsRepository and flattens each payment
 * into the rows that the history list shows. The page field is the presenter's cursor:
 * fetchFirstPageOfPayments resets it to 1, fetchMorePayments advances it unless the view reports
 * the last page, and a failed fetch can step it back. start does the first, non-forced load and
 * registers the repository's last-page listener, which stop removes again. The top-level functions
 * turn one Payment into PaymentItems and choose its card or PayPal type.
 */
package com.sellalin.jmsenduserapp.settings.presenter

import com.sellalin.jmsenduserapp.model.business.CreditCard
import com.sellalin.jmsenduserapp.model.business.Payment
import com.sellalin.jmsenduserapp.model.business.PaymentHistoryItem
import com.sellalin.jmsenduserapp.payments.data.repository.PaymentsRepository
import com.sellalin.jmsenduserapp.settings.PaymentsHistoryContract
import com.sellalin.jmsenduserapp.settings.model.PaymentItem
import com.sellalin.jmsenduserapp.settings.model.PaymentType
import com.sellalin.jmsenduserapp.utils.Settings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaymentsHistoryPresenter(
        private val view: PaymentsHistoryContract.View,
        private val paymentRepository: PaymentsRepository,
        private val settings: Settings
) : PaymentsHistoryContract.Presenter {

    /**
     * One-based index of the most recently requested page; page 1 is also the only page whose
     * fetch drives the swipe spinner.
     */
    private var page = 1

    override fun start() {
        view.setSwipeRefreshing(true)
        fetchPayments(page, forced = false)
        paymentRepository.setLastPageReachedListener(object : PaymentsRepository.LastPageReachedListener {
            override fun onLastPageReached(reached: Boolean) {
                view.onLastPageReached(reached)
                // Each last-page callback stores the current time in Settings.
                settings.lastPaymentApiCall = System.currentTimeMillis()
            }
        })
    }

    /**
     * Each repository emission pairs a from-remote flag with the payments; the map step keeps the
     * flag and replaces the payments with all their items in order, so only a remote result runs
     * onFetchedFromRemote.
     */
    private fun fetchPayments(page: Int, forced: Boolean, onFetchedFromRemote: () -> Unit = {}) {
        paymentRepository.getPayments(page, forced)
                .map { (fromRemote, payments) ->
                    val result = mutableListOf<PaymentItem>()
                    payments.forEach { result.addAll(it.extractPaymentItems()) }
                    fromRemote to result
                }
                .doOnSubscribe {
                    // Only page 1 toggles the refresh spinner; later pages report progress through
                    // isLoadingAPage instead.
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
                    // Errors clear isLoadingAPage and step the counter back to the page before the
                    // one that failed, so the next attempt fetches it again.
                    view.setSwipeRefreshing(false)
                    // For example, with the counter at 3, a failed page 3 sets it to 2, and the
                    // next fetchMorePayments moves it back to 3; if a refresh has reset the
                    // counter to 1 in the meantime, this.page no longer equals 3 and nothing
                    // changes.
                    if (page > 1 && this.page == page && !view.isLastPageReached()) this.page = page - 1
                    view.isLoadingAPage(false)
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
            // Once the last page is reached, the counter stays put and the same page is fetched
            // again with forced = true.
            page++
        }
        fetchPayments(page, forced = true)
    }

}

/**
 * A refunded payment yields one row for each history entry other than CREATED, each typed by its
 * own entry, so history CREATED, EXECUTED, REFUNDED gives two rows, EXECUTED and REFUNDED. Any
 * other payment yields one row for each CREATED entry, carrying that entry's amount and date but
 * the payment's overall status, so an EXECUTED payment with history CREATED, EXECUTED shows a
 * single EXECUTED row.
 */
fun Payment.extractPaymentItems(): List<PaymentItem> {
    val listOfPaymentItems = mutableListOf<PaymentItem>()
    val payment = this

    if (payment.status == Payment.Status.REFUNDED) {
        payment.paymentHistoryItems.filterNot {
            it.type == PaymentHistoryItem.OperationType.CREATED
        }.forEach {
            PaymentItem().apply {
                jwPaymentId = payment.jwPaymentId
                itemId = payment.itemId
                paymentType = buildPaymentType(payment.paymentMethod, payment.brand)
                payerName = payment.name
                service = payment.service
                payerSurname = payment.surname
                span = payment.span
                parkingName = payment.parkingName
                parkingAddress = payment.parkingAddress
                organizationName = payment.organizationName
                organizationAddress = payment.organizationAddress
                amount = it.amountTotal
                currency = it.amountCurrency
                dateTime = it.operationDate
                paymentOperationType = when(it.type) {
                    PaymentHistoryItem.OperationType.CREATED -> Payment.Status.CREATED
                    PaymentHistoryItem.OperationType.CANCELED -> Payment.Status.CANCELED
                    PaymentHistoryItem.OperationType.EXECUTED -> Payment.Status.EXECUTED
                    PaymentHistoryItem.OperationType.REFUNDED -> Payment.Status.REFUNDED
                    null -> null
                }
                listOfPaymentItems.add(this)
            }
        }
    } else {

        payment.paymentHistoryItems.filter {
            it.type == PaymentHistoryItem.OperationType.CREATED
        }.forEach {
            PaymentItem().apply {
                jwPaymentId = payment.jwPaymentId
                itemId = payment.itemId
                paymentType = buildPaymentType(payment.paymentMethod, payment.brand)
                payerName = payment.name
                service = payment.service
                payerSurname = payment.surname
                span = payment.span
                parkingName = payment.parkingName
                parkingAddress = payment.parkingAddress
                organizationName = payment.organizationName
                organizationAddress = payment.organizationAddress
                amount = it.amountTotal
                currency = it.amountCurrency
                dateTime = it.operationDate
                paymentOperationType = payment.status
                listOfPaymentItems.add(this)
            }
        }
    }
    return listOfPaymentItems
}

/**
 * PayPal ignores the brand; a card payment maps by brand and gives null when the brand is missing,
 * as does a missing payment method.
 */
fun buildPaymentType(paymentMethod: Payment.PaymentMethod?, brand: CreditCard.Brand?): PaymentType? {
    return when (paymentMethod) {
        Payment.PaymentMethod.CREDIT_CARD -> when (brand) {
            CreditCard.Brand.VISA -> PaymentType.VISA
            CreditCard.Brand.MC -> PaymentType.MC
            CreditCard.Brand.DISCOVER -> PaymentType.DISCOVER
            CreditCard.Brand.AMEX -> PaymentType.AMEX
            null -> null
        }
        Payment.PaymentMethod.PAYPAL -> PaymentType.PAYPAL
        null -> null
    }
}
