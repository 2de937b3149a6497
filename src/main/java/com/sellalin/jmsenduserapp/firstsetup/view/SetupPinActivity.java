/*
 * Sends a new PIN to the user service behind a loading screen. A caller builds the extras with
 * getBundle and launches the activity through the nested Manager. onCreate then calls setupPinCode
 * on an IO thread and handles the outcome on the main thread. On success the activity finishes
 * with RESULT_OK. On failure it calls the base class's onError, passing the error code and message
 * when the error is a ResponseException.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.common.exceptions.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SetupPinActivity extends JMSLoadingActivity {

    /**
     * Extra key written by getBundle and read back in onCreate; callers should build extras
     * through getBundle rather than using the key directly.
     */
    private static final String EXTRA_NEW_PIN = "EXTRA_NEW_PIN";

    public static Bundle getBundle(String newPin) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NEW_PIN, newPin);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingViewModel.setDescription(JWLocalizer.get(R.string.generic_updatingData_message, this));

        // If the launching intent has no PIN extra, setupPinCode is called with null.
        String newPin = null;
        if (getIntent().hasExtra(EXTRA_NEW_PIN)) {
            newPin = getIntent().getExtras().getString(EXTRA_NEW_PIN);
        }
        // The request runs on Schedulers.io() and the consumers run on the main thread, so
        // setResult, finish and onError are all called on the UI thread.
        JWServicesFactory.INSTANCE.getUserService().setupPinCode(newPin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.brivemex.sdk.api.common.Response>() {
                    @Override
                    public void accept(@NonNull Response response) throws Exception {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only a ResponseException carries a service error code and message; any
                        // other throwable, such as a network failure, takes the generic onError.
                        if (throwable instanceof ResponseException) {
                            onError(((ResponseException) throwable).getJwErrorCode(), ((ResponseException) throwable).getJwErrorMessage());
                        } else {
                            onError();
                        }
                    }
                });
    }

    /**
     * Launches this activity for a result under request code SETUP_PIN. Neither success nor error
     * carries data, so both parse methods return null and listeners receive Void.
     */
    public static class Manager extends JMSLoadingDialogFragmentManager<Void, Void> {

        public Manager(Activity activity) {
            super(activity, SetupPinActivity.class, ActivityForResultRequestCode.SETUP_PIN);
        }

        @Override
        public Void parseDataForResult(Intent data) {
            return null;
        }

        @Override
        public Void parseDataForError(Intent data) {
            return null;
        }
    }
}
