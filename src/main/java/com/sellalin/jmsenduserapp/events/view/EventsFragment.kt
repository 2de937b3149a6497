/*
 * Shows a scrolling list of events chosen by a set of search filters and an optional location,
 * both handed over through the fragment arguments. newInstance stores them, and onCreateView reads
 * them back to build an EventsViewModel, which supplies the list adapter. onCreateView then sets
 * up spacing and pull-to-refresh and starts the first load. The view model reports back through
 * the EventsListener callbacks: onEventsFetched stops the spinner and eventClicked opens the
 * detail screen. The swipe container's refreshing flag serves as the loader for both the first
 * load and later pulls.
 */
package com.sellalin.jmsenduserapp.events.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.databinding.EventsFragmentBinding
import com.sellalin.jmsenduserapp.events.listener.EventsListener
import com.sellalin.jmsenduserapp.events.viewmodel.EventsViewModel
import com.sellalin.jmsenduserapp.model.business.mappers.event.Event
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors
import com.brivemex.sdk.api.services.parking.request.SetFiltersSearchEvents

class EventsFragment : JMSGenericFragment(), EventsListener {

    private var binding: EventsFragmentBinding? = null
    private var viewModel: EventsViewModel? = null

    override fun getTitle(): String {
        return JWLocalizer.get(R.string.events_title, activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Requires the fragment to have been made by newInstance: if the filters entry is absent,
        // the null value makes this non-null cast throw.
        val filters = arguments.getSerializable(EXTRA_FILTERS) as SetFiltersSearchEvents
        // May be null, since newInstance accepts a nullable location.
        val location = arguments.getString(EXTRA_LOCATION)
        // The view model is built before the binding so that it can be assigned to the layout
        // below.
        viewModel = EventsViewModel(activity, this, filters, location, true)
        setHasOptionsMenu(false)
        binding = EventsFragmentBinding.inflate(inflater, container, false)

        binding?.viewModel = viewModel

        // The adapter belongs to the view model, so it fills the list as data loads.
        binding?.recyclerView?.adapter = viewModel?.adapter
        binding?.recyclerView?.setHasFixedSize(false)
        val layoutManager = LinearLayoutManagerWrapper(activity)
        binding?.recyclerView?.layoutManager = layoutManager
        // Throws if the fragment is created without a parent container; the decoration reads its
        // margin once from that context's resources.
        binding?.recyclerView?.addItemDecoration(ItemDecoration(container!!.context))

        /**
         * Swipe Container
         */
        binding?.swipeContainer?.isEnabled = true
        binding?.swipeContainer?.setColorSchemeColors(WLColors.Type.primary.get())
        // Pull-to-refresh runs the same load as the first open; the spinner stops only when
        // onEventsFetched is called.
        binding?.swipeContainer?.setOnRefreshListener {
            viewModel?.loadEvents()
        }
        // The spinner is turned on before loading starts, so a result that arrives during
        // loadEvents can still turn it off.
        showLoader()
        viewModel?.loadEvents()


        return binding?.root
    }

    /**
     * The count is ignored: any completed fetch hides the spinner, even one with zero events.
     */
    override fun onEventsFetched(totalEventsFetched: Int) {
        hideLoader()
    }

    override fun seeMoreClicked() {

    }

    override fun eventClicked(event: Event) {
        // Passes null as the parking id and the host's class. The cast requires the host activity
        // to be a JMSActivity.
        EventsDetailActivity.start(activity, event.id, null, (activity as JMSActivity).javaClass)
    }

    private fun showLoader() {
        binding?.swipeContainer?.isRefreshing = true
    }

    private fun hideLoader() {
        binding?.swipeContainer?.isRefreshing = false
    }

    /**
     * Gives each row a top gap of one margin and side gaps of two margins, and gives the last row
     * an extra bottom gap of two margins. For example, with an 8px margin, rows get 8px above and
     * 16px left and right, and the last row also gets 16px below.
     */
    inner class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

        private val margin: Int = context.resources.getDimensionPixelSize(R.dimen.margin)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
            outRect.top = margin
            outRect.left = margin * 2
            outRect.right = margin * 2
            // The last row is the only one given a bottom offset, so the gap between two rows
            // comes from the lower row's top margin alone.
            if (parent.getChildAdapterPosition(view) == parent.adapter.itemCount - 1) {
                outRect.bottom = margin * 2
            }
        }
    }

    companion object {

        /**
         * These keys are used both to write the arguments in newInstance and to read them in
         * onCreateView.
         */
        private const val EXTRA_FILTERS = "filters"
        private const val EXTRA_LOCATION = "location"
        fun newInstance(filters: SetFiltersSearchEvents, location: String?): EventsFragment {
            val fragment = EventsFragment()
            fragment.arguments = Bundle()
            fragment.arguments.putSerializable(EXTRA_FILTERS, filters)
            fragment.arguments.putString(EXTRA_LOCATION, location)
            return fragment
        }
    }
}
