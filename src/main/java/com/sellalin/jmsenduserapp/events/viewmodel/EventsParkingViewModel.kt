package com.sellalin.jmsenduserapp.events.viewmodel

import android.content.Context
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel
import com.sellalin.jmsenduserapp.events.adapter.EventsListParkingAdapter
import com.sellalin.jmsenduserapp.events.listener.EventsListenerParking
import com.sellalin.jmsenduserapp.model.business.mappers.event.toEvent
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toDBParking
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toParking
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.brivemex.sdk.api.JWServicesFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/*
    TODO: este viewmodel tiene una gran duplicacion de logica
    con el EventsViewModel. Tienen que ser unificados.
 */
class EventsParkingViewModel(context: Context,
                             actionListener: EventsListenerParking,
                             val startDate: Long,
                             val jwParkingId: String) : JMSViewModel<EventsListenerParking>(context, actionListener) {

    val adapter = EventsListParkingAdapter(context, actionListener)
    val parkingPopulatedHeaderViewModel: ParkingPopulatedHeaderViewModel = ParkingPopulatedHeaderViewModel(context)
    val isLoading: Boolean
        get() = loading
    val isEndReached: Boolean
        get() = endReached
    private val pageSize = 5
    private var page = 1
    private var loading = false
    private var endReached = false

    /*
        TODO: el encargarse de los parkings no me parece que deberia estar aca. Primero voy a la red y,
        si falla, tomo la data de la base.
     */
    private var parking : Parking? = null


    init {
        // The header is filled from the network first; on success the parking is also stored
        // locally so a later failure can fall back to it.
        JWServicesFactory.Parking.parkingService.getParkingFromJWId(jwParkingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val parking = it.item.toParking(context)
                    DAOFactoryProxy.getParkingDAO(context).insertOrUpdate(parking.toDBParking())
                    updateParking(parking)
                }, {
                    // falla con internet, agarramos lo de la DB y lo mostramos
                    val dbParking = DAOFactoryProxy.getParkingDAO(context).get(jwParkingId)
                    // If the stored row cannot be mapped, a minimal parking with only the id and
                    // stored name is built so the header still gets a value.
                    var parking = dbParking.toParking()
                    if (parking == null) {
                        parking = Parking.Builder().setJwParkingId(jwParkingId).setName(dbParking.name).build()
                    }
                    updateParking(parking)
                })
    }

    private fun updateParking(parking: Parking) {
        this.parking = parking
        parkingPopulatedHeaderViewModel.setParking(parking)
    }

    /**
     * A full reload empties the list and resets paging to page 1 before fetching again.
     */
    fun load() {
        adapter.clearDataSet()
        page = 1
        endReached = false
        loadEventsParking()
    }

    fun loadEventsParking() {
        loading = true
        // The loading row is only added for later pages; the first page has no row to replace.
        if (page > 1) {
            adapter.addLoadingItem()
        }
        JWServicesFactory.Parking.eventService.getEventsSearchBySite(jwParkingId, startDate, null, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The page only advances on success, so a failed request retries the same
                    // page.
                    page++
                    // de esta forma hacer el scroll infinito. En el caso de borde, como tenemos 5 y nos devuelve
                    // 5, siempre habra un loader de mas, no esta tan mal ;)
                    endReached = it.page.items.size < pageSize
                    val events = it.page.items.map { it.toEvent() }
                    adapter.addEvents(events, EventsListParkingAdapter.RemoveLoader.YES)
                    actionListener.onEventsFetched()
                    // loading is cleared last so paging callers see it true until the adapter
                    // holds the new events.
                    loading = false
                },{
                    // The listener is told on failure too, so the screen can stop its refresh
                    // state either way.
                    actionListener.onEventsFetched()
                    adapter.removeLoadingItem()
                    // A null list is passed on failure so the adapter can drop any loader with no
                    // new items.
                    adapter.addEvents(null, EventsListParkingAdapter.RemoveLoader.YES)
                    loading = false
                })
    }
}
