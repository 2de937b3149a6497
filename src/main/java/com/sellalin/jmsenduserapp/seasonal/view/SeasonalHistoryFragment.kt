/*
 * Shows a seasonal's history as a paged list with pull-to-refresh. newInstance stores the id under
 * "pass_id", and onCreateView reads it back and builds a SeasonalHistoryViewModel with the
 * fragment as its listener. The view model's adapter is bound to the RecyclerView, and the first
 * load starts with the refresh spinner showing. Scrolling near the end requests the next page, and
 * the onSeasonalsHistoryFetched callback hides the spinner.
 */
package com.sellalin.jmsenduserapp.seasonal.view

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.databinding.HistorySeasonalFragmentBinding
import com.sellalin.jmsenduserapp.seasonal.listener.SeasonalsHistoryActionListener
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalHistoryViewModel
import com.sellalin.jmsenduserapp.ticket.view.RecyclerViewAndSwipeRefreshLayoutContainer2
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

class SeasonalHistoryFragment : JMSGenericFragment(), SeasonalsHistoryActionListener {
    private var binding: HistorySeasonalFragmentBinding? = null
    private var viewModel: SeasonalHistoryViewModel? = null
    private var jwSeasonalId: String? = null

    override fun getTitle(): String =
        JWLocalizer.get(R.string.seasonal_details_history_title, activity)

    /**
     * The id starts empty, so if the fragment has no arguments the non-null assertion used when
     * building the view model does not throw.
     */
    init {
        jwSeasonalId = ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = arguments
        if (bundle != null) {
            jwSeasonalId = bundle.getString("pass_id", "")
        }
        // Passing this as the SeasonalsHistoryActionListener gives the view model a way to reach
        // onSeasonalsHistoryFetched and so hideLoader.
        viewModel = SeasonalHistoryViewModel(activity as Context, this, jwSeasonalId!!)

        setHasOptionsMenu(false)

        binding = HistorySeasonalFragmentBinding.inflate(inflater, container, false)
        binding?.viewModel = viewModel

        binding?.recyclerView?.adapter = viewModel?.adapter
        binding?.recyclerView?.setHasFixedSize(false)

        val layoutManager = LinearLayoutManagerWrapper(activity)

        binding?.recyclerView?.layoutManager = layoutManager

        binding?.swipeContainer?.isEnabled = true
        binding?.swipeContainer?.setColorSchemeColors(WLColors.Type.primary.get())
        // A pull gesture reloads from the start; SwipeRefreshLayout shows its own spinner for
        // gestures.
        binding?.swipeContainer?.setOnRefreshListener { viewModel?.load() }

        // Loads the next page when the list is scrolled close to its end
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // onScrolled fires many times per fling, so the isLoading and isEndReached checks
                // keep duplicate or useless page requests out; e.g. with 20 items and a threshold
                // of 5, loading starts once position 15 is the last visible.
                if (!viewModel?.isLoading!! && totalItemCount <= lastVisibleItem + RecyclerViewAndSwipeRefreshLayoutContainer2.VISIBLE_THRESHOLD &&
                        viewModel?.isEndReached == false) {
                    viewModel?.loadMoreItems()
                }
            }
        })
        // A programmatic load does not trigger the refresh listener, so the spinner is turned on
        // by hand here and off in onSeasonalsHistoryFetched.
        showLoader()
        viewModel?.load()
        return binding?.root
    }

    override fun onSeasonalsHistoryFetched() {
        hideLoader()
    }

    private fun showLoader() {
        binding?.swipeContainer?.isRefreshing = true
    }

    private fun hideLoader() {
        binding?.swipeContainer?.isRefreshing = false
    }

    companion object {

        /**
         * The id goes into the arguments Bundle under the same key onCreateView reads, so it is
         * still there when the fragment is recreated.
         */
        fun newInstance(jwSeasonalId: String): SeasonalHistoryFragment {
            val fragment = SeasonalHistoryFragment()
            val bundle = Bundle()
            bundle.putString("pass_id", jwSeasonalId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
