/*
 * Abstract base view model for a parking booking form. It holds the chosen parking, area, number
 * of places and entry/exit date and time, and exposes them to Android data binding as labels,
 * drawables and formatted strings. Each change notifies the affected bound properties and asks the
 * optional ButtonBookEnableCheckListener to re-check the book button. Subclasses supply the area
 * list, whether the entry fields are clickable, and the date/time setters. Setting the parking
 * picks an area automatically, and a price is offered only while dateTimeHasBeenChanged is false.
 */
package com.sellalin.jmsenduserapp.aroundme.viewmodel

import android.content.Context
import android.databinding.Bindable
import android.graphics.drawable.Drawable
import android.view.View

import com.sellalin.jmsenduserapp.BR
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.aroundme.listener.BookingActionListener
import com.sellalin.jmsenduserapp.aroundme.listener.ButtonBookEnableCheckListener
import com.sellalin.jmsenduserapp.aroundme.model.Date
import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Time
import com.sellalin.jmsenduserapp.booking.BookingFormContract
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea
import com.sellalin.jmsenduserapp.model.business.parking.ParkingWithBookingCostInfos
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.common.utils.JWLocalizer

import java.text.SimpleDateFormat

abstract class BookingFormViewModel(context: Context, actionListener: BookingActionListener?, internal val view: BookingFormContract.View?)
    : JMSViewModel<BookingActionListener>(context, actionListener), BookingFormContract.Presenter {

    /**
     * While IS_NUMBER_OF_PLACES_HIDDEN is true, both number-of-places getters return "1". The
     * private setter means only this class can change it.
     */
    companion object {
        //TODO number of places is for the moment hidden so it's "hardcoded" to 1
        var IS_NUMBER_OF_PLACES_HIDDEN = true
            private set
    }

    /**
     * Stays null until setButtonStateListener is called, so every checkButtonState call before
     * that is skipped.
     */
    private var buttonStateListener: ButtonBookEnableCheckListener? = null

    abstract var onEntryDateClick: View.OnClickListener?

    abstract val areas: List<ParkingArea>

    /**
     * Read only by getNumberOfPlaces, and only when the places field is not hidden.
     */
    private var chosenPlaces: String? = null

    private var selectedArea: ParkingArea? = null

    fun getSelectedArea(): ParkingArea? = selectedArea

    /**
     * Use this instead of assigning selectedArea, so the area text and the book button bindings
     * refresh.
     */
    fun setSelectedArea(area: ParkingArea?) {
        selectedArea = area
        notifyPropertyChanged(BR.areaText)
        notifyPropertyChanged(BR.bookButtonEnabled)
        buttonStateListener?.checkButtonState()
    }

    /**
     * Area choice: an empty list gives null, and a single area is always chosen. With several
     * areas, the choice is null unless the parking carries a lowerBookingCostInfo, in which case
     * the area whose id equals its areadId is chosen. first throws NoSuchElementException if no
     * area has that id.
     */
    var parking: Parking? = null
        set(parking) {
            field = parking

            if (areas.isEmpty()) {
                setSelectedArea(null)
            } else if (areas.size == 1) {
                setSelectedArea(areas[0])
            } else {
                setSelectedArea(null)

                if(parking is ParkingWithBookingCostInfos) {
                    parking.lowerBookingCostInfo?.also { lower ->
                        setSelectedArea(areas.first { it.id == lower.areadId })
                    }
                }
            }

            // The drawable and the dropdown visibility both derive from areas, so they are
            // refreshed after each new parking.
            notifyPropertyChanged(BR.drawableRightForArea)
            notifyPropertyChanged(BR.areasDropDownMenuVisible)
            buttonStateListener?.checkButtonState()
        }

    /**
     * Enter date and time picked from date dialog
     */
    internal var enterDate: Date? = null
        set(date) {
            // The flag reflects only the latest setter call on any of the four date/time fields.
            // It becomes true when that call replaced a non-null value, and false when the
            // previous value was null.
            dateTimeHasBeenChanged = field != null
            field = date
        }

    internal var enterTime: Time? = null
        set(date) {
            dateTimeHasBeenChanged = field != null
            field = date
        }

    /**
     * Exit date and time picked from date dialog
     */
    internal var exitDate: Date? = null
        set(date) {
            dateTimeHasBeenChanged = field != null
            field = date
        }

    internal var exitTime: Time? = null
        set(date) {
            dateTimeHasBeenChanged = field != null
            field = date
        }

    @get:Bindable
    abstract val isEntryDateClickable: Boolean
    @get:Bindable
    abstract val isEntryTimeClickable: Boolean

    /**
     * These getters hand out copy() results rather than the stored objects.
     */
    fun getExitDate(): Date? =
            exitDate?.copy()

    fun getExitTime(): Time? =
            exitTime?.copy()

    fun getEnterDate(): Date? =
            enterDate?.copy()

    fun getEnterTime(): Time? =
            enterTime?.copy()

    @Bindable
    fun getAarea(): ParkingArea? =
            selectedArea

    /**
     * Fixed labels
     */
    @Bindable
    fun getSelectParkingArea(): String =
            JWLocalizer.get(R.string.booking_selectParkingArea, context)

    @Bindable
    fun getSelectNumberOfPlaces(): String =
            JWLocalizer.get(R.string.booking_selectNumberOfPlaces, context)

    @Bindable
    fun getSelectEnterDateAndTime(): String =
            JWLocalizer.get(R.string.booking_selectEnterDateAndTime, context)

    @Bindable
    fun getSelectExitDateAndTime(): String =
            JWLocalizer.get(R.string.booking_selectExitDateAndTime, context)

    /**
     * Uses the same rule as onAreaClick: with exactly one area there is nothing to pick.
     */
    @Bindable
    fun isSelectParkingAreaClickable() =
            areas.size != 1

    // TODO: resize drawable to correct size
    @Bindable
    fun getDrawableRightForArea(): Drawable? =
            if (isSelectParkingAreaClickable()) JMSUtils.getDrawable(context, R.drawable.dropdown_triangle)
            else null

    // TODO: resize drawable to correct size
    @Bindable
    fun getDrawableRightForEntryDate(): Drawable? =
            if (isEntryDateClickable) JMSUtils.getDrawable(context, R.drawable.dropdown_triangle)
            else null

    /**
     * Shown as soon as there is at least one area, even when that single area is not clickable.
     */
    @Bindable
    fun isAreasDropDownMenuVisible() =
            areas.isNotEmpty()

    @Bindable
    fun getFormattedEntryDateAndTime(): String =
            formatDateTime(enterDate, enterTime)

    @Bindable
    fun getFormattedExitDateAndTime(): String =
            formatDateTime(exitDate, exitTime)

    /**
     * Returns "" unless both parts are set. For a complete pair, each read also notifies
     * bookButtonEnabled and the listener, so rendering the formatted text re-checks the button.
     * The patterns come from localized resources and are joined with one space.
     */
    private fun formatDateTime(date: Date?, time: Time?): String {
        return if (date != null && time != null) {
            notifyPropertyChanged(BR.bookButtonEnabled)
            buttonStateListener?.checkButtonState()

            val formatterDate = SimpleDateFormat(JWLocalizer.get(R.string.generic_format_date, context))
            val formatterTime = SimpleDateFormat(JWLocalizer.get(R.string.generic_format_time, context))
            formatterDate.format(date.date) + " " + formatterTime.format(time.date)
        } else
            ""
    }

    /**
     * Subclass date/time setters should call this after storing values, because the backing fields
     * themselves notify nothing.
     */
    internal fun updateDateTimeFields() {
        notifyPropertyChanged(BR.formattedEntryDateAndTime)
        notifyPropertyChanged(BR.formattedExitDateAndTime)
        notifyPropertyChanged(BR.bookButtonEnabled)
        buttonStateListener?.checkButtonState()
    }


    var onAreaClick = /**
     * Show the parking area picker unless the list of areas has exactly one element
     */
            View.OnClickListener {
                // Both pickers are gated on the number of areas, not on the number of places.
                if (areas.size != 1) view?.showParkingAreaPicker()
            }

    var onPlacesClick = View.OnClickListener {
        if (areas.size != 1) view?.showPlacesPicker()
    }

    /**
     * Call-back for the date picker showing
     */
    var onExitDateClick = View.OnClickListener { view?.showExitDatePicker(exitDate) }

    /**
     * The values offered by the places picker.
     */
    val places: List<String> = listOf(
            "1", "2", "3", "4", "5"
    )
    @Bindable
    fun getAreaText() = selectedArea?.name ?: ""

    /**
     * Returns null, not the chosen value, when the places field is visible.
     */
    @Bindable
    fun getSelectedNumberOfPlaces(): String? =
        if (IS_NUMBER_OF_PLACES_HIDDEN) "1" else null

    /**
     * Hidden gives "1". Visible with chosenPlaces "3" gives "3", and visible with nothing chosen
     * gives "".
     */
    @Bindable
    fun getNumberOfPlaces() =
        if (IS_NUMBER_OF_PLACES_HIDDEN) "1" else chosenPlaces ?: ""

    abstract fun setEnterDate(year: Int, month: Int, day: Int)

    abstract fun setEnterTime(hourOfDay: Int, minute: Int)

    abstract fun setExitDate(year: Int, month: Int, day: Int)

    abstract fun setExitTime(hourOfDay: Int, minute: Int)

    /**
     * Only numberOfPlaces is notified here. bookButtonEnabled relies on the listener check.
     */
    fun selectedNumberOfPlace(numberOfPlace: String) {
        chosenPlaces = numberOfPlace
        notifyPropertyChanged(BR.numberOfPlaces)
        buttonStateListener?.checkButtonState()
    }
//===============PRICE===========VARIABLES ======================================
    //variable set to true when date has changed
    var dateTimeHasBeenChanged : Boolean = false

    /**
     * Obtain price depending on parking areas
     * @return Price depending on parking areas if those are found otherwise null
     */
    fun getPrice(): String? {
        // Returns null in three cases: any date/time replacement set the flag, the parking has no
        // booking cost infos, or there is no cost for the selected area. Otherwise the cost value
        // and currency go through JMSUtils.formatPrice.
        if (!dateTimeHasBeenChanged && parking is ParkingWithBookingCostInfos) {
            (parking as ParkingWithBookingCostInfos).apply {
                val bookingCostInfo = getBookingCostInfo(selectedArea);
                val cost = bookingCostInfo?.cost
                return cost?.run {
                    JMSUtils.formatPrice(value, currency)?.toString()
                }
            }
        }
        return null
    }

    fun setButtonStateListener(listener: ButtonBookEnableCheckListener) {
        buttonStateListener = listener
    }

    /**
     * The area is assigned directly, bypassing setSelectedArea, so areaText is notified by hand
     * below. The null assignments also rewrite dateTimeHasBeenChanged, leaving it as set by the
     * enterTime assignment.
     */
    fun eraseForm() {
        exitDate = null
        exitTime = null
        enterDate = null
        enterTime = null
        // This matches the single-area rule of the parking setter, without its cost-based choice.
        selectedArea = if (areas.size == 1) areas[0] else null
        notifyPropertyChanged(BR.formattedEntryDateAndTime)
        notifyPropertyChanged(BR.formattedExitDateAndTime)
        notifyPropertyChanged(BR.bookButtonEnabled)
        notifyPropertyChanged(BR.areaText)
        buttonStateListener?.checkButtonState()
    }

    /**
     * A null DateTime clears both its date and its time. Only the formatted strings are notified.
     * The button check happens when the binding reads them with both parts present.
     */
    fun prefillForm(entryDateTime : DateTime?, exitDateTime : DateTime?) {
        enterDate = entryDateTime?.run {
            Date(year, month, day)
        }
        enterTime = entryDateTime?.run {
            Time(hour, minute)
        }
        exitDate = exitDateTime?.run {
            Date(year, month, day)
        }
        exitTime = exitDateTime?.run {
            Time(hour, minute)
        }
        notifyPropertyChanged(BR.formattedEntryDateAndTime)
        notifyPropertyChanged(BR.formattedExitDateAndTime)
    }

}
