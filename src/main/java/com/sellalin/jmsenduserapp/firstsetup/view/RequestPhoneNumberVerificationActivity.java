/*
 * Shows a loading screen while the user service sets up a phone number, then reports the outcome
 * to the caller that started it for a result. onCreate reads the optional PIN, phone number and
 * country code extras and joins the number and code through Settings. It runs the request on an IO
 * thread and handles the result on the main thread. On success the stored user is marked as
 * pending phone verification with the joined number, the code and number are returned and the
 * activity finishes; on failure the base class onError is called. The nested Manager launches it
 * under its own request code.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.common.exceptions.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RequestPhoneNumberVerificationActivity extends JMSLoadingActivity {

    public static final String EXTRA_COUNTRY_PHONE_CODE = "EXTRA_COUNTRY_PHONE_CODE";
    public static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";
    private static final String EXTRA_NEW_PIN = "EXTRA_NEW_PIN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the request starts, so the loading view shows the message while the call
        // runs.
        loadingViewModel.setDescription(JWLocalizer.get(R.string.setup_phoneNumber_requestVerification_message, this));

        // Each extra falls back to null when absent. The values are final so the callbacks below
        // can capture them.
        final String newPin;
        if (getIntent().hasExtra(EXTRA_NEW_PIN)) {
            newPin = getIntent().getExtras().getString(EXTRA_NEW_PIN);
        } else {
            newPin = null;
        }

        final String phoneNumber;
        if (getIntent().hasExtra(EXTRA_PHONE_NUMBER)) {
            phoneNumber = getIntent().getExtras().getString(EXTRA_PHONE_NUMBER);
        } else {
            phoneNumber = null;
        }

        final String countryPhoneCode;
        if (getIntent().hasExtra(EXTRA_COUNTRY_PHONE_CODE)) {
            countryPhoneCode = getIntent().getExtras().getString(EXTRA_COUNTRY_PHONE_CODE);
        } else {
            countryPhoneCode = null;
        }

        // The request gets the PIN and the complete number from getCompletePhoneNumber.
        // subscribeOn moves the network call off the main thread, and observeOn brings both
        // callbacks back to it so they can update settings and finish the activity.
        JWServicesFactory.INSTANCE.getUserService().setupPhoneNumber(newPin, Settings.get(this).getCompletePhoneNumber(countryPhoneCode, phoneNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(@NonNull Response response) throws Exception {
                        // Updates the cached user rather than fetching it again. It sets status
                        // PENDING and the same complete number that was sent to the server, then
                        // saves the user back through setUser.
                        User user = getSettings().getUser();
                        user.setPhoneNumberStatus(User.PhoneNumberStatus.PENDING);
                        user.setPhoneNumber(getSettings().getCompletePhoneNumber(countryPhoneCode, phoneNumber));
                        getSettings().setUser(user, RequestPhoneNumberVerificationActivity.this);

                        // The result keys differ from the input extras, so the caller must read
                        // the "EXTRA_NEW_" names. The values are the code and number separately,
                        // not the joined form.
                        Intent data = new Intent();
                        data.putExtra("EXTRA_NEW_COUNTRY_PHONE_CODE", countryPhoneCode);
                        data.putExtra("EXTRA_NEW_PHONE_NUMBER", phoneNumber);

                        setResult(RESULT_OK, data);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A ResponseException carries a server error code. An invalid-password
                        // code is shown with the localized password criteria text instead of the
                        // server message. Other codes pass the server message through, and any
                        // other throwable gets the generic onError.
                        if (throwable instanceof ResponseException) {
                            final ErrorCode errorCode = ((ResponseException) throwable).getJwErrorCode();
                            if (errorCode == ErrorCode.JW_INVALID_PASSWORD) {
                                onError(errorCode, JWLocalizer.get(R.string.signUp_setupPassword_criteria, RequestPhoneNumberVerificationActivity.this));
                            } else {
                                onError(errorCode, ((ResponseException) throwable).getJwErrorMessage());
                            }
                        } else {
                            onError();
                        }
                    }
                });
    }

    /**
     * Result and error types are both Void, so both parse methods return null and callers learn
     * only success or failure.
     */
    public static class Manager extends JMSLoadingActivity.JMSLoadingDialogFragmentManager<Void, Void> {

        public Manager(Activity activity) {
            super(activity, RequestPhoneNumberVerificationActivity.class, ActivityForResultRequestCode.REQUEST_PHONE_NUMBER_VERIFICATION);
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
