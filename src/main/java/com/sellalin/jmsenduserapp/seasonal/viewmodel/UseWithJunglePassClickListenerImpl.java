/*
 * Asks for confirmation in an alert dialog before converting a seasonal through the seasonal
 * service. The negative button reports cancellation to the SeasonalConversionListener. The
 * positive button shows the activity's progress dialog and calls generateJp with the seasonal's id
 * on an io thread. Success or failure is then reported to the same listener on the main thread.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.seasonal.listener.SeasonalConversionListener;
import com.sellalin.jmsenduserapp.seasonal.listener.UseWithJunglePassClickListener;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class UseWithJunglePassClickListenerImpl implements UseWithJunglePassClickListener {

    private final JMSActivity context;
    /**
     * Receives the cancel, success and error outcomes; the progress dialog opened on confirmation
     * is not dismissed in this class.
     */
    private final SeasonalConversionListener seasonalConversionListener;

    UseWithJunglePassClickListenerImpl(JMSActivity context, SeasonalConversionListener seasonalConversionListener) {
        this.context = context;
        this.seasonalConversionListener = seasonalConversionListener;
    }

    @Override
    public void onClick(final Seasonal seasonal) {
        // show an alert
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        // The title, message and button labels are all localized through JWLocalizer with the
        // activity as context.
        alertBuilder.setTitle(JWLocalizer.get(R.string.generic_warning, context));
        alertBuilder.setMessage(JWLocalizer.get(R.string.seasonal_useWithJunglePass_message, context));
        alertBuilder.setNegativeButton(JWLocalizer.get(R.string.generic_no, context), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                seasonalConversionListener.onSeasonalConvertCanceled();
                dialog.dismiss();
            }
        });
        alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_yes, context), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog is shown before the request is subscribed.
                context.showProgressDialog();
                // The subscription is not kept, so the request goes on after the dialog closes;
                // its callbacks arrive on the main thread.
                JWServicesFactory.Parking.INSTANCE.getSeasonalService().generateJp(seasonal.getJwSeasonalId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Response>() {
                            @Override
                            public void accept(@NonNull Response response) throws Exception {
                                seasonalConversionListener.onSeasonalConverted(seasonal);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                seasonalConversionListener.onErrorInConversion();
                            }
                        });

                // The dialog is dismissed right after subscribing, without waiting for the
                // response.
                dialog.dismiss();
            }
        });
        // Cancelling the dialog with back or an outside touch runs neither button listener, so the
        // conversion listener gets no callback in that case.
        alertBuilder.create().show();
    }
}
