/*
 * Shows a form for booking a parking space, either as a new booking for a parking or as a change
 * to the booking behind an existing ticket, and the arguments decide which. onCreateView builds
 * the view models once, then loads the parking on an IO thread and hands it to both view models on
 * the main thread. The form view model calls back through the BookingFormContract.View methods
 * here to open pickers, show progress, ask for login and start payment. A payment result comes
 * back through onActivityResult, which routes it to onMobilePaymentCompleted or
 * onMobilePaymentFailed.
 */
package com.sellalin.jmsenduserapp.booking

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.sellalin.dataaccess.dao.DBTransientCardDao
import com.sellalin.dataaccess.model.DBParking
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.aroundme.listener.BookingActionListener
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith
import com.sellalin.jmsenduserapp.aroundme.model.Date
import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Time
import com.sellalin.jmsenduserapp.aroundme.view.full.ActivityBookingListener
import com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingViewModel
import com.sellalin.jmsenduserapp.aroundme.viewmodel.EditBookingFormViewModel
import com.sellalin.jmsenduserapp.aroundme.viewmodel.NewBookingFormViewModel
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment
import com.sellalin.jmsenduserapp.common.view.components.DatePickerFragment
import com.sellalin.jmsenduserapp.common.view.components.TimePickerFragment
import com.sellalin.jmsenduserapp.common.view.listener.DatePickerCallback
import com.sellalin.jmsenduserapp.common.view.listener.TimePickerCallback
import com.sellalin.jmsenduserapp.databinding.BookingFragmentBinding
import com.sellalin.jmsenduserapp.mobilepayment.view.MobilePaymentActivity
import com.sellalin.jmsenduserapp.model.JMSPendingBooking
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toParking
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toTransientCard
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.sdk.api.services.parking.request.CreateBookingRequestBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.security.InvalidParameterException
import timber.log.Timber

class BookingFragment : JMSGenericFragment(),
        BookingActionListener,
        MobilePaymentActivity.OnMobilePaymentEventListener, BookingFormContract.View {


    /**
     * Only newInstanceForANewBooking stores this value, so it stays null for a fragment made by
     * newInstanceForAEditBooking; it is re-read from the arguments on every onCreateView.
     */
    private var comeFrom: JMSPendingBooking.IncomingClass? =  null

    /**
     * Created on the first onCreateView and kept while the fragment instance lives, so the form
     * state survives a recreated view.
     */
    private var viewModel: BookingViewModel? = null
    private var parkingPopulatedHeaderViewModel: ParkingPopulatedHeaderViewModel? = null

    companion object {
        val EXTRA_COME_FROM = "EXTRA_COME_FROM"
        val EXTRA_JW_PARKING_ID = "EXTRA_JW_PARKING_ID"
        val EXTRA_JW_TICKET_ID = "EXTRA_JW_TICKET_ID"

        /**
         * The presence of the parking id in the arguments is what puts the fragment in new-booking
         * mode.
         */
        fun newInstanceForANewBooking(jwParkingId: String, incomingClass: JMSPendingBooking.IncomingClass): BookingFragment {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_JW_PARKING_ID, jwParkingId)
            bundle.putSerializable(EXTRA_COME_FROM, incomingClass)

            val fragment = BookingFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Only a ticket id is stored, so isThisFragmentForEditAnExistingBooking finds no parking
         * id and returns true.
         */
        fun newInstanceForAEditBooking(jwTicketId: String): BookingFragment {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_JW_TICKET_ID, jwTicketId)

            val fragment = BookingFragment()
            fragment.arguments = bundle
            return fragment
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called, where the search item is hidden.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The null check keeps the existing view models when the view is rebuilt, for example on
        // return from the back stack, while the parking is still reloaded below on every call.
        if (viewModel == null) {
            viewModel = BookingViewModel(activity, this)
            if (isThisFragmentForEditAnExistingBooking()) {
                viewModel?.bookingFormViewModel = EditBookingFormViewModel(activity, this, this, arguments.getString(EXTRA_JW_TICKET_ID), DAOFactoryProxy.getTransientCardDAO(activity), DAOFactoryProxy.getParkingDAO(activity))
            } else {
                viewModel?.bookingFormViewModel = NewBookingFormViewModel(activity, this, this)
            }
            // The header view model receives whatever parking the booking view model holds now;
            // setParking updates it once the asynchronous load finishes.
            parkingPopulatedHeaderViewModel = ParkingPopulatedHeaderViewModel(activity, viewModel?.parking)
        }
        setParkingToViewModels()
        // The cast is to a nullable type because in edit mode the key is absent from the
        // arguments.
        comeFrom = arguments.getSerializable(EXTRA_COME_FROM) as JMSPendingBooking.IncomingClass?
        return bindViewModelsToView(inflater, container).root
    }

    private fun bindViewModelsToView(inflater: LayoutInflater?, container: ViewGroup?): BookingFragmentBinding {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        val binding = DataBindingUtil.inflate<BookingFragmentBinding>(inflater, R.layout.booking_fragment, container, false)
        binding.viewModel = viewModel
        binding.parkingPopulatedHeaderViewModel = parkingPopulatedHeaderViewModel
        return binding
    }


    private fun setParkingToViewModels() {
        if (isThisFragmentForEditAnExistingBooking()) {
            setParkingUsingTheJwTicketId()
        } else {
            setParkingUsingTheJwParkingId()
        }

    }

    /**
     * The DAO read and mapping run on the IO scheduler, and the result is applied on the main
     * thread because the view models are bound to the UI. If the load fails, the error is only
     * logged and the form keeps no parking.
     */
    private fun setParkingUsingTheJwParkingId() {
        Single.just(arguments.getString(EXTRA_JW_PARKING_ID))
                .subscribeOn(Schedulers.io())
                .map { jwParkingId: String ->
                    val parking: DBParking = DAOFactoryProxy.getParkingDAO(activity)
                            .get(jwParkingId)
                    val processParking = parking.toParking()
                    processParking
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ parking: Parking ->
                    parking.areas = if(parking.jwParkingId != null) AreasInMemoryCache.getAreasForCompanyId(parking.jwParkingId) else ArrayList()
                    viewModel!!.setParkingInfo(parking)
                    parkingPopulatedHeaderViewModel!!.setParking(parking)

                }, { throwable: Throwable ->
                    Timber.e(throwable, "setParkingToViewModels")
                })
    }

    /**
     * The ticket is looked up by its JW id, and the parking DAO passed to toTransientCard resolves
     * the ticket's parking.
     */
    private fun setParkingUsingTheJwTicketId() {
        Single.just(arguments.getString(EXTRA_JW_TICKET_ID))
                .subscribeOn(Schedulers.io())
                .map { jwTicketId: String ->
                    DAOFactoryProxy.getTransientCardDAO(activity).get(jwTicketId, DBTransientCardDao.DBTransientCardIdType.JW).toTransientCard(DAOFactoryProxy.getParkingDAO(activity))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ticket: TransientCard ->
                    val parking = ticket.parking
                    // The ticket may carry no parking; the safe call then leaves nothing to set,
                    // and null is passed on to both view models.
                    parking?.areas = if(parking?.jwParkingId != null) AreasInMemoryCache.getAreasForCompanyId(parking.jwParkingId) else ArrayList()

                    viewModel!!.setParkingInfo(parking)
                    parkingPopulatedHeaderViewModel!!.setParking(parking)

                }, { throwable: Throwable ->
                    Timber.e(throwable, "setParkingToViewModels")
                })
    }

    // Without a parking id the fragment was opened to edit the booking of an existing ticket
    private fun isThisFragmentForEditAnExistingBooking(): Boolean {
        return arguments.getString(EXTRA_JW_PARKING_ID) == null
    }

    override fun getTitle(): String? {
        if (isThisFragmentForEditAnExistingBooking()) {
            return JWLocalizer.get(R.string.booking_edit_title, activity)
        } else {
            return JWLocalizer.get(R.string.booking_header, activity)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // findItem returns null when the menu has no search item, so the safe call skips hiding
        // it.
        val searchItem: MenuItem? = menu.findItem(R.id.search)
        searchItem?.isVisible = false
    }

    /**
     * Returns false without a logged-in user and shows the login dialog. Its preLogin action
     * stores the current form as a pending booking, so the request can be rebuilt after login.
     * Entry and exit are each built from a date and a time, then turned into a unix timestamp. The
     * selected number of places is force-unwrapped, so it must already be chosen.
     */
    override fun canRequestBooking(): Boolean {
        val hasUser = getSettings().user != null

        if (!hasUser) {
            val currentActivity = activity
            (activity as JMSActivity).showGoToLoginDialog(currentActivity, R.string.generic_dialog_notLoggedIn, object : JMSActivity.PreLoginAction {
                override fun preLogin() {
                    val form = viewModel!!.bookingFormViewModel

                    val createBookingRequest = CreateBookingRequestBuilder()
                            .setJWParkingId(form.parking?.jwParkingId)
                            .setAreaId(if (form.getAarea() != null) form.getAarea()!!.id else null)
                            .setPlaces(form.getSelectedNumberOfPlaces()!!.toInt())
                            .setEntryDate(DateTime(form.enterDate, form.enterTime).unixTimestamp)
                            .setExitDate(DateTime(form.exitDate, form.exitTime).unixTimestamp)
                            .build()

                    // In edit mode comeFrom is null, so preLogin throws instead of saving a
                    // pending booking.
                    if (comeFrom == null) {
                        throw IllegalArgumentException("the EXTRA_COME_FROM parameter must be not null")
                    } else {
                        getSettings().pendingBooking = JMSPendingBooking(createBookingRequest, form.getAarea(), comeFrom)
                    }

                }

            })
        }


        return hasUser
    }

    /**
     * Closes the progress dialog opened by showProgressDialog and passes the ticket on. The host
     * activity must implement ActivityBookingListener, or the cast fails.
     */
    override fun bookingSuccess(bookedTicket: TransientCard) {
        (activity as JMSActivity).hideProgressDialog()
        (activity as ActivityBookingListener).bookingSuccess(bookedTicket)
    }

    /**
     * The fragment may already be detached when the error arrives; then activity is null and
     * nothing is shown.
     */
    override fun bookingError(throwable: Throwable?) {
        val activity = activity as JMSActivity?
        if (activity != null) {
            activity.hideProgressDialog()
            val bookingHandler = BookingHandler()
            bookingHandler.onError(activity, throwable)
        }
    }

    override fun showProgressDialog() {
        (activity as JMSActivity).showProgressDialog()
    }

    /**
     * The progress dialog is hidden before the type check, so a rejected opener also leaves it
     * closed.
     */
    override fun openPayView(opener: OpenWith) {
        (activity as JMSActivity).hideProgressDialog()

        if (opener.type != OpenWith.Type.BOOKING_REQUEST) {
            throw InvalidParameterException("opener type must be " + OpenWith.Type.BOOKING_REQUEST.name + " in BookingFragment")
        } else {
            // The fragment itself is the caller, so the payment result returns to onActivityResult
            // here.
            MobilePaymentActivity.startForResult(this, opener, BookingActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A true result means MobilePaymentActivity handled the result and called this listener;
        // any other request goes to the default handling.
        if (!MobilePaymentActivity.onActivityResult(requestCode, resultCode, data, this)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Only the object id is passed to the view model to finish the booking; the type is not used.
     */
    override fun onMobilePaymentCompleted(objectId: String?, type: OpenWith.Type?) {
        viewModel?.onMobilePaymentCompleted(objectId)
    }

    /**
     * A failed payment only closes the progress dialog; no message or retry follows.
     */
    override fun onMobilePaymentFailed(objectId: String?, type: OpenWith.Type?) {
        val activity = activity as JMSActivity
        activity.hideProgressDialog()
    }

    /**
     * The localized message is passed before the title.
     */
    override fun showOkAlertDialog(title: Int, message: Int) {
        (activity as JMSActivity).showOkAlertDialog(JWLocalizer.get(message, activity),JWLocalizer.get(title, activity))
    }

    /**
     * The dialog gets the same form view model, so the chosen area is written straight into the
     * form.
     */
    override fun showParkingAreaPicker() {
        val fragmentSelectParkingArea = SelectParkingAreaFragment()
        fragmentSelectParkingArea.setViewModel(viewModel!!.bookingFormViewModel)
        fragmentSelectParkingArea.show(this.fragmentManager, "SelectParkingArea")
    }

    /**
     * Unlike the other pickers, this opens a full fragment in frame_container and receives the
     * outer BookingViewModel rather than the form view model.
     */
    override fun showPlacesPicker() {
        val fragmentSelectNumberOfPlaces = SelectNumberOfPlacesFragment()
        fragmentSelectNumberOfPlaces.viewModel = viewModel
        pushFragment(fragmentSelectNumberOfPlaces, R.id.frame_container)
    }

    /**
     * The picker starts at the current entry date when there is one; the chosen year, month and
     * day go unchanged to setEnterDate.
     */
    override fun showEntryDatePicker(enterDate: Date?) {
        val newFragment = DatePickerFragment()
        if (enterDate != null) {
            newFragment.setDate(enterDate)
        }
        newFragment.setDatePickerCallback(object : DatePickerCallback {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                viewModel?.bookingFormViewModel?.setEnterDate(year, month, day)
            }
        })

        newFragment.show(this.fragmentManager, "EnterDatePicker")
    }

    /**
     * The current entry time preselects the picker when present; the chosen hour and minute go to
     * setEnterTime.
     */
    override fun showEntryTimePicker(enterTime: Time?) {
        val newFragment = TimePickerFragment()
        if (enterTime != null) {
            newFragment.setTime(enterTime)
        }
        newFragment.setTimePickerCallback(object : TimePickerCallback {
            override fun onTimeSelected(hourOfDay: Int, minute: Int) {
                viewModel?.bookingFormViewModel?.setEnterTime(hourOfDay, minute)
            }
        })

        newFragment.show(fragmentManager, "EnterTimePicker")
    }

    /**
     * Works like showEntryDatePicker but writes the result through setExitDate.
     */
    override fun showExitDatePicker(exitDate: Date?) {
        val newFragment = DatePickerFragment()
        if (exitDate != null) {
            newFragment.setDate(exitDate)
        }
        newFragment.setDatePickerCallback(object : DatePickerCallback {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                viewModel?.bookingFormViewModel?.setExitDate(year, month, day)
            }
        })
        newFragment.show(fragmentManager, "ExitDatePicker")
    }

    /**
     * Works like showEntryTimePicker but writes the result through setExitTime.
     */
    override fun showExitTimePicker(exitTime: Time?) {

        val newFragment = TimePickerFragment()
        if (exitTime != null) {
            newFragment.setTime(exitTime)
        }
        newFragment.setTimePickerCallback(object : TimePickerCallback {
            override fun onTimeSelected(hourOfDay: Int, minute: Int) {
                viewModel?.bookingFormViewModel?.setExitTime(hourOfDay, minute)
            }
        })
        newFragment.show(fragmentManager, "ExitTimePicker")
    }

}
