/*
 * Loads the booking areas of one parking from the web service and caches them for the booking
 * screens. fetchFromWeb first checks that booking is allowed. If it is, it shows progress, fetches
 * on an IO thread and maps the items to ParkingArea on the main thread. It then pushes the list
 * into AreasInMemoryCache and calls the listener's onSuccess. A failed request, or a parking where
 * booking is not allowed, calls onFail and shows a warning dialog. The listener may be null, and
 * answers that arrive once the activity is finishing or destroyed trigger neither callback.
 */
package com.sellalin.jmsenduserapp.booking;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.business.mappers.parking.ParkingAreaMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.parking.AreasResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParkingAreasRetriever {

    private Parking parking;
    private Listener listener;

    public ParkingAreasRetriever(Parking parking, Listener listener) {

        this.parking = parking;
        this.listener = listener;
    }

    public void fetchFromWeb(JMSActivity activity) {
        // Any value other than Boolean.TRUE, null included, takes the not-allowed branch below.
        if (parking.isBookingAllowed() == Boolean.TRUE) {
            activity.showProgressDialog();

            // The subscription is not kept, so it cannot be cancelled; the activity checks inside
            // both callbacks decide whether the result is used.
            JWServicesFactory.Parking.INSTANCE.getParkingService().getAreas(parking.getJWParkingId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AreasResponse>() {
                                   @Override
                                   public void accept(@NonNull AreasResponse areaResponse) throws Exception {
                                       // An answer that arrives after the screen has gone (the
                                       // phone turned, the screen closed) is dropped: its dialogs
                                       // and the screen it would open belong to that screen.
                                       if (activity.isFinishing() || activity.isDestroyed()) {
                                           return;
                                       }
                                       List<ParkingArea> areas = new ArrayList<>();
                                       // A null item array gives an empty list, which is still
                                       // cached and reported as success.
                                       if (areaResponse.items != null) {
                                           areas = ParkingAreaMapperKt.toParkingAreas(Arrays.asList(areaResponse.items), parking.getJWParkingId());
                                       }
                                       activity.hideProgressDialog();
                                       // The cache is filled before onSuccess, so a listener can
                                       // read the areas from it straight away.
                                       AreasInMemoryCache.INSTANCE.push(areas);
                                       if (listener != null) {
                                           listener.onSuccess();
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(@NonNull Throwable throwable) throws Exception {
                                       // Same rule as the success path: a screen that is gone gets
                                       // no dialog and no onFail.
                                       if (activity.isFinishing() || activity.isDestroyed()) {
                                           return;
                                       }
                                       activity.hideProgressDialog();
                                       showGenericErrorDialog();
                                   }

                                   private void showGenericErrorDialog() {
                                       // The listener hears of the failure before the error dialog
                                       // is shown.
                                       if (listener != null) {
                                           listener.onFail();
                                       }
                                       AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                                       alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, activity));
                                       alertBuilder.setMessage(JWLocalizer.get(R.string.booking_dialog_genericError, activity));
                                       alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, activity), new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialogInterface, int which) {
                                               dialogInterface.dismiss();
                                           }
                                       });
                                       alertBuilder.create().show();
                                   }
                               }
                    );
        } else {
            // No request and no progress dialog here; the listener gets onFail, and the user sees
            // a not-allowed message instead of the generic error.
            if (listener != null) {
                listener.onFail();
            }
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
            alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, activity));
            alertBuilder.setMessage(JWLocalizer.get(R.string.parking_bookingNotAllowed, activity));
            alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, activity), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            alertBuilder.create().show();
        }
    }


    /**
     * For each fetchFromWeb call, at most one of these methods runs, and none if the answer
     * arrives after the screen is gone.
     */
    public interface Listener {

        void onSuccess();

        void onFail();

    }
}
