/*
 * Drives the recurring-subscription settings screen. It fetches the user's recurring
 * subscriptions, maps them to RecurringSeasonal and hands them to the adapter, and it can switch
 * off recurring renewal for one subscription. Network calls run on the io scheduler, and results
 * arrive on the main thread before the adapter or listener is touched. A fetch calls onFetched
 * whether it succeeds or fails, so the caller only learns that loading has stopped. disable
 * reports success or failure through its Boolean callback. reload empties the adapter before
 * fetching again.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel

import android.content.Context

import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.toRecurring
import com.sellalin.jmsenduserapp.model.business.seasonal.RecurringSeasonal
import com.sellalin.jmsenduserapp.settings.adapter.RecurringManagementAdapter
import com.sellalin.jmsenduserapp.settings.listener.RecurringManagementActionListener
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.request.RecurringSubscription
import com.brivemex.sdk.api.services.parking.request.RecurringSubscriptionOptions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RecurringManagementViewModel(context: Context, actionListener: RecurringManagementActionListener)
    : JMSViewModel<RecurringManagementActionListener>(context, actionListener) {
    val adapter = RecurringManagementAdapter(context)

    fun load() {
        JWServicesFactory.userService.getRecurringSubscriptions(1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.addSeasonals(it.page.items.toList().map { it.toRecurring() })
                    actionListener.onFetched()
                }, {
                    actionListener.onFetched()
                })
    }

    fun disable(recurringSubscription: RecurringSeasonal, completion : (Boolean) -> Unit) {
        // The card id comes through safe calls, so a subscription with no card details sends
        // options with a null card id. The request body passes false to turn recurring renewal
        // off.
        val option = RecurringSubscriptionOptions(recurringSubscription.recurringPaymentSettings?.cardDetails?.jwCreditCardId)
        JWServicesFactory.Parking.seasonalService
                .disableRecurringForSubscription(recurringSubscription.id.toString(),
                        RecurringSubscription(false, option))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    completion(true)
                },{
                    completion(false)
                })
    }

    fun setListener(listener: RecurringManagementCardViewModel.Listener?) {
        adapter.setListener(listener)
    }

    fun reload() {
        adapter.clearDataSet()
        load()
    }
}
