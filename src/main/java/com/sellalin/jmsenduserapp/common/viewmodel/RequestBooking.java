/*
 * Sends a parking booking to the booking service and reports the outcome to a
 * BookingActionListener on the main thread. The request comes from one of three sources: a new
 * booking form, an edit form, or the stored request of a pending booking. The form is used
 * whenever one is present. When no form was given, setPendingBooking must be called before
 * requestParkingBook. After payment, onMobilePaymentCompleted fetches the transient card and runs
 * it through TransientCardResponseTransientCardFunction, which maps and persists it, before
 * reporting success.
 */
package com.sellalin.jmsenduserapp.common.viewmodel;

import android.content.Context;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.aroundme.listener.BookingActionListener;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.aroundme.model.DateTime;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.BookingFormViewModel;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.EditBookingFormViewModel;
import com.sellalin.jmsenduserapp.aroundme.viewmodel.NewBookingFormViewModel;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.request.CreateBookingRequest;
import com.brivemex.sdk.api.services.parking.request.CreateBookingRequestBuilder;
import com.brivemex.sdk.api.services.parking.request.EditBookingRequest;
import com.brivemex.sdk.api.services.parking.request.EditBookingRequestBuilder;
import com.brivemex.sdk.api.services.parking.response.transientcard.BookingResponse;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class RequestBooking implements IRequestBooking {
    private Context context;
    /**
     * May be null; in that case pendingBooking supplies the request instead.
     */
    private BookingFormViewModel bookingFormViewModel;
    /**
     * Read only when bookingFormViewModel is null; when both are set, the form wins.
     */
    private JMSPendingBooking pendingBooking;
    private BookingActionListener actionListener;

    public RequestBooking(Context context, @Nullable BookingFormViewModel bookingFormViewModel, BookingActionListener actionListener) {
        this.context = context;
        this.bookingFormViewModel = bookingFormViewModel;
        this.actionListener = actionListener;
    }

    @Override
    public void requestParkingBook() {
        Single<BookingResponse> bookingResponseSingle;
        // Fails at once, on the caller's thread, if neither source of booking data is present.
        if (pendingBooking == null && bookingFormViewModel == null) {
            throw new IllegalStateException("at least one of pendingBooking and bookingFormViewModel must be non-null");
        }

        if (bookingFormViewModel != null) {

            // Any other form type takes the edit path, where buildEditPassBooking casts it to
            // EditBookingFormViewModel, so it must be that type.
            if (bookingFormViewModel instanceof NewBookingFormViewModel) {
                CreateBookingRequest createBookingRequest = buildPassBooking();
                bookingResponseSingle = JWServicesFactory.Parking.INSTANCE.getBookingService().createBooking(createBookingRequest);
            } else {
                EditBookingRequest editBooking = buildEditPassBooking();
                bookingResponseSingle = JWServicesFactory.Parking.INSTANCE.getBookingService().editBooking(editBooking);
            }

        } else {
            CreateBookingRequest createBookingRequest = pendingBooking.getCreateBookingRequest();
            bookingResponseSingle = JWServicesFactory.Parking.INSTANCE.getBookingService().createBooking(createBookingRequest);
        }
        // Nothing is sent until subscribe; the service call runs on the io scheduler and both
        // consumers run on the main thread.
        bookingResponseSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookingResponse>() {
                    @Override
                    public void accept(@NonNull BookingResponse bookingResponse) throws Exception {
                        try {
                            // Pass caches are cleared before the pay view opens. A failure in
                            // either step calls bookingError with null, so listeners can tell it
                            // apart from a service error, which carries a throwable.
                            JMSUtils.invalidatePassesRepositoriesCaches(context);
                            actionListener.openPayView(new OpenWith(OpenWith.Type.BOOKING_REQUEST, bookingResponse.item));
                        } catch (Exception e) {
                            actionListener.bookingError(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Service and network failures are logged and then passed on with their
                        // throwable.
                        Timber.e(throwable, "onResponse: error getting booking ");
                        actionListener.bookingError(throwable);
                    }
                });
    }

    /**
     * Builds the same fields as buildPassBooking plus the ticket id of the booking being edited.
     * Any exception here, such as a NumberFormatException from parsing the places, is thrown
     * synchronously from requestParkingBook and does not reach bookingError.
     */
    private EditBookingRequest buildEditPassBooking() {
        EditBookingRequestBuilder passBookingBuilder = new EditBookingRequestBuilder();
        return passBookingBuilder
                .setJwTicketId(((EditBookingFormViewModel) bookingFormViewModel).getJwTicketId())
                .setJWParkingId(bookingFormViewModel.getParking().getJWParkingId())
                .setAreaId(bookingFormViewModel.getSelectedArea() != null ? bookingFormViewModel.getSelectedArea().getId() : null)
                .setPlaces(Integer.parseInt(bookingFormViewModel.getSelectedNumberOfPlaces()))
                .setEntryDate(new DateTime(bookingFormViewModel.getEnterDate(), bookingFormViewModel.getEnterTime()).getUnixTimestamp())
                .setExitDate(new DateTime(bookingFormViewModel.getExitDate(), bookingFormViewModel.getExitTime()).getUnixTimestamp())
                .build();
    }

    /**
     * Request for a new booking, built only from form values; it has no ticket id.
     */
    private CreateBookingRequest buildPassBooking() {
        CreateBookingRequestBuilder createBookingRequestBuilder = new CreateBookingRequestBuilder();

        return createBookingRequestBuilder
                .setJWParkingId(bookingFormViewModel.getParking().getJWParkingId())
                .setAreaId(bookingFormViewModel.getSelectedArea() != null ? bookingFormViewModel.getSelectedArea().getId() : null)
                .setPlaces(Integer.parseInt(bookingFormViewModel.getSelectedNumberOfPlaces()))
                .setEntryDate(new DateTime(bookingFormViewModel.getEnterDate(), bookingFormViewModel.getEnterTime()).getUnixTimestamp())
                .setExitDate(new DateTime(bookingFormViewModel.getExitDate(), bookingFormViewModel.getExitTime()).getUnixTimestamp())
                .build();
    }

    /**
     * Must be called before requestParkingBook when this object was built without a form view
     * model.
     */
    public void setPendingBooking(JMSPendingBooking pendingBooking) {
        this.pendingBooking = pendingBooking;
    }

    @Override
    public void onMobilePaymentCompleted(String objectId) {
        // The map step comes before observeOn, so it runs on the io thread together with the
        // fetch. Its database writes and notification scheduling therefore stay off the main
        // thread; only bookingSuccess and bookingError run there.
        JWServicesFactory.Parking.INSTANCE.getTicketService().getTransientCard(objectId)
                .subscribeOn(Schedulers.io())
                .map(new TransientCardResponseTransientCardFunction(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TransientCard>() {
                    @Override
                    public void accept(@NonNull TransientCard transientCard) throws Exception {
                        actionListener.bookingSuccess(transientCard);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Timber.e(throwable, "onResponse: error getting booking ");
                        actionListener.bookingError(throwable);
                    }
                });
    }

}
