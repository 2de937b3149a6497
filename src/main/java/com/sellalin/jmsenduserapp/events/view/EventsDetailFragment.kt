/*
 * Shows one event's details and handles booking and paying for it. onCreateView reads the event id
 * and parent activity name from the arguments, binds an EventDetailViewModel and its adapter to a
 * recycler view, shows a progress dialog and asks the view model to load the event. onEventLoaded
 * then hides the dialog. onPay creates a booking on the server and opens mobile payment for it,
 * with this fragment acting as the payment listener. Completed payments lead to fetching a
 * transient card for BookingHandler. Every network subscription is kept in one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.sellalin.jmsenduserapp.events.view

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith
import com.sellalin.jmsenduserapp.booking.BookingHandler
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.common.viewmodel.TransientCardResponseTransientCardFunction
import com.sellalin.jmsenduserapp.databinding.EventDetailFragmentBinding
import com.sellalin.jmsenduserapp.events.viewmodel.BookedCardViewModel
import com.sellalin.jmsenduserapp.events.viewmodel.EventDetailViewModel
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.request.CreateBookingForEventRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EventsDetailFragment : JMSGenericFragment(), EventDetailViewModel.Listener,
    MobilePaymentActivity.OnMobilePaymentEventListener {

    private var binding: EventDetailFragmentBinding? = null
    private var viewModel: EventDetailViewModel? = null
    private val disposables = CompositeDisposable()
    /**
     * Fully qualified class name of the screen that opened the detail flow. It is set in
     * onCreateView and later loaded as a JMSActivity class, so it must name a JMSActivity
     * subclass.
     */
    lateinit var parentActivity: String

    companion object {
        fun newInstance(eventId: String, parentActivity: String): EventsDetailFragment {
            val eventsFragment = EventsDetailFragment()
            val bundle = Bundle()

            bundle.putString(EventsDetailActivity.EXTRA_EVENT_ID, eventId)
            bundle.putString(JMSActivity.KEY_PARENT_ACTIVITY, parentActivity)

            eventsFragment.arguments = bundle

            return eventsFragment
        }
    }

    override fun getTitle(): String {
        return JWLocalizer.get(
            R.string.eventDetails_title,
            activity
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as JMSActivity).hideToolBar()

        // The arguments are only set by newInstance, so a fragment created any other way has
        // nothing to read here.
        val eventId = arguments.getString(EventsDetailActivity.EXTRA_EVENT_ID)
        parentActivity = arguments.getString(JMSActivity.KEY_PARENT_ACTIVITY)
        setHasOptionsMenu(false)

        binding = EventDetailFragmentBinding.inflate(inflater, container, false)

        viewModel = EventDetailViewModel(activity, eventId, this)

        binding?.viewModel = viewModel
        binding?.recyclerView?.adapter = viewModel?.adapter
        binding?.recyclerView?.setHasFixedSize(false)

        val linearlayoutOrganizer = CustomLinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )

        binding?.recyclerView?.layoutManager = linearlayoutOrganizer
        (activity as JMSActivity).showProgressDialog()
        viewModel!!.getEventDetail()

        return binding?.root
    }

    override fun onEventLoaded() {
        // A safe cast is used, so a callback that arrives while no activity is attached does
        // nothing.
        val activity = activity as? JMSActivity
        activity?.hideProgressDialog()
    }

    override fun onPay(bookedCardViewModel: BookedCardViewModel) {
        val activity = activity as? JMSActivity

        if (activity != null) {
            val settings = settings
            // A user who is not logged in gets a login prompt instead of a booking request.
            if (settings.user == null) {
                activity.showGoToLoginDialog(
                    this.activity,
                    R.string.generic_dialog_notLoggedIn,
                    null
                )
            } else {
                activity.showProgressDialog()
                // The request is built from the card's parking id, which may be null, plus its
                // event id and bundle id. The null and 1 arguments are fixed values.
                val request = CreateBookingForEventRequest(
                    bookedCardViewModel.parking?.jwParkingId,
                    null,
                    1,
                    bookedCardViewModel.event.id,
                    bookedCardViewModel.bundle.id
                )
                val ticketService = JWServicesFactory.Parking.bookingService
                // The booking call runs on the io scheduler and its callbacks run on the main
                // thread, so the dialog and activity calls inside them happen on the UI thread.
                disposables.add(ticketService.createBookingForEvent(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        activity.hideProgressDialog()
                        // Passes this fragment and the created booking item so the payment screen
                        // can report back here.
                        MobilePaymentActivity.startForResult(
                            this,
                            OpenWith(OpenWith.Type.BOOKING_REQUEST, it.item),
                            Class.forName(parentActivity) as Class<out JMSActivity>
                        )
                    }, {
                        // On failure, a generic payment error alert is shown and then the progress
                        // dialog is dismissed.
                        activity.showOkAlertDialog(
                            JWLocalizer.get(
                                R.string.mobilePayment_error_generic,
                                this.activity
                            ),
                            JWLocalizer.get(R.string.generic_error, this.activity)
                        )
                        activity.hideProgressDialog()
                    }))
            }
        }
    }

    override fun onDestroy() {
        // Disposing pending requests here stops their callbacks from reaching the activity after
        // the fragment is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MobilePaymentActivity.onActivityResult(requestCode, resultCode, data, this)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onMobilePaymentCompleted(objectId: String?, type: OpenWith.Type?) {
        val ticketService = JWServicesFactory.Parking.ticketService
        // objectId!! throws if payment reports completion with a null id. The card is fetched and
        // converted on the io thread. BookingHandler then reports either success, with the parent
        // class, or the error on the main thread.
        disposables.add(ticketService.getTransientCard(objectId!!)
            .subscribeOn(Schedulers.io())
            .map(TransientCardResponseTransientCardFunction(activity))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { transientCard ->
                    val b = BookingHandler()
                    b.onSuccess(
                        activity,
                        transientCard,
                        Class.forName(parentActivity) as Class<out JMSActivity>
                    )
                },
                {
                    val b = BookingHandler()
                    b.onError(activity, it)
                }
            ))
    }

    /**
     * Hides the progress dialog only when the attached activity is a JMSActivity; otherwise it
     * does nothing and yields Unit.
     */
    override fun onMobilePaymentFailed(objectId: String?, type: OpenWith.Type?) = if (activity is JMSActivity) {
        (activity as JMSActivity).hideProgressDialog()
    } else {
        Unit
    }
}
