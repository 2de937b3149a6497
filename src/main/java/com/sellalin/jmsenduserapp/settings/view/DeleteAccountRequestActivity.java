/*
 * Runs the account deletion request behind the shared loading screen and reports the outcome to
 * the caller as an activity result. onCreate sends a first delete request with the flag false.
 * Success returns RESULT_OK. Three error codes switch the screen into a confirm-or-cancel state,
 * whose continue button repeats the request with the flag true. Every other failure goes to
 * onError. The nested Manager launches this screen and turns the result intent back into an
 * ErrorCode, read from the same "error_code" extra that onCloseAfterError writes.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.Response;
import com.brivemex.sdk.api.common.exceptions.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DeleteAccountRequestActivity extends JMSLoadingActivity {

    //region LIFECYCLE
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both loading texts are set first so that the single notifyChange call pushes them to the
        // bound views together.
        loadingViewModel.setDescription(JWLocalizer.get(R.string.settings_delete_account_loading_message, this));
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));
        loadingViewModel.notifyChange();

        // The request runs on the io scheduler while both callbacks run on the main thread, so
        // they can change views and finish the activity directly.
        JWServicesFactory.INSTANCE
                .getUserService()
                .deleteUser(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Response>() {
                            @Override
                            public void accept(@NonNull Response response) throws Exception {

                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {

                                // Only a ResponseException carries an ErrorCode; any other
                                // throwable is reported with a null code.
                                if (throwable instanceof ResponseException) {
                                    ErrorCode errorCode = ((ResponseException) throwable).getJwErrorCode();

                                    switch (errorCode) {
                                        // These three codes are not final failures: the user may
                                        // confirm and retry, so the screen shows the reason and
                                        // two buttons instead of ending with an error.
                                        case BOOKING_TICKETS_EXIST:
                                        case RECURRING_SUBSCRIPTION_EXIST:
                                        case BOOKING_TICKETS_AND_RECURRING_SUBSCRIPTION_EXIST:
                                            setupUIToRetryDeleteAccount(errorCode);
                                            break;

                                        // ACTIVE_TICKET_EXIST falls through to default and ends
                                        // like any other code, with no retry option.
                                        case ACTIVE_TICKET_EXIST:
                                        default:
                                            onError(errorCode, null);
                                    }
                                } else {
                                    onError(null, null);
                                }
                            }
                        }
                );
    }
    //endregion

    //region UI

    protected void setupUIToRetryDeleteAccount(final ErrorCode errorCode) {
        // Switches the loading screen into a result state: the loader is hidden, the failure image
        // is shown, the reason from getErrorMessage becomes the description, buttonOk becomes
        // Cancel and buttonResend becomes Continue.
        loadingViewModel.setIsCloseButtonVisible(false);
        loaderView.setVisibility(View.GONE);
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));

        setupImageResult(false);
        imageViewResult.setVisibility(View.VISIBLE);
        loadingViewModel.setMessage(null);
        loadingViewModel.setDescription(getErrorMessage(errorCode));

        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setText(JWLocalizer.get(R.string.generic_cancel, this));
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns RESULT_CANCELED with no data intent, unlike onCloseAfterError,
                // which attaches the error code.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        buttonResend.setVisibility(View.VISIBLE);
        buttonResend.setText(JWLocalizer.get(R.string.generic_continue, this));
        buttonResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is put back before the second request so the user sees progress
                // again; restoreUiLoader hides both buttons, so Continue cannot be tapped a second
                // time.
                restoreUiLoader();

                // The Handler is created on the main thread inside the click callback, so the
                // request starts there 500 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JWServicesFactory.INSTANCE
                                .getUserService()
                                .deleteUser(true)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new Consumer<Response>() {
                                            @Override
                                            public void accept(@NonNull Response response) throws Exception {

                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(@NonNull Throwable throwable) {

                                                if (throwable instanceof ResponseException) {
                                                    ErrorCode errorCode = ((ResponseException) throwable).getJwErrorCode();


                                                    onError(errorCode, null);

                                                } else {
                                                    onError(null, null);
                                                }
                                            }
                                        }
                                );
                    }
                }, 500);

            }
        });
    }

    protected void restoreUiLoader() {
        // Undoes setupUIToRetryDeleteAccount: the buttons and result image go away, the spinner
        // returns, and the loading texts from onCreate are restored before notifyChange.
        buttonResend.setVisibility(View.GONE);
        buttonOk.setVisibility(View.GONE);
        imageViewResult.setVisibility(View.GONE);
        loaderView.setVisibility(View.VISIBLE);
        loadingViewModel.setDescription(JWLocalizer.get(R.string.settings_delete_account_loading_message, this));
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this));

        loadingViewModel.notifyChange();
    }

    //endregion

    //region LOADER IMPLEMENTATION
    @Override
    protected String getErrorMessage(@Nullable ErrorCode errorCode) {
        // A null code, as sent for failures that are not a ResponseException, gets the generic
        // deletion error text.
        if (errorCode == null) {
            return JWLocalizer.get(R.string.settings_delete_account_error_message, this);
        }
        String message;
        // Each known code maps to its own localized text. ACTIVE_TICKET_EXIST has one even though
        // it never reaches the retry state, and any other code gets the generic text.
        switch (errorCode) {
            case BOOKING_TICKETS_EXIST:
                message = JWLocalizer.get(R.string.settings_delete_account_bookingTicketsExist_message, this);
                break;
            case RECURRING_SUBSCRIPTION_EXIST:
                message = JWLocalizer.get(R.string.settings_delete_account_recurringSubscriptionExist_message, this);
                break;
            case BOOKING_TICKETS_AND_RECURRING_SUBSCRIPTION_EXIST:
                message = JWLocalizer.get(R.string.settings_delete_account_bookingTicketsAndRecurringSubscriptionExist_message, this);
                break;
            case ACTIVE_TICKET_EXIST:
                message = JWLocalizer.get(R.string.settings_delete_account_activeTicketExist_message, this);
                break;
            default:
                message = JWLocalizer.get(R.string.settings_delete_account_error_message, this);
                break;
        }
        return message;

    }

    @Override
    protected boolean simulateLoading() {
        return false;
    }

    @Override
    public void onCloseAfterError(ErrorCode errorCode) {
        Intent intent = new Intent();
        // Stores the enum name, e.g. "RECURRING_SUBSCRIPTION_EXIST", or null when there is no
        // code; Manager.parseDataForError reads this same key back.
        intent.putExtra("error_code", errorCode == null ? null : errorCode.name());
        setResult(RESULT_CANCELED, intent);
        finish();
    }
    //endregion

    //region MANAGER

    public static class Manager extends JMSLoadingDialogFragmentManager<Void, ErrorCode> {
        /**
         * Ties this activity to the DELETE_ACCOUNT request code; success carries no data, hence
         * Void, and failures carry an ErrorCode.
         */
        public Manager(Activity activity) {
            super(activity, DeleteAccountRequestActivity.class, ActivityForResultRequestCode.DELETE_ACCOUNT);
        }

        @Override
        public Void parseDataForResult(Intent data) {
            return null;
        }

        @Override
        public ErrorCode parseDataForError(Intent data) {
            // Rebuilds the enum from its name. A missing or empty extra gives null, and a name
            // that valueOf does not know throws and is swallowed, which also gives null.
            ErrorCode errorCode = null;
            String errorCodeString = data.getStringExtra("error_code");

            if (!TextUtils.isEmpty(errorCodeString) ) {
                try {
                    errorCode = ErrorCode.valueOf(errorCodeString);
                } catch (Exception ignore){
                }
            }

            return errorCode;
        }
    }
    //endregion
}
