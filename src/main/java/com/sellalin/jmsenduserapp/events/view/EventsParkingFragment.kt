/*
 * Lists the events at one parking and loads more pages as the user scrolls. newInstance stores the
 * parking id in the arguments. onCreateView reads the id, takes a start time two hours before now,
 * and builds an EventsParkingViewModel from both. It then wires the adapter, spacing,
 * pull-to-refresh and a scroll listener that asks for the next page near the end of the list. The
 * spinner is shown before the first loadEventsParking call and hidden in onEventsFetched. A tapped
 * event opens the detail screen with this parking id.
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
import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.databinding.EventsParkingFragmentBinding
import com.sellalin.jmsenduserapp.events.listener.EventsListenerParking
import com.sellalin.jmsenduserapp.events.viewmodel.EventsParkingViewModel
import com.sellalin.jmsenduserapp.model.business.mappers.event.Event
import com.sellalin.jmsenduserapp.ticket.view.RecyclerViewAndSwipeRefreshLayoutContainer2
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

class EventsParkingFragment : JMSGenericFragment(), EventsListenerParking {
    private var binding: EventsParkingFragmentBinding? = null
    private var viewModel: EventsParkingViewModel? = null
    /**
     * Set in onCreateView and read in eventClicked; reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jwParkingId: String

    override fun getTitle(): String {
        return JWLocalizer.get(R.string.events_title, activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        jwParkingId = arguments.getString(EXTRA_PARKING)
        binding = EventsParkingFragmentBinding.inflate(inflater, container, false)
        // The view model receives the unix timestamp of the moment two hours before this view was
        // created.
        val dateTimeStart = DateTime()
        dateTimeStart.addHours(-2)
        setHasOptionsMenu(false)
        viewModel = EventsParkingViewModel(activity, this, dateTimeStart.unixTimestamp, jwParkingId)

        binding?.viewModel = viewModel

        binding?.recyclerView?.adapter = viewModel?.adapter
        binding?.recyclerView?.setHasFixedSize(false)
        val layoutManager = LinearLayoutManagerWrapper(activity)
        binding?.recyclerView?.layoutManager = layoutManager
        // Throws if there is no parent container, as in EventsFragment.
        binding?.recyclerView?.addItemDecoration(ItemDecoration(container!!.context))

        /**
         * Swipe Container
         */
        binding?.swipeContainer?.isEnabled = true
        binding?.swipeContainer?.setColorSchemeColors(WLColors.Type.primary.get())
        binding?.swipeContainer?.setOnRefreshListener {
            // Pull-to-refresh calls load, while the first load and paging call loadEventsParking.
            viewModel?.load()
        }

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The listener runs on every scroll step and fires when the last visible position
                // is within VISIBLE_THRESHOLD of the item count. For example, with 20 items it
                // fires once position 20 − VISIBLE_THRESHOLD or later is visible.
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // The loading check keeps repeated scroll steps from starting overlapping
                // requests, and the end check stops requests once no further pages remain. The !!
                // calls throw if viewModel is null, but it is assigned above before the listener
                // is attached.
                if (!viewModel?.isLoading!! &&
                        totalItemCount <= lastVisibleItem + RecyclerViewAndSwipeRefreshLayoutContainer2.VISIBLE_THRESHOLD) {
                    if (!viewModel?.isEndReached!!) {
                        viewModel?.loadEventsParking()
                    }
                }
            }
        })

        showLoader()
        // Loads the first page after the spinner is on, so a quick callback can still hide it.
        viewModel?.loadEventsParking()

        return binding?.root
    }

    /**
     * Unlike EventsListener, this callback has no count; any finished fetch stops the spinner.
     */
    override fun onEventsFetched() {
        hideLoader()
    }

    override fun seeMoreClicked() {
    }

    override fun eventClicked(event: Event) {
        // Unlike EventsFragment, this passes the parking id to the detail screen.
        EventsDetailActivity.start(activity, event.id, jwParkingId, (activity as JMSActivity).javaClass)
    }

    private fun showLoader() {
        binding?.swipeContainer?.isRefreshing = true
    }

    private fun hideLoader() {
        binding?.swipeContainer?.isRefreshing = false
    }

    inner class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

        private val margin: Int = context.resources.getDimensionPixelSize(R.dimen.margin)

        /**
         * Uses the same offsets as EventsFragment's decoration: one margin on top, two on each
         * side, and two below the last row only.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
            outRect.top = margin
            outRect.left = margin * 2
            outRect.right = margin * 2
            if (parent.getChildAdapterPosition(view) == parent.adapter.itemCount - 1) {
                outRect.bottom = margin * 2
            }
        }
    }

    companion object {

        /**
         * Holds the same string as EventsParkingActivity.EXTRA_PARKING, but the two constants are
         * declared separately.
         */
        private const val EXTRA_PARKING = "jwParkingId"
        fun newInstance(jwParkingId: String): EventsParkingFragment {
            val fragment = EventsParkingFragment()
            fragment.arguments = Bundle()
            fragment.arguments.putString(EXTRA_PARKING, jwParkingId)
            return fragment
        }
    }
}
