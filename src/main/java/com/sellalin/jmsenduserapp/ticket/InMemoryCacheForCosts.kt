/*
 * Caches each transient card's cost in memory and refreshes it from the parking ticket service
 * once it is older than the expiration window. update serves a fresh entry from the map. Otherwise
 * it fetches on an IO thread, stores the result through add with a new timestamp and reports it on
 * the main thread.
 */
package com.sellalin.jmsenduserapp.ticket

import com.sellalin.jmsenduserapp.model.business.Cost
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.brivemex.sdk.api.JWServicesFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.HashMap

object InMemoryCacheForCosts {

    private val dataMap = HashMap<TransientCard, Value>()
    private var CACHE_EXPIRATION_IN_MINUTES = 1

    fun add(transientCard: TransientCard, cost: Cost) {
        dataMap[transientCard] = Value(cost, JMSDate())
    }

    fun update(transientCard: TransientCard, completion: ((Cost?) -> Unit)) {
        // Without a ticket id the service cannot be queried, so the caller gets null and the cache
        // is left unchanged.
        if (transientCard.jwTicketId == null) {
            completion(null)
            return
        }

        val value = dataMap[transientCard]

        // An entry is fresh when its stored time is not before now minus the window. With 1
        // minute, an entry stored 40 seconds ago is returned and one stored 70 seconds ago
        // triggers a fetch.
        if (value != null && !value.date.toJodaDateTime().isBefore(JMSDate().toJodaDateTime().minusMinutes(CACHE_EXPIRATION_IN_MINUTES))) {
            completion(value.cost)
        } else {
            val service = JWServicesFactory.Parking.ticketService

            service.getTransientCardCost(transientCard.jwTicketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ passCostResponse ->
                    val cost =
                        Cost(passCostResponse.item.value, passCostResponse.item.currency)
                    add(transientCard, cost)
                    completion(cost)
                }, { throwable ->
                    Timber.e(throwable, "accept: ")
                    // On failure the cached cost is reported even if expired, or null if the card
                    // was never cached.
                    completion(value?.cost)
                })
        }
    }

    fun clear(transientCard: TransientCard) {
        dataMap.remove(transientCard)
    }

    fun clear() {
        dataMap.clear()
    }
}
