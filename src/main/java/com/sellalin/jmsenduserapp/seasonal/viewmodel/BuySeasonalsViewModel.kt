/*
 * Loads the parking behind a seasonal-import entry and then fills a paged list of the seasonal
 * types on sale there. On creation it asks the remote parking service for the parking and caches
 * the result in the local DAO. If that request fails, it reads the parking back from the DAO
 * instead. The first parking to arrive goes to the adapter and header and starts the first page
 * load. Further pages come through loadMore, guarded by the shared loading flag, and askToBuy
 * sends a purchase request for one seasonal at the current parking.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel

import android.content.Context

import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toDBParking
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toParking
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.sellalin.jmsenduserapp.seasonal.adapter.BuySeasonalsAdapter
import com.sellalin.jmsenduserapp.seasonal.listener.BuySeasonalsActionListener
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.request.AskToBuySeasonalRequest
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalToBuyDTO

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BuySeasonalsViewModel(context: Context, parking: ImportSeasonalParking, actionListener: BuySeasonalsActionListener) : JMSViewModel<BuySeasonalsActionListener>(context, actionListener) {

    val headerViewModel: ParkingPopulatedHeaderViewModel
    val adapter: BuySeasonalsAdapter

    /**
     * Stays null until the remote or local lookup finishes; loadMore does nothing while it is
     * null, and askToBuy dereferences it with !!.
     */
    private var parking: Parking? = null

    /**
     * One-based number of the next page to request; reload resets it and each successful page
     * advances it.
     */
    private var currentPage = 1

    /**
     * Set while a page request is in flight so scroll-driven calls to loadMore cannot start
     * overlapping requests.
     */
    private var loading: Boolean = false
    private var endReached: Boolean = false

    init {

        headerViewModel = ParkingPopulatedHeaderViewModel(context)

        adapter = BuySeasonalsAdapter(context)

        // The !! throws right away if the import entry carries no jwParkingId.
        val jwParkingId = parking.jwParkingId!!


        JWServicesFactory.Parking.parkingService
                .getParkingFromJWId(jwParkingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val parkingDTO = it.item
                    val parking = parkingDTO.toParking(context)
                    // Caching the fetched parking here is what the error branch below reads back
                    // on a later failed lookup.
                    DAOFactoryProxy.getParkingDAO(context).insertOrUpdate(parking.toDBParking())
                    updateParking(parking)
                }, {
                    // Fall back to the locally stored parking when the remote lookup fails
                    var retrievedParking = DAOFactoryProxy.getParkingDAO(context).get(jwParkingId)
                            .toParking()
                    // When nothing usable comes back from the store, a minimal parking holding
                    // only the id is built so that updateParking still runs and the list can load.
                    if (retrievedParking == null) {
                        retrievedParking = Parking.Builder()
                                .setJwParkingId(jwParkingId)
                                .setName(retrievedParking?.name)
                                .build()
                    }
                    updateParking(retrievedParking)
                })
    }

    private fun updateParking(parking: Parking) {

        // Only the first parking to arrive triggers reload; any later call just refreshes the
        // adapter and header.
        val firstLoading = this.parking == null

        this.parking = parking
        adapter.setParking(parking)
        headerViewModel.setParking(parking)

        if (firstLoading) {
            reload()
        }
    }

    fun setListener(listener: BuySeasonalCardViewModel.Listener?) {
        adapter.setListener(listener)
    }

    fun reload() {
        currentPage = 1
        adapter.clearDataSet()
        loadMore()
    }

    fun loadMore() {

        if (!loading && this.parking != null) {

            loading = true

            // Page 1 shows no footer loader because reload has just cleared the list; on later
            // pages, addSeasonals with RemoveLoader.YES takes the loader away again.
            if (currentPage > 1) {
                adapter.addLoadingItem()
            }

            JWServicesFactory.Parking.seasonalService.getSeasonalTypes(currentPage, LIMIT_SEASONAL_PAGE, parking!!.getJWParkingId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        adapter.addSeasonals(it.page.items.toList(), BuySeasonalsAdapter.RemoveLoader.YES)
                        // After page 1 succeeds, currentPage becomes 2, so the next loadMore asks
                        // for page 2 with the same limit of 30.
                        currentPage++

                        endReached = it.page.items.size == 0
                        actionListener.onSeasonalsFetched()

                        loading = false

                    }, {
                        // On failure currentPage is left unchanged, so the next loadMore retries
                        // the same page.
                        adapter.removeLoadingItem()
                        actionListener.onSeasonalsFetched()

                        loading = false
                    })
        }

    }

    fun isLoading(): Boolean {
        return loading
    }

    fun isEndReached(): Boolean {
        return endReached
    }

    /**
     * Clears the guard so that the next loadMore can start at once, and removes any footer loader.
     */
    fun stopLoading() {
        loading = false
        adapter.removeLoadingItem()
    }

    /**
     * Needs the parking to be loaded already; on success the DTO is marked as already requested
     * before completion(true) runs on the main thread.
     */
    fun askToBuy(seasonalToBuy: SeasonalToBuyDTO, phoneNumber: String?, completion: ((Boolean) -> Unit)) {
        JWServicesFactory.Parking.seasonalService
                .askToBuySeasonal(AskToBuySeasonalRequest(parking!!.getJWParkingId(), seasonalToBuy.getId(), phoneNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    seasonalToBuy.setAlreadyRequested(true)
                    completion(true)
                }, {
                    completion(false)
                })
    }

    companion object {
        /**
         * Number of seasonal types requested per page.
         */
        private const val LIMIT_SEASONAL_PAGE = 30
    }


}
