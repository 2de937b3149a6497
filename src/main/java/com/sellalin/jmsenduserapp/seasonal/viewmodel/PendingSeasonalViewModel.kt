/*
 * Loads pending seasonal requests and feeds them into a list adapter, with a header model exposed
 * alongside. load() runs the service call on an IO thread and delivers the outcome on the main
 * thread. On success it hands the page items to the adapter and then notifies the action listener;
 * on error it notifies the same callback without touching the adapter. setListener passes
 * card-level callbacks through to the adapter.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel

import android.content.Context

import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel
import com.sellalin.jmsenduserapp.seasonal.adapter.PendingSeasonalsAdapter
import com.sellalin.jmsenduserapp.seasonal.listener.PendingSeasonalsActionListener
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.response.seasonal.PendingSeasonalsResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PendingSeasonalViewModel(context: Context, actionListener: PendingSeasonalsActionListener) : JMSViewModel<PendingSeasonalsActionListener>(context, actionListener) {

    val headerViewModel: ParkingPopulatedHeaderViewModel = ParkingPopulatedHeaderViewModel(context)
    val adapter: PendingSeasonalsAdapter = PendingSeasonalsAdapter(context)

    fun load() {
        JWServicesFactory.Parking.seasonalService
                .getSeasonalPendingRequests(1,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<PendingSeasonalsResponse> {
                            // Only the returned page's items reach the adapter, copied into a new
                            // List by toList().
                            adapter.addSeasonals(it.page.items.toList())
                            // This runs after the adapter call, so the listener reacts with the
                            // new rows already handed over.
                            actionListener.onSeasonalsFetched()
                        }, Consumer<Throwable> {
                    // The listener is notified on failure as well
                    actionListener.onSeasonalsFetched()
                })

    }

    /**
     * Null is accepted and passed straight through to the adapter.
     */
    fun setListener(listener: PendingSeasonalCardViewModel.Listener?) {
        adapter.setListener(listener)
    }
}
