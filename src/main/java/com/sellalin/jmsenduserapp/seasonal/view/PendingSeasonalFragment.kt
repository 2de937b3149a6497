/*
 * Shows the user's pending seasonal requests in a list, lets them delete one or all of them, and
 * runs the buy flow through mobile payment. onCreateView builds a PendingSeasonalViewModel, binds
 * its adapter to the RecyclerView, shows the loader and calls load(). The view model reports back
 * through onSeasonalsFetched, which hides the loader. Each delete shows the loader, calls the
 * seasonal service on the io scheduler, and on success calls load() again, so the loader stays up
 * until that fetch ends. A completed payment fetches the bought seasonal, stores it locally and
 * opens its detail screen.
 */
package com.sellalin.jmsenduserapp.seasonal.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.databinding.PendingSeasonalFragmentBinding
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.toDBSeasonal
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.toSeasonal
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.sellalin.jmsenduserapp.seasonal.listener.PendingSeasonalsActionListener
import com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalViewModel
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.response.seasonal.PendingSeasonalDTO
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalDTO

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PendingSeasonalFragment : JMSGenericFragment(), PendingSeasonalsActionListener,
    MobilePaymentActivity.OnMobilePaymentEventListener {

    override fun getTitle(): String =
        JWLocalizer.get(R.string.seasonals_pendingRequests_title, activity)

    /**
     * Ends every loader shown before a load() call, both the first load in onCreateView and the
     * reloads after deletes.
     */
    override fun onSeasonalsFetched() {
        hideLoader()
    }

    override fun onShowDeletePending(pendingSeasonal: PendingSeasonalDTO) {
        // A PENDING request gets the pending-delete message; every other status gets the
        // declined-delete message.
        val text =
            if (pendingSeasonal.status == PendingSeasonalDTO.Status.PENDING) R.string.seasonals_pendingRequests_deletePending_message else R.string.seasonals_pendingRequests_deleteDeclined_message
        AlertDialog.Builder(activity)
                .setTitle(JWLocalizer.get(R.string.generic_warning, activity))
                .setMessage(JWLocalizer.get(text, activity))
                .setPositiveButton(
                        JWLocalizer.get(R.string.generic_ok, activity),
                        DialogInterface.OnClickListener() { dialog, _ ->
                            dialog.dismiss()
                            // Only the OK button deletes; Cancel only dismisses the dialog. The
                            // request's id is the only thing sent to the service.
                            deletePendingSubscription(pendingSeasonal.id)
                        })
                .setNegativeButton(
                        JWLocalizer.get(R.string.generic_cancel, activity),
                        DialogInterface.OnClickListener() { dialog, _ ->
                            dialog.dismiss()
                        })
                .create()
                .show()
    }

    /**
     * The request's note becomes the message of a single-button alert under the generic warning
     * title.
     */
    override fun onShowDeclinedReason(pendingSeasonal: PendingSeasonalDTO) {
        (activity as JMSActivity).showOkAlertDialog(pendingSeasonal.note,
                JWLocalizer.get(R.string.generic_warning, activity))
    }

    /**
     * Null until onCreateView runs, so the `?.` calls elsewhere do nothing before the view exists.
     */
    private var viewModel: PendingSeasonalViewModel? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
            // A new view model is built each time the view is created, so every new view starts
            // its own load.
            viewModel = PendingSeasonalViewModel(activity!!, this)
            viewModel?.setListener(this)
        setHasOptionsMenu(true)
        val binding = PendingSeasonalFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.recyclerView.adapter = viewModel?.adapter
        binding.recyclerView.setHasFixedSize(false)

        val layoutManager = LinearLayoutManagerWrapper(activity)
        binding.recyclerView.layoutManager = layoutManager
        // Pull-to-refresh is switched off, and the container only gets the brand colour; the list
        // refreshes through load() calls instead.
        binding.swipeContainer.isEnabled = false
        binding.swipeContainer.setColorSchemeColors(WLColors.Type.primary.get())
        // Shown before load() so that onSeasonalsFetched has a loader to hide.
        showLoader()
        viewModel?.load()

        this.binding = binding

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu's action_settings item serves as "delete all", and its title is replaced with
        // the localized text.
        inflater.inflate(R.menu.menu_seasonal_pending, menu)
        val aroundMeMenuItem =
            menu.findItem(R.id.action_settings)
        aroundMeMenuItem.title = JWLocalizer.get(R.string.seasonals_pendingRequests_menu_deleteAll, activity)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                // Returning true marks the tap as handled, so the superclass never sees it.
                deleteAll()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Removes every pending request in one call and, unlike the single delete, shows no
     * confirmation first. On success it only reloads, leaving the loader for onSeasonalsFetched to
     * hide. On error it hides the loader and shows a generic error alert if the activity is a
     * JMSActivity.
     */
    private fun deleteAll() {
        showLoader()
        JWServicesFactory.Parking.seasonalService.deleteAllSeasonalPendingRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            viewModel?.load()
                        },
                        Consumer {
                            hideLoader()
                            (activity as? JMSActivity)?.showOkAlertDialog(
                                    JWLocalizer.get(R.string.error_generic_message, activity),
                                    JWLocalizer.get(R.string.generic_error, activity))
                        }
                )
    }

    /**
     * Follows the same path as deleteAll for one request id: reload on success, hide the loader
     * and show the error alert on failure.
     */
    private fun deletePendingSubscription(id: String) {
        showLoader()
        JWServicesFactory.Parking.seasonalService
                .deleteSeasonalPendingRequest(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            viewModel?.load()
                        },
                        Consumer {
                            hideLoader()
                            (activity as? JMSActivity)?.showOkAlertDialog(
                                    JWLocalizer.get(R.string.error_generic_message, activity),
                                    JWLocalizer.get(R.string.generic_error, activity))
                        }
                )
    }

    private var binding: PendingSeasonalFragmentBinding? = null

    companion object {
        /**
         * Takes no arguments, so the fragment has no state until its view model loads.
         */
        fun newInstance(): PendingSeasonalFragment {
            val bookingFragment =
                PendingSeasonalFragment()
            return bookingFragment
        }
    }

    private fun showLoader() {
        // Does nothing once the fragment is detached and activity is null.
        activity?.let {
            (it as JMSActivity).showProgressDialog()
        }
    }

    private fun hideLoader() {
        activity?.let {
            (it as JMSActivity).hideProgressDialog()
        }
    }

    /**
     * The view model calls this when a purchase begins; onProceedWithBuy or onBuyFailed ends it.
     */
    override fun onStartBuying() {
        showLoader()
    }

    override fun onProceedWithBuy(openWith: OpenWith) {
        hideLoader()
        // The loader is hidden before the payment screen opens. BuySeasonalActivity is passed as
        // the class that flow targets.
        MobilePaymentActivity.startForResult(this, openWith, BuySeasonalActivity::class.java)
    }

    override fun onBuyFailed() {
        // A failed start is handled like a failed payment with no object id, which hides the
        // loader.
        onMobilePaymentFailed(null, OpenWith.Type.SEASONAL_BUY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the result and this fragment to MobilePaymentActivity; only when it returns false
        // does the result go to the superclass.
        if (!MobilePaymentActivity.onActivityResult(
                requestCode,
                resultCode,
                data,
                this
            )
        )
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onMobilePaymentCompleted(objectId: String, type: OpenWith.Type?) {
        showLoader()
        // objectId is the id of the bought seasonal, fetched again to get its full data.
        JWServicesFactory.Parking.seasonalService.getSeasonal(objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            val activity = activity ?: return@Consumer

                            // Inside SeasonalActivity, the top two fragments are popped and a
                            // fresh SeasonalsFragment is pushed into frame_container before the
                            // detail screen opens.
                            if (activity is SeasonalActivity) {
                                popLastFragment()
                                popLastFragment()
                                val seasonalsFragment =
                                    SeasonalsFragment()
                                pushFragment(seasonalsFragment, R.id.frame_container)
                            }

                            // The fetched seasonal is written to the local DAO before the detail
                            // screen opens, so that screen can read it from local storage. The
                            // callback returns early once the fragment has been detached.
                            val seasonalDAO = DAOFactoryProxy.getSeasonalDAO(activity)
                            // The response item is cast to SeasonalDTO, mapped to the app model
                            // with the activity, then mapped to the database entity for
                            // insertOrUpdate.
                            val dto = it.item as SeasonalDTO
                            seasonalDAO.insertOrUpdate(dto.toSeasonal(activity).toDBSeasonal())

                            SeasonalDetailActivity.start(
                                activity, objectId,
                                false,
                                BuySeasonalActivity::class.java,
                                SeasonalDetailActivity::class.java,
                                true
                            )

                            // The loader is hidden only after the detail activity has been
                            // started.
                            hideLoader()

                        },
                        Consumer {
                            // A failed fetch after payment takes the same path as a failed
                            // payment.
                            onMobilePaymentFailed(null, OpenWith.Type.SEASONAL_BUY)
                            hideLoader()
                        }
                )

    }

    override fun onMobilePaymentFailed(objectId: String?, type: OpenWith.Type?) {
        // Both this call and hideLoader close the same progress dialog of the host activity.
        hideLoader()
        (activity as? JMSActivity)?.hideProgressDialog()
    }

}
