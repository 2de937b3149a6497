/*
 * Shows the place counts held by the booking form of a caller-supplied BookingViewModel as a
 * single-choice list, marks the form's current count, and on a tap writes the tapped count back to
 * the form before leaving. The view model is read once in onCreateView, and the click listener
 * keeps that same form and places list, so a view model replaced later does not affect a list
 * already open.
 */
package com.sellalin.jmsenduserapp.booking

import android.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.aroundme.adapter.NumberOfPlacesAdapter
import com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingViewModel
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.brivemex.common.utils.JWLocalizer

/**
 * Lists the numbers of places the booking form offers; a tap stores the choice in the form and
 * goes back.
 */
class SelectNumberOfPlacesFragment : JMSGenericFragment() {

    /**
     * Must be set before the view is created.
     */
    var viewModel: BookingViewModel? = null

    override fun getTitle(): String = JWLocalizer.get(R.string.booking_selectNumberOfPlaces, activity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.select_country_phone_code_fragment, container, false)
        // A recreated fragment has no view model set, so it goes back instead of listing places.
        val form = viewModel?.bookingFormViewModel ?: return rootView.also { popOwnEntry() }
        // The adapter and the click handler share this one list, so a tapped position indexes the
        // very item the row shows.
        val places = form.places

        val adapter = NumberOfPlacesAdapter(activity, places)
        adapter.setSelectedNumberOfPlaces(form.getNumberOfPlaces())

        val listView = rootView.findViewById<ListView>(R.id.list_view)!!
        listView.adapter = adapter
        listView.dividerHeight = 0
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.setOnItemClickListener { _, _, position, _ ->
            form.selectedNumberOfPlace(places[position])
            popLastFragment()
        }
        return rootView
    }

    /**
     * Pops this fragment's entry, the last one while its view is created, together with any entry
     * pushed after it before the pop runs: a recreated activity pushes a new form over it at once,
     * which a plain pop would remove instead.
     */
    private fun popOwnEntry() {
        // Index of the topmost entry: with three entries it is 2; with an empty back stack it is
        // -1 and nothing is popped.
        val last = fragmentManager.backStackEntryCount - 1
        if (last >= 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(last).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
