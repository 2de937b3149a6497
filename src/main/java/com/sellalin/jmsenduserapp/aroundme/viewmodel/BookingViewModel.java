/*
 * Backs the booking screen by deriving its texts and the book button's state from a
 * BookingFormViewModel. Booking requests and mobile payment completion are passed to a
 * RequestBooking built around that form. setBookingFormViewModel must run before most getters and
 * the click listener, because they dereference the form and the request delegate is created there.
 * The form reports changes through checkButtonState, which makes the bookButtonEnabled binding
 * recompute.
 */
package com.sellalin.jmsenduserapp.aroundme.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.os.Build;
import android.text.Html;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.BookingActionListener;
import com.sellalin.jmsenduserapp.aroundme.listener.ButtonBookEnableCheckListener;
import com.sellalin.jmsenduserapp.common.viewmodel.IRequestBooking;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.common.viewmodel.RequestBooking;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea;
import com.brivemex.common.utils.JWLocalizer;

import java.util.List;

public class BookingViewModel extends JMSViewModel<BookingActionListener> implements ButtonBookEnableCheckListener, IRequestBooking {

    private BookingFormViewModel bookingFormViewModel;
    private IRequestBooking requestBooking;

    public BookingViewModel(Context context, BookingActionListener actionListener) {
        super(context, actionListener);
    }

    @Bindable
    public BookingFormViewModel getBookingFormViewModel() {
        return bookingFormViewModel;
    }

    public void setBookingFormViewModel(BookingFormViewModel bookingFormViewModel) {
        this.bookingFormViewModel = bookingFormViewModel;
        // Registering as the form's listener is what makes form edits refresh the book button.
        this.bookingFormViewModel.setButtonStateListener(this);
        // Setting a new form also replaces the request delegate, so requests always use the
        // current form.
        this.requestBooking = new RequestBooking(context, bookingFormViewModel, actionListener);
    }

    @Bindable
    public String getSubtitleText() {
        return JWLocalizer.get(R.string.booking_subtitle, context);
    }

    @Bindable
    public String getExtraMessageText() {
        // Only an edit form gets an extra message; a new booking returns null, so no text is
        // bound.
        if (bookingFormViewModel instanceof EditBookingFormViewModel) {
            return JWLocalizer.get(R.string.booking_edit_message, context);
        } else {
            return null;
        }
    }

    @Bindable
    public String getBookButtonText() {
        String htmlString = null;
        // API 24 and up need the flags overload; older versions use the single-argument call, and
        // toString keeps only the text, so "<b>Book</b>" becomes "Book".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlString = Html.fromHtml(JWLocalizer.get(R.string.booking_selectBookAndPay, context), Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            htmlString = Html.fromHtml(JWLocalizer.get(R.string.booking_selectBookAndPay, context)).toString();
        }
        return htmlString;
    }

    @Bindable
    public String getParkingName() {
        // Falls back to an empty string so the binding shows a blank name while no parking is set.
        return bookingFormViewModel.getParking() != null ? bookingFormViewModel.getParking().getName() : "";
    }

    public Parking getParking() {
        return bookingFormViewModel.getParking();
    }

    public void setParkingInfo(Parking parking) {
        bookingFormViewModel.setParking(parking);
    }

    /**
     * Enabled only when all four date and time fields are set, an area is chosen whenever areas
     * exist, and a place count is chosen unless that field is hidden. With no areas, the count
     * hidden and all dates set, the result is true; with one area and none chosen, it is false.
     */
    @Bindable
    public boolean isBookButtonEnabled() {
        boolean areasCheck = true;
        boolean numberOfPlaces = true;

        if (!bookingFormViewModel.getAreas().isEmpty() && bookingFormViewModel.getSelectedArea() == null) {
            areasCheck = false;
        }

        if (!BookingFormViewModel.Companion.getIS_NUMBER_OF_PLACES_HIDDEN() && bookingFormViewModel.getSelectedNumberOfPlaces() == null) {
            numberOfPlaces = false;
        }

        boolean bookButtonEnabled = true;
        bookButtonEnabled = bookButtonEnabled && bookingFormViewModel.getExitDate() != null;
        bookButtonEnabled = bookButtonEnabled && bookingFormViewModel.getExitTime() != null;
        bookButtonEnabled = bookButtonEnabled && bookingFormViewModel.getEnterDate() != null;
        bookButtonEnabled = bookButtonEnabled && bookingFormViewModel.getEnterTime() != null;
        bookButtonEnabled = bookButtonEnabled && areasCheck;
        bookButtonEnabled = bookButtonEnabled && numberOfPlaces;


        return bookButtonEnabled;
    }

    public String getSelectedNumberOfPlaces() {
        return bookingFormViewModel.getSelectedNumberOfPlaces();
    }

    public List<ParkingArea> getAreas() {
        return bookingFormViewModel.getAreas();
    }

    public View.OnClickListener bookNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The action listener can refuse the request; when it allows it, the progress dialog
            // opens before the request is sent.
            if (actionListener.canRequestBooking()) {
                actionListener.showProgressDialog();
                requestParkingBook();
            }
        }
    };

    @Override
    public void checkButtonState() {
        // Notifying only this property makes the binding call isBookButtonEnabled again.
        notifyPropertyChanged(BR.bookButtonEnabled);
    }

    @Override
    public void requestParkingBook() {
        requestBooking.requestParkingBook();
    }

    @Override
    public void onMobilePaymentCompleted(String paymentObjectId) {
        requestBooking.onMobilePaymentCompleted(paymentObjectId);
    }

}
