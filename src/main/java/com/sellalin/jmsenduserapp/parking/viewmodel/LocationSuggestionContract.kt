/*
 * Declares what the location suggestion screen must offer: taking a LocationAdapter to show,
 * reacting to a picked location's coordinates, toggling a loader, reporting a failure message, and
 * exposing its Context.
 */
package com.sellalin.jmsenduserapp.parking.viewmodel

import android.content.Context
import com.sellalin.jmsenduserapp.common.BasePresenter
import com.sellalin.jmsenduserapp.common.BaseView
import com.sellalin.jmsenduserapp.parking.adapter.LocationAdapter

/**
 * Contract for the location suggestion view.
 */
interface LocationSuggestionContract {

    interface View : BaseView<LocationSuggestionViewModel> {

        fun setLocationsAdapter(adapter: LocationAdapter)

        fun getContext(): Context

        fun onLocationClicked(latitude: Double, longitude: Double)

        fun showLoader()

        fun hideLoader()

        fun onLocationFailure(message: String)
    }

    /**
     * Adds nothing beyond BasePresenter.
     */
    interface Presenter : BasePresenter
}
