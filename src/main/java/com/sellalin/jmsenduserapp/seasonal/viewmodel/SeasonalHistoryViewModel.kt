/*
 * Loads a seasonal's history page by page from the parking service and feeds the converted entries
 * into its adapter. load restarts from page 1 with an emptied adapter, and loadMoreItems fetches
 * the current page, advancing the counter only on success. The isLoading and isEndReached flags
 * are changed only here but can be read by callers.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel

import android.content.Context

import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.buildSeasonalCardsHistory
import com.sellalin.jmsenduserapp.seasonal.adapter.SeasonalsHistoryAdapter
import com.sellalin.jmsenduserapp.seasonal.listener.SeasonalsHistoryActionListener
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalHistoryDTO

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SeasonalHistoryViewModel(
        context: Context,
        actionListener: SeasonalsHistoryActionListener,
        val jwSeasonalId: String) : JMSViewModel<SeasonalsHistoryActionListener>(context, actionListener) {

    val adapter = SeasonalsHistoryAdapter(context)
    private val pageSize: Int = 10
    /**
     * Next page to request, starting at 1.
     */
    private var page: Int = 1
    var isLoading: Boolean = false
        private set
    var isEndReached: Boolean = false
        private set


    fun load() {
        adapter.clearDataSet()
        page = 1
        this.isEndReached = false
        loadMoreItems()
    }

    fun loadMoreItems() {
        isLoading = true
        // The loading item is added only for pages after the first.
        if (page > 1) {
            adapter.addLoadingItem()
        }
        // Fetches on the io scheduler and delivers on the main thread. A short page sets
        // isEndReached: with pageSize 10, a page of 7 sets it, while exactly 10 leaves it false
        // until a later page returns fewer.
        JWServicesFactory.Parking.seasonalService.getSeasonalHistory(jwSeasonalId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    page++
                    this.isEndReached = dto.page.items.size < pageSize
                    adapter.addSeasonalsHistory(SeasonalHistoryDTO().buildSeasonalCardsHistory(dto.page.items.toList()), SeasonalsHistoryAdapter.RemoveLoader.YES)
                    actionListener.onSeasonalsHistoryFetched()
                    isLoading = false
                },
                        { error ->
                            actionListener.onSeasonalsHistoryFetched()
                            adapter.removeLoadingItem()
                            // On failure page is not advanced, so the next call asks for the same
                            // page again.
                            adapter.addSeasonalsHistory(null, SeasonalsHistoryAdapter.RemoveLoader.YES)
                            isLoading = false
                        }
                )
    }
}
