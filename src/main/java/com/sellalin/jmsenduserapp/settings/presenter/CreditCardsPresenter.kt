/*
 * Keeps the settings screen's list of saved credit cards in step with the backend, using the local
 * card table as a cache. loadCreditCards either fetches the full list from the user service,
 * replaces every stored row with it and marks the card list as synced in Settings, or, when no
 * refresh is due, shows the cached rows straight away. deleteCreditCard removes a card remotely
 * and drops its local row only after an OK response. The one disposable field tracks the request
 * in flight, and stop disposes it.
 */
package com.sellalin.jmsenduserapp.settings.presenter

import com.sellalin.dataaccess.dao.DBCreditCardDao
import com.sellalin.jmsenduserapp.model.SynchronizableObjectType
import com.sellalin.jmsenduserapp.model.business.CreditCard
import com.sellalin.jmsenduserapp.model.business.mappers.toCreditCard
import com.sellalin.jmsenduserapp.model.business.mappers.toDBCreditCard
import com.sellalin.jmsenduserapp.settings.CreditCardsContract
import com.sellalin.jmsenduserapp.utils.Settings
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.common.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CreditCardsPresenter(private val view: CreditCardsContract.View,
                           private val settings: Settings,
                           private val creditCardDao: DBCreditCardDao) : CreditCardsContract.Presenter {

    /**
     * Non-null only while a request is running; every success or error callback resets it to null,
     * which is what lets loadCreditCards start another fetch.
     */
    private var disposable: Disposable? = null

    override fun start() {
        loadCreditCards(forced = false)
    }

    override fun stop() {
        disposable?.dispose()
        disposable = null
    }

    override fun loadCreditCards(forced: Boolean) {
        // A pull-to-refresh passes forced = true, while start passes false so the backend is
        // called only when Settings reports the card list as stale.
        if (forced || settings.shouldBeUpdatedFormBackend(SynchronizableObjectType.USER_CREDIT_CARDS)) {
            // While a fetch is still running, a second call does nothing, so repeated refresh
            // gestures never stack requests.
            if (disposable == null) {
                view.setSwipeRefreshing(true)
                disposable = JWServicesFactory.userService.getCreditCards()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // The table is emptied before inserting so that cards removed on the
                            // server also vanish locally; the view gets the mapped server list,
                            // not a reread of the table.
                            creditCardDao.deleteAll()
                            val creditCards = it.items.map { it.toCreditCard() }
                            creditCards.forEach { creditCardDao.insertOrUpdate(it.toDBCreditCard()) }
                            view.showCreditCards(creditCards)
                            // Stamped only after a successful save, so a failed fetch leaves the
                            // list stale and the next non-forced load tries the backend again.
                            settings.setAsUpdateFromBackend(SynchronizableObjectType.USER_CREDIT_CARDS)
                            view.setSwipeRefreshing(false)
                            disposable = null
                        },
                                {
                                    view.setSwipeRefreshing(false)
                                    disposable = null
                                })
            }
        } else {
            view.showCreditCards(creditCardDao.all.map { it.toCreditCard() })
        }
    }

    override fun deleteCreditCard(creditCard: CreditCard) {
        val jwCreditCardId = creditCard.jwCreditCardId
        // A card without a backend id cannot be addressed by the service, so the view is told of
        // the failure at once and no call is made.
        if (jwCreditCardId == null) {
            view.onFailedDeletingCreditCard(creditCard)
        } else {
            disposable = JWServicesFactory.userService.deleteCreditCard(jwCreditCardId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // A delivered response with a non-OK status also counts as a failure, and
                        // the local row is kept.
                        if (it.status == Response.Status.OK) {
                            creditCardDao.delete(creditCard.jwCreditCardId)
                            view.onCreditCardSuccessfullyDeleted(creditCard)
                        } else {
                            view.onFailedDeletingCreditCard(creditCard)
                        }
                        disposable = null
                    },
                            {
                                view.onFailedDeletingCreditCard(creditCard)
                                disposable = null
                            })
        }
    }
}
