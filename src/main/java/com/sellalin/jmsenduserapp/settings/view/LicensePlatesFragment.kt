/*
 * Shows the user's license plates in a RecyclerView whose adapter and data come from
 * LicensePlateViewModel, which calls back into this fragment through LicensePlateActionListener.
 * onCreateView builds the view model and binding. onResume shows the swipe spinner and asks the
 * view model to load, and onLicensePlateFetch hides the spinner again once data arrives. The
 * toolbar's add item and a tap on a listed plate each push a new fragment into frame_container.
 */
package com.sellalin.jmsenduserapp.settings.view

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.databinding.LicensePlatesFragmentBinding
import com.sellalin.jmsenduserapp.model.business.LicensePlate
import com.sellalin.jmsenduserapp.model.user.User
import com.sellalin.jmsenduserapp.settings.actionlistener.LicensePlateActionListener
import com.sellalin.jmsenduserapp.settings.viewmodel.LicensePlateViewModel
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

class LicensePlatesFragment : JMSGenericFragment(), LicensePlateActionListener {

    // region: Properties

    private var binding: LicensePlatesFragmentBinding? = null

    /**
     * Stays null until onCreateView runs, which is why onResume checks it before loading.
     */
    private var viewModel: LicensePlateViewModel? = null

    private var user: User? = null

    // endregion

    override fun getTitle(): String =
        JWLocalizer.get(R.string.user_licensePlate_title, activity.applicationContext)!!

    // region: Creation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this the framework never calls onCreateOptionsMenu, so the add item would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = LicensePlateViewModel(activity, this)
        // Makes this fragment the target for the fetch-finished and plate-clicked callbacks
        // handled below.
        viewModel?.setListener(this)
        binding = LicensePlatesFragmentBinding.inflate(inflater!!, container, false)
        binding?.viewModel = viewModel
        binding?.recyclerView?.adapter = viewModel?.adapter
        binding?.recyclerView?.setHasFixedSize(false)

        val layoutManager = LinearLayoutManagerWrapper(activity)
        binding?.recyclerView?.layoutManager = layoutManager


        // Pull-to-refresh is turned off, so the spinner is shown and hidden only by showLoader and
        // hideLoader. The refresh listener set below fires only if the gesture is enabled again.
        binding?.swipeContainer?.isEnabled = false
        binding?.swipeContainer?.setColorSchemeColors(WLColors.Type.primary.get())
        binding?.swipeContainer?.setOnRefreshListener { viewModel?.load() }

        return binding?.root
    }

    // endregion

    // region: Options

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater?.inflate(R.menu.menu_add_item, menu)

        val mi = menu?.findItem(R.id.add)
        mi?.title = JWLocalizer.get(R.string.user_settings_emails_addSecondary, activity as Context)

        val drawable = JMSUtils.getDrawable(activity as Context, R.drawable.plus)
        // SRC_IN keeps the icon's shape but paints it entirely in the primary colour.
        drawable?.setColorFilter(WLColors.Type.primary.get(), PorterDuff.Mode.SRC_IN)
        mi?.icon = drawable
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.add) {
            pushFragment(AddLicensePlateFragment(), R.id.frame_container)
        }
        return super.onOptionsItemSelected(item)
    }

    // endregion

    private fun showLoader() {
            binding?.swipeContainer?.isRefreshing = true
    }

    private fun hideLoader() {
        binding?.swipeContainer?.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()

        // Loading happens only when the host is LicensePlateActivity. In any other host the
        // spinner is not shown and no load is started here.
        if (activity is LicensePlateActivity) {
            showLoader()
            if (viewModel != null) {
                viewModel?.load()
            }
        }
    }

    // region: LicensePlateActionListener

    override fun onLicensePlateFetch() {
        hideLoader()
    }

    override fun licensePlateClicked(licensePlate: LicensePlate?) {
        // A null plate is ignored, so no edit screen opens.
        if (licensePlate != null) {
            val f = EditSecondaryLicensePlateFragment.newInstance(licensePlate, activity as Context)
            pushFragment(f, R.id.frame_container)
        }
    }


    // endregion

    companion object {
        /**
         * Create a new instance of LicensePlatesFragment
         */
        fun newInstance(): LicensePlatesFragment {
            // No arguments bundle is attached, so the fragment needs no state at creation.
            val f = LicensePlatesFragment()
            return f
        }
    }
}
