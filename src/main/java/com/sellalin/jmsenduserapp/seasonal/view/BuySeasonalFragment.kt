/*
 * Shows a pageable list of seasonal passes for one parking and drives their purchase. A
 * BuySeasonalsViewModel built from the parking argument owns the adapter and paging state. The
 * fragment wires that view model to the RecyclerView, swipe-to-refresh and scroll-based paging,
 * and registers itself for its callbacks. A purchase runs from onStartBuying to onProceedWithBuy,
 * then to MobilePaymentActivity and back through onActivityResult to onMobilePaymentCompleted,
 * which fetches the bought seasonal, stores it locally and opens its detail. Seasonals that can
 * only be requested go through a phone-number dialog and then viewModel.askToBuy.
 */
package com.sellalin.jmsenduserapp.seasonal.view

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.AlertDialog
import android.widget.EditText

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.databinding.BuySeasonalFragmentBinding
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.toDBSeasonal
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.toSeasonal
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.sellalin.jmsenduserapp.seasonal.listener.BuySeasonalsActionListener
import com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalsViewModel
import com.sellalin.jmsenduserapp.ticket.view.RecyclerViewAndSwipeRefreshLayoutContainer2
import com.sellalin.jmsenduserapp.utils.LinearLayoutManagerWrapper
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalToBuyDTO

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BuySeasonalFragment : JMSGenericFragment(), BuySeasonalsActionListener, MobilePaymentActivity.OnMobilePaymentEventListener {

    /**
     * Set in onCreateView and read only through safe calls, so view updates made before inflation
     * do nothing.
     */
    private var binding: BuySeasonalFragmentBinding? = null
    /**
     * Assigned in onCreateView; any callback or scroll event that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BuySeasonalsViewModel

    companion object {

        private const val EXTRA_PARKING = "EXTRA_PARKING"

        /**
         * The full parking travels as a Parcelable in the arguments, so it survives fragment
         * recreation.
         */
        fun newInstance(parking: ImportSeasonalParking): BuySeasonalFragment {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_PARKING, parking)
            val bookingFragment = BuySeasonalFragment()
            bookingFragment.arguments = bundle
            return bookingFragment
        }

        /**
         * Builds a parking with only jwParkingId set, so the view model gets just the id to go on.
         */
        fun newInstance(jwParkingId: String): BuySeasonalFragment {
            val parking = ImportSeasonalParking()
            parking.jwParkingId = jwParkingId
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_PARKING, parking)
            val bookingFragment = BuySeasonalFragment()
            bookingFragment.arguments = bundle
            return bookingFragment
        }
    }

    override fun getTitle(): String = JWLocalizer.get(R.string.buySeasonal_title, activity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reads arguments without a null check, so the fragment must be created through one of the
        // newInstance factories.
        val parking = arguments.getParcelable<ImportSeasonalParking>(EXTRA_PARKING)
        viewModel = BuySeasonalsViewModel(activity, parking, this)
        viewModel.setListener(this)
        binding = BuySeasonalFragmentBinding.inflate(inflater, container, false)
        binding?.viewModel = viewModel
        binding?.recyclerView?.adapter = viewModel.adapter
        binding?.recyclerView?.setHasFixedSize(false)

        // Kept in a local so the scroll listener reads the item count and last visible position
        // from the same manager.
        val layoutManager = LinearLayoutManagerWrapper(activity)
        binding?.recyclerView?.layoutManager = layoutManager

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Paging starts once the last visible position is within VISIBLE_THRESHOLD of the
                // end. With 20 items, it fires when the last visible position reaches 20 minus the
                // threshold. The isLoading test stops repeated scroll events from starting
                // overlapping loads.
                if (!viewModel.isLoading() && totalItemCount <= lastVisibleItem + RecyclerViewAndSwipeRefreshLayoutContainer2.VISIBLE_THRESHOLD)
                {
                    if (!viewModel.isEndReached()) {
                        viewModel.loadMore()
                    } else {
                        // Once the end is reached, scrolling near the bottom only ends the loading
                        // state and asks for no further pages.
                        viewModel.stopLoading()
                    }
                }
            }
        })

        binding?.swipeContainer?.isEnabled = true
        binding?.swipeContainer?.setColorSchemeColors(WLColors.Type.primary.get())
        // The spinner shows from the start and is cleared only by onSeasonalsFetched.
        binding?.swipeContainer?.isRefreshing = true
        binding?.swipeContainer?.setOnRefreshListener { viewModel.reload() }

        return binding?.root
    }

    /**
     * Called when a fetch finishes; it only hides the pull-to-refresh spinner.
     */
    override fun onSeasonalsFetched() {
        binding?.swipeContainer?.isRefreshing = false
    }

    /**
     * A detached fragment has a null activity, so nothing happens; a host that is not a
     * JMSActivity throws ClassCastException.
     */
    private fun showLoader() {
        (activity as JMSActivity?)?.showProgressDialog()
    }

    private fun hideLoader() {
        (activity as JMSActivity?)?.hideProgressDialog()
    }

    override fun onStartBuying() {
        showLoader()
    }

    override fun onProceedWithBuy(openWith: OpenWith) {
        // Hides the loader shown in onStartBuying before the payment screen opens, and passes
        // BuySeasonalActivity as the class to return to.
        hideLoader()
        MobilePaymentActivity.startForResult(this, openWith, BuySeasonalActivity::class.java)
    }

    override fun onBuyFailed() {
        // A failure before payment reuses the payment-failure path so the loader is cleared.
        onMobilePaymentFailed(null, OpenWith.Type.SEASONAL_BUY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes this fragment as the payment event listener; only results the payment helper does
        // not take reach the base class.
        if (!MobilePaymentActivity.onActivityResult(requestCode, resultCode, data, this))
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onMobilePaymentCompleted(objectId: String, type: OpenWith.Type?) {
        showLoader()
        // The fetch runs on the io scheduler and is observed on the main thread, because the
        // result touches fragments, the database and activities.
        JWServicesFactory.Parking.seasonalService.getSeasonal(objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    // Go back to the seasonals list before opening the detail of the bought seasonal
                    if (activity is SeasonalActivity) {
                        // Only inside SeasonalActivity does it call popLastFragment four times and
                        // then push a fresh SeasonalsFragment into frame_container; other hosts go
                        // straight to saving and opening the detail.
                        popLastFragment()
                        popLastFragment()
                        popLastFragment()
                        popLastFragment()
                        val seasonalsFragment = SeasonalsFragment()
                        pushFragment(seasonalsFragment, R.id.frame_container)
                    }
                    // Maps the response DTO to a domain seasonal and then to a database row, and
                    // saves it before the detail screen starts.
                    DAOFactoryProxy.getSeasonalDAO(activity)
                            .insertOrUpdate(response.item.toSeasonal(activity).toDBSeasonal())
                    SeasonalDetailActivity.start(activity,
                            objectId,
                            false,
                            BuySeasonalActivity::class.java,
                            SeasonalDetailActivity::class.java,
                            true)
                    hideLoader()
                }) {
                    // An error from the fetch takes the same path as a failed payment.
                    onMobilePaymentFailed(null, OpenWith.Type.SEASONAL_BUY)
                    hideLoader()
                }
    }

    /**
     * The dialog offers three choices: Continue sends the typed number, Skip sends no number, and
     * Cancel only closes the dialog.
     */
    override fun onAskToBuy(seasonalToBuy: SeasonalToBuyDTO) {
        val builder = AlertDialog.Builder(activity)

        val viewDialog = activity
                .layoutInflater
                .inflate(R.layout.phone_number_dialog, null)

        val editTextPhoneNumber: EditText = viewDialog.findViewById(R.id.phoneNumber)
        editTextPhoneNumber.setHint(JWLocalizer.get(R.string.buySeasonal_askToBuy_phoneNumber_placeholder, activity)
        )

        val dialog = builder.setTitle(JWLocalizer.get(R.string.buySeasonal_askToBuy_title, activity))
                .setMessage(JWLocalizer.get(R.string.buySeasonal_askToBuy_message, activity))
                .setPositiveButton(JWLocalizer.get(R.string.generic_continue, activity)) { dialog, _ ->
                    dialog.dismiss()
                    // The text is read at click time, so an empty field passes an empty string
                    // rather than null.
                    askToBuy(seasonalToBuy, editTextPhoneNumber.text.toString())
                }
                .setNegativeButton(JWLocalizer.get(R.string.generic_skip, activity)) { dialog, _ ->
                    dialog.dismiss()
                    // Leaves phoneNumber at its null default.
                    askToBuy(seasonalToBuy)
                }
                .setNeutralButton(JWLocalizer.get(R.string.generic_cancel, activity)) { dialog, _ ->
                    dialog.dismiss()
                }.setView(viewDialog).create()
        dialog.show()
    }

    /**
     * The callback always hides the loader and refreshes the adapter, and shows the generic error
     * alert only when success is false.
     */
    private fun askToBuy(seasonalToBuy: SeasonalToBuyDTO, phoneNumber: String? = null) {
        showLoader()

        viewModel.askToBuy(seasonalToBuy, phoneNumber) { success ->
            hideLoader()

            viewModel.adapter.notifyDataSetChanged()

            if (!success) {
                (activity as JMSActivity).showOkAlertDialog(JWLocalizer.get(R.string.error_generic_message, activity), JWLocalizer.get(R.string.generic_error, activity))
            }
        }
    }

    /**
     * Ignores objectId and type and only clears the progress dialog.
     */
    override fun onMobilePaymentFailed(objectId: String?, type: OpenWith.Type?) {
        hideLoader()
        (activity as JMSActivity).hideProgressDialog()
    }
}
