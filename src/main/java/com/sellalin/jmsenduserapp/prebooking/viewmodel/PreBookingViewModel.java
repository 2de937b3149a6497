/*
 * Drives a pre-booking map screen: it extends the map view model, lists fetched parkings through a
 * ParkingsListViewModel and runs the booking form for the chosen parking. setBookingFormViewModel
 * and setParkingListViewModel must be called before companies arrive, a parking is picked or the
 * book button is bound, because those paths use the form, the list view model, requestBooking and
 * startLoadEvent. The action listener given to the constructor is cast to PreBookingActionListener
 * and also serves as the booking listener and load-event receiver.
 */
package com.sellalin.jmsenduserapp.prebooking.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.os.Build;
import android.text.Html;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.ButtonBookEnableCheckListener;
import com.sellalin.jmsenduserapp.aroundme.model.DateTime;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingFormViewModel;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.commons.MapViewModel;
import com.sellalin.jmsenduserapp.booking.AreasInMemoryCache;
import com.sellalin.jmsenduserapp.common.data.RepositoryFactory;
import com.sellalin.jmsenduserapp.common.data.company.repository.ParkingsRepository;
import com.sellalin.jmsenduserapp.common.viewmodel.IRequestBooking;
import com.sellalin.jmsenduserapp.common.viewmodel.RequestBooking;
import com.sellalin.jmsenduserapp.events.listener.StartLoadEvent;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;
import com.sellalin.jmsenduserapp.prebooking.adapter.ParkingListAdapter;
import com.sellalin.jmsenduserapp.prebooking.listener.PreBookingActionListener;
import com.brivemex.common.utils.JWLocalizer;

import java.util.LinkedList;
import java.util.Map;

public class PreBookingViewModel extends MapViewModel implements ButtonBookEnableCheckListener, IRequestBooking {

    /**
     * The listener decides whether booking may proceed; only then is progress shown and the
     * request handed to RequestBooking.
     */
    public View.OnClickListener bookNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (((PreBookingActionListener) actionListener).canRequestBooking()) {
                actionListener.showProgressDialog();
                requestParkingBook();
            }
        }
    };

    private Parking parking;
    private BookingFormViewModel bookingFormViewModel;

    private IRequestBooking requestBooking;

    private ParkingPopulatedHeaderViewModel parkingPopulatedHeaderViewModel;
    private StartLoadEvent startLoadEvent;

    private ParkingsListViewModel parkingsListViewModel;

    public PreBookingViewModel(Context context, PreBookingActionListener preBookingActionListener) {
        super(context, preBookingActionListener);

        // The header is built in light mode and gets its location later from onLocationChanged.
        parkingPopulatedHeaderViewModel = new ParkingPopulatedHeaderViewModel(context, null);
        parkingPopulatedHeaderViewModel.setLightMode(true);

        setEntryDate(new DateTime());
        // The exit is a second new DateTime moved two hours ahead, so an entry at 10:00 gives an
        // exit at 12:00.
        DateTime exitDateTime = new DateTime();
        exitDateTime.addHours(2);
        setExitDate(exitDateTime);
    }

    @Override
    public ParkingsRepository<Parking> getParkingsRepository() {
        // The repository returns parkings with booking cost infos, which is what lets the list
        // cards show a price.
        return RepositoryFactory.INSTANCE.provideParkingsWithBookingCostInfosRepository(context.getApplicationContext());
    }

    @Override
    protected void onCompaniesFetchedFromWeb(Location searchCenter, Map<String, Parking> companies, LocationType locationType) {
        // The base class handles the map first. Then every fetched parking replaces the adapter's
        // data, and the filter is applied to that new data for the same search center and location
        // type.
        super.onCompaniesFetchedFromWeb(searchCenter, companies, locationType);

        ParkingListAdapter adapter = parkingsListViewModel.getAdapter();
        adapter.setDataSet(new LinkedList<>(companies.values()));

        parkingsListViewModel.filterForPlace(searchCenter, locationType);
    }

    public void updateParkingInfo(Parking parking) {
        // This is a reference check, so passing the same object again does nothing. Passing null
        // clears the parking and notifies only the name, leaving the form as it was.
        if (this.parking != parking) {
            this.parking = parking;

            if (parking != null) {
                // The cached areas are attached before the form receives the parking, so the form
                // sees them.
                this.parking.setAreas(AreasInMemoryCache.INSTANCE.getAreasForCompanyId(parking.getJWParkingId()));

                // The form is erased first so that entries made for the previous parking do not
                // carry over.
                bookingFormViewModel.eraseForm();
                bookingFormViewModel.setParking(parking);

                notifyPropertyChanged(BR.parking);
            }
            notifyPropertyChanged(BR.parkName);
        }
    }

    @Bindable
    public String getParkName() {
        if (parking != null)
            return parking.getName();
        return "";
    }

    @Bindable
    public Parking getParking() {
        return parking;
    }

    public BookingFormViewModel getBookingFormViewModel() {
        return bookingFormViewModel;
    }

    public void setBookingFormViewModel(BookingFormViewModel bookingFormViewModel) {
        this.bookingFormViewModel = bookingFormViewModel;
        // Registering here makes form changes call checkButtonState. RequestBooking is built
        // around this form, and the same listener is kept as the load-event target.
        this.bookingFormViewModel.setButtonStateListener(this);
        this.requestBooking = new RequestBooking(context, bookingFormViewModel, (PreBookingActionListener) actionListener);
        this.startLoadEvent = ((PreBookingActionListener) actionListener);
    }

    public void prefillBookingForm() {
        bookingFormViewModel.prefillForm(getEntryDate(), getExitDate());
    }

    public void setParkingListViewModel(ParkingsListViewModel parkingListViewModel) {
        this.parkingsListViewModel = parkingListViewModel;
    }

    public ParkingsListViewModel getParkingsListViewModel() {
        return parkingsListViewModel;
    }

    @Override
    public void checkButtonState() {
        // Both the label and the enabled state depend on the form, so both are re-read.
        notifyPropertyChanged(BR.bookButtonText);
        notifyPropertyChanged(BR.bookButtonEnabled);
    }

    @Bindable
    public String getBookButtonText() {
        // With no price, the plain book label is used; otherwise the price is inserted into the
        // label. Android N and later take the flagged Html.fromHtml, older versions the
        // one-argument form, and toString drops the markup.
        String price = bookingFormViewModel.getPrice();
        if (price == null) {

            String text;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(JWLocalizer.get(R.string.booking_selectBookAndPay, context), Html.FROM_HTML_MODE_LEGACY).toString();
            }
            else {
                text = Html.fromHtml(JWLocalizer.get(R.string.booking_selectBookAndPay, context)).toString();
            }

            return text;

        } else {
            String text;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(JWLocalizer.get(R.string.booking_selectBookAndPayWithPrice, context, price), Html.FROM_HTML_MODE_LEGACY).toString();
            }
            else {
                text = Html.fromHtml(JWLocalizer.get(R.string.booking_selectBookAndPayWithPrice, context, price)).toString();
            }

            return text;
        }
    }

    @Bindable
    public boolean isBookButtonEnabled() {

        // An area is required only if the form lists areas, and a number of places only if that
        // field is shown. For example, a form with two areas and none selected keeps the button
        // disabled.
        boolean areasChecked = (bookingFormViewModel.getAreas().isEmpty() || (!bookingFormViewModel.getAreas().isEmpty() && bookingFormViewModel.getSelectedArea() != null));
        boolean parkingVolumeChecked = (BookingFormViewModel.Companion.getIS_NUMBER_OF_PLACES_HIDDEN() || (!BookingFormViewModel.Companion.getIS_NUMBER_OF_PLACES_HIDDEN() && bookingFormViewModel.getSelectedNumberOfPlaces() != null));

        // All four entry and exit date and time fields must be set.
        return bookingFormViewModel.getExitDate() != null && bookingFormViewModel.getExitTime() != null &&
                bookingFormViewModel.getEnterDate() != null && bookingFormViewModel.getEnterTime() != null &&
                areasChecked && parkingVolumeChecked;
    }

    @Override
    public void requestParkingBook() {
        requestBooking.requestParkingBook();
    }

    @Override
    public void onMobilePaymentCompleted(String referenceNumber) {
        requestBooking.onMobilePaymentCompleted(referenceNumber);
    }

    public ParkingPopulatedHeaderViewModel getParkingPopulatedHeaderViewModel() {
        return parkingPopulatedHeaderViewModel;
    }

    @Override
    protected void onLocationChanged(Location location) {
        super.onLocationChanged(location);

        // This guards against a call that comes before the constructor has created the header.
        if (parkingPopulatedHeaderViewModel != null)
            parkingPopulatedHeaderViewModel.setLocation(location);
    }

    @Override
    public void onLoadMoreInfo(Location centerOfSearch, int searchRadiusInKM) {
        // The load event is reported with the current entry and exit dates before the base class
        // runs the load.
        startLoadEvent.onStartLoadEvent(centerOfSearch, getEntryDate(), getExitDate(), searchRadiusInKM);
        super.onLoadMoreInfo(centerOfSearch, searchRadiusInKM);
    }
}
