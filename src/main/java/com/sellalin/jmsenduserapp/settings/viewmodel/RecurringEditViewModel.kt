/*
 * Drives the screen that switches the credit card paying a recurring seasonal subscription. load
 * hands the adapter the action listener and the subscription. changeCreditCard either finishes at
 * once when the chosen card is already active or calls the seasonal service. On success it updates
 * the shared RecurringSeasonal in place and refreshes the adapter. The caller learns the outcome
 * through a Boolean completion callback, delivered on the main thread.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel

import android.content.Context

import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel
import com.sellalin.jmsenduserapp.model.business.CreditCard
import com.sellalin.jmsenduserapp.model.business.seasonal.RecurringSeasonal
import com.sellalin.jmsenduserapp.settings.adapter.RecurringEditAdapter
import com.sellalin.jmsenduserapp.settings.listener.RecurringEditActionListener
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.request.RecurringSubscription
import com.brivemex.sdk.api.services.parking.request.RecurringSubscriptionOptions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RecurringEditViewModel(
    context: Context,
    private val recurring: RecurringSeasonal,
    actionListener: RecurringEditActionListener
) : JMSViewModel<RecurringEditActionListener>(context, actionListener) {

    val adapter = RecurringEditAdapter(context)

    fun load() {

        adapter.setListener(actionListener)
        adapter.setCurrentCard(recurring)

    }

    fun changeCreditCard(newCreditCard: CreditCard, completion: (Boolean) -> Unit) {

        // Picking the card already on the subscription reports success without a network call.
        if (newCreditCard.jwCreditCardId == recurring.recurringPaymentSettings.cardDetails?.jwCreditCardId) {

            completion(true)
            return

        }

        val seasonalService = JWServicesFactory.Parking.seasonalService
        val recurringOption =
            RecurringSubscriptionOptions(newCreditCard.jwCreditCardId)
        val request = RecurringSubscription(true, recurringOption)

        // The request runs on the io scheduler while both callbacks run on the main thread, so
        // updating the recurring object and notifying the adapter happen on the UI thread.
        seasonalService.changeCreditCardForRecurringSubscription(recurring.id, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(

                {
                    // The local card is replaced only after the server accepts the change, and
                    // notifyDataSetChanged then redraws the rows so the checked mark moves.
                    recurring.recurringPaymentSettings.cardDetails = newCreditCard
                    adapter.notifyDataSetChanged()
                    completion(true)
                },

                {
                    // Any error reports false and leaves the subscription's current card unchanged
                    // locally.
                    completion(false)
                }

            )

    }

}
