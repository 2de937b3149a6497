package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.common.exceptions.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loading screen that sends the verification code for the full phone number and returns RESULT_OK
 * when the call succeeds.
 */
public class PhoneNumberVerificationActivity extends JMSLoadingActivity {
    public static final String EXTRA_VERIFICATION_CODE = "VERIFICATION_CODE";
    public static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";
    public static final String EXTRA_COUNTRY_PHONE_CODE = "EXTRA_COUNTRY_PHONE_CODE";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String verificationCode = getIntent().getStringExtra(EXTRA_VERIFICATION_CODE);
        String phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        String countryPhoneCode = getIntent().getStringExtra(EXTRA_COUNTRY_PHONE_CODE);

        loadingViewModel.setDescription(JWLocalizer.get(R.string.setup_phoneNumber_verification_message,
                this));
        // The network call runs on the io scheduler and the result is handled on the main thread,
        // where setResult and finish must run.
        JWServicesFactory.INSTANCE.getUserService().verifyPhoneNumber(verificationCode,
                Settings.get(this)
                        .getCompletePhoneNumber(countryPhoneCode, phoneNumber))
                .subscribeOn(
                        Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response>() {
            @Override
            public void accept(@NonNull Response loginResponse) throws Exception {
                setResult(RESULT_OK);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(@NonNull Throwable throwable) throws Exception {

                // Server errors pass their code and message on; any other failure uses the generic
                // onError.
                if (throwable instanceof ResponseException)
                    onError(((ResponseException) throwable).getJwErrorCode(),
                            ((ResponseException) throwable).getJwErrorMessage());
                else onError();
            }
        });

    }

    @Override
    protected boolean simulateLoading() {
        return false;
    }

    /**
     * Starts this activity with the PHONE_NUMBER_VERIFICATION request code. Success and error
     * carry no data, so both parse methods return null.
     */
    public static class Manager
            extends JMSLoadingDialogFragmentManager<Void, Void> {

        public Manager(Activity activity) {
            super(activity, PhoneNumberVerificationActivity.class,
                    ActivityForResultRequestCode.PHONE_NUMBER_VERIFICATION
            );
        }

        @Override
        public Void parseDataForResult(final Intent data) {
            return null;
        }

        @Override
        public Void parseDataForError(final Intent data) {
            return null;
        }

    }

}
