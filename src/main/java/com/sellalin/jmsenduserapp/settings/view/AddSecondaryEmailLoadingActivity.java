/*
 * Runs the add-secondary-email request behind a loading screen. On create it reads the address
 * from the launching intent and calls the user service off the main thread. It then reports the
 * outcome through the inherited onSuccess and onError hooks. A successful response replaces the
 * cached user's other-emails list before the success text is shown. The subscription is kept so
 * onDestroy can dispose it if the activity goes away first. The nested Manager starts this
 * activity for a result under its own request code and carries no data back on success or error.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.model.user.User;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.user.response.OtherEmailsResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends a request to the server to add a secondary email to the user.
 */
public class AddSecondaryEmailLoadingActivity extends JMSLoadingActivity {

    /**
     * Intent extra key holding the address to add; if it is absent the activity goes straight to
     * the error path without a request.
     */
    public static final String EXTRA_EMAIL    = "EXTRA_EMAIL";

    /**
     * Stays null when the extra is missing, because no request is started in that case.
     */
    private Disposable addEmailDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Progress texts are set before the request starts so they are visible while waiting.
        loadingViewModel.setDescription(JWLocalizer.get(R.string.user_settings_emails_addSecondary_message_progress, this, new Object[0]));
        loadingViewModel.setMessage(JWLocalizer.get(R.string.generic_wait, this, new Object[0]));

        if(getIntent().hasExtra(EXTRA_EMAIL)) {
            final String email = getIntent().getExtras().getString(EXTRA_EMAIL);
            // The call runs on the IO scheduler and both callbacks run on the main thread, so they
            // can update the view model and settings directly.
            addEmailDisposable = JWServicesFactory.INSTANCE.getUserService().addSecondaryEmail(email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<OtherEmailsResponse>() {
                @Override
                public void accept(@NonNull OtherEmailsResponse otherEmailsResponse) throws Exception {
                    User user   = getSettings().getUser();
                    // The server's list replaces the user's other emails as a whole rather than
                    // the new address being appended locally.
                    user.setOtherEmails(otherEmailsResponse.item.getOtherEmails());

                    onSuccess();

                    // The success description is set after onSuccess() and formatted with the
                    // added address as its one argument.
                    loadingViewModel.setDescription(JWLocalizer.get(R.string.user_settings_emails_addSecondary_message_success, AddSecondaryEmailLoadingActivity.this, new Object[]{email}));
                    loadingViewModel.setMessage("");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // Email-already-used gets a localized message, other server errors pass on the
                    // server's code and message, and any non-ResponseException throwable uses the
                    // default onError().
                    if(throwable instanceof ResponseException) {
                        if(((ResponseException) throwable).getJwErrorCode() == ErrorCode.JW_EMAIL_ALREADY_USED) {
                            onError(ErrorCode.JW_EMAIL_ALREADY_USED, JWLocalizer.get(R.string.user_settings_emails_addSecondary_message_error_alreadyUsed, AddSecondaryEmailLoadingActivity.this, new Object[0]));
                        }
                        else {
                            onError(((ResponseException) throwable).getJwErrorCode(), ((ResponseException) throwable).getJwErrorMessage());
                        }
                    }
                    else {
                        onError();
                    }
                }
            });
        }
        else {
            onError();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the missing-extra case, where no subscription was ever created.
        if (addEmailDisposable != null) {
            addEmailDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int getSuccessIcon() {
        return R.drawable.happy_face;
    }

    @Override
    public int getErrorIcon() {
        return R.drawable.sad_face;
    }

    @Override
    protected boolean simulateLoading() {
        return false;
    }

    /**
     * Both type arguments are Void, so the parse methods return null and no payload travels back
     * for success or error.
     */
    public static class Manager extends JMSLoadingDialogFragmentManager<Void, Void> {

        public Manager(Activity context) {
            super(context, AddSecondaryEmailLoadingActivity.class, ActivityForResultRequestCode.ADD_SECONDARY_EMAIL);
        }

        @Override
        public Void parseDataForResult(Intent data) {
            return null;
        }

        @Override
        @Nullable
        public Void parseDataForError(Intent data) {
            return null;
        }
    }
}
