package com.sellalin.jmsenduserapp.booking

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
        // Throws if viewModel is still null at this point.
        val form = viewModel!!.bookingFormViewModel
        val places = form.places

        val adapter = NumberOfPlacesAdapter(activity, places)
        adapter.setSelectedNumberOfPlaces(form.getNumberOfPlaces())

        val listView = rootView.findViewById<ListView>(R.id.list_view)!!
        listView.adapter = adapter
        listView.dividerHeight = 0
        // Lets only one row be checked at a time.
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.setOnItemClickListener { _, _, position, _ ->
            form.selectedNumberOfPlace(places[position])
            // Goes back right after the choice; the form keeps it for the previous screen.
            popLastFragment()
        }
        return rootView
    }
}
