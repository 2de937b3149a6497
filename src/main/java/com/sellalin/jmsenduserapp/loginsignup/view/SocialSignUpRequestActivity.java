/*
 * Runs a social-network signup behind a loading screen and reports the outcome to the activity
 * that launched it. On the normal path it waits for device registration, then builds a
 * SignupWithSN request from the social user kept in settings plus an optional password. It sends
 * the request off the main thread, stores the returned user, and then either ends as verified or
 * switches to the email-verification retry UI of the parent class. Launched with the bundle from
 * getBundle, it skips the signup and only fetches the current profile through the parent's
 * consumers. Manager starts it for a result and turns the returned intent back into a User or an
 * ErrorCode.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.model.JWSocialUser;
import com.sellalin.jmsenduserapp.model.user.User;
import com.brivemex.common.tracking.RegisterDeviceOperation;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.authentication.request.SNProvider;
import com.brivemex.sdk.api.services.authentication.request.SignupWithSN;
import com.brivemex.sdk.api.services.authentication.response.UserResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SocialSignUpRequestActivity extends EmailVerificationLooperActivity {
    private static final String EXTRA_PASSWORD = "extra_password";
    private static final String EXTRA_USE_VERIFY_MAIL_LAYOUT = "extra_use_verify_mail_layout ";

    /**
     * Builds launch extras that carry the optional password, which onCreate copies into the signup
     * request; with no password extra the request carries null.
     */
    public static Bundle getIntent(String password) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PASSWORD, password);
        return bundle;
    }

    /**
     * Builds launch extras that send onCreate down the profile-loading branch instead of the
     * signup branch.
     */
    public static Bundle getBundle(boolean startWithEmailVerificationLayout) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_USE_VERIFY_MAIL_LAYOUT, startWithEmailVerificationLayout);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The description is set before either branch starts, so the loading screen shows the
        // request message while the work runs.
        loadingViewModel.setDescription(JWLocalizer.get(R.string.login_request_message, this));

        // On the profile branch the result goes to consumers inherited from the parent class;
        // subscribeOn io keeps the call off the UI thread, and observeOn main lets those consumers
        // touch views.
        if (getIntent().hasExtra(EXTRA_USE_VERIFY_MAIL_LAYOUT)) {
            setupUIAsLoader();
            userService.getUserProfile()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccessUserProfileConsumer, onErrorUserProfileConsumer);

        } else {
            // The signup is sent only from onRegistrySuccess, so it always follows a successful
            // device registration; a registration failure ends in the generic onError and no
            // request is made.
            new RegisterDeviceOperation(this) {
                @Override
                public void onRegistrySuccess() {
                    // Assumes settings already hold a social user, whose names, email, provider
                    // and tokens fill the request.
                    JWSocialUser socialUser = SocialSignUpRequestActivity.this.getSettings().getSocialUser();
                    String password = getIntent().hasExtra(EXTRA_PASSWORD) ? getIntent().getExtras().getString(EXTRA_PASSWORD) : null;

                    SignupWithSN request = new SignupWithSN();
                    request.setFirstName(socialUser.getFirstName());
                    request.setLastName(socialUser.getLastName());
                    request.setEmail(socialUser.getEmail());
                    request.setPassword(password);
                    request.setProvider(getSNProvider(socialUser.getProvider()));
                    request.setProviderToken(socialUser.getToken());
                    request.setProviderTokenSecret(socialUser.getTokenSecret());

                    authenticationService.signUpWithSN(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<UserResponse>() {
                                @Override
                                public void accept(@NonNull UserResponse loginResponse) throws Exception {
                                    // The returned user is persisted to settings before either
                                    // branch runs; a verified email ends the flow through
                                    // emailAlreadyVerified, otherwise the screen switches to the
                                    // retry UI for the user's email.
                                    User user = new User(loginResponse.item);
                                    SocialSignUpRequestActivity.this.getSettings().setUser(user, SocialSignUpRequestActivity.this);

                                    if (user.isEmailVerified()) {
                                        emailAlreadyVerified(user);
                                    } else {
                                        setupUIToRetryEmailVerification(user.getEmail());
                                    }
                                }

                            }, new io.reactivex.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    // An existing account closes the activity with its error code
                                    // instead of showing the error, so the caller can read it
                                    // through Manager.parseDataForError; other server errors show
                                    // their code and message, and any other throwable gets the
                                    // generic error.
                                    if (throwable instanceof ResponseException) {
                                        if (((ResponseException) throwable).getJwErrorCode() == ErrorCode.JW_USER_ALREADY_EXISTS)
                                            SocialSignUpRequestActivity.this.onCloseAfterError(((ResponseException) throwable).getJwErrorCode());
                                        else
                                            SocialSignUpRequestActivity.this.onError(((ResponseException) throwable).getJwErrorCode(), ((ResponseException) throwable).getJwErrorMessage());
                                    } else {
                                        SocialSignUpRequestActivity.this.onError();
                                    }
                                }
                            });
                }

                @Override
                public void onRegistryError() {
                    SocialSignUpRequestActivity.this.onError();
                }
            };
        }
    }

    /**
     * Maps the app's provider enum onto the SDK enum of the same name; the three listed cases map
     * one to one, and any value not listed falls back to FACEBOOK.
     */
    private SNProvider getSNProvider(@android.support.annotation.NonNull com.sellalin.jmsenduserapp.model.user.SNProvider provider) {
        switch (provider) {
            case FACEBOOK:
                return SNProvider.FACEBOOK;

            case TWITTER:
                return SNProvider.TWITTER;

            case LINKEDIN:
                return SNProvider.LINKEDIN;
        }

        return SNProvider.FACEBOOK;
    }

    @Override
    protected String getErrorMessage(@Nullable ErrorCode errorCode) {
        if (errorCode != null) {
            switch (errorCode) {
                case JW_NOT_EXISTING_USER:
                    return JWLocalizer.get(R.string.error_login_notExistingUser_message, this);

                case JW_INVALID_CREDENTIALS:
                    return JWLocalizer.get(R.string.error_login_invalidCredentials_message, this);
            }
        }
        return null;
    }

    @Override
    public void onCloseAfterError(ErrorCode errorCode) {
        Intent data = new Intent();
        data.putExtra("error_code", errorCode == null ? null : errorCode.name());

        setResult(RESULT_CANCELED, data);
        finish();
    }

    /**
     * Starts this activity for a result with the SOCIAL_SIGNUP_REQUEST code and decodes what it
     * sends back, pairing with the extras written in onCloseAfterError.
     */
    public static class Manager extends JMSLoadingActivity.JMSLoadingDialogFragmentManager<User, ErrorCode> {
        public Manager(Activity activity) {
            super(activity, SocialSignUpRequestActivity.class, ActivityForResultRequestCode.SOCIAL_SIGNUP_REQUEST);
        }

        @Override
        public User parseDataForResult(Intent data) {
            // Expects the user serialized under "user"; a missing extra gives null.
            return (User) data.getSerializableExtra("user");
        }

        @Override
        public ErrorCode parseDataForError(Intent data) {
            // Reverses onCloseAfterError: "JW_USER_ALREADY_EXISTS" becomes
            // ErrorCode.JW_USER_ALREADY_EXISTS. A null intent, or a missing or empty name, leaves
            // null, and so does an unrecognised name, because valueOf throws and the exception is
            // swallowed.
            ErrorCode errorCode = null;
            if (data != null) {
                String errorCodeValue = data.getStringExtra("error_code");
                if (!TextUtils.isEmpty(errorCodeValue)) {
                    try {
                        errorCode = ErrorCode.valueOf(errorCodeValue);
                    } catch (Exception e) {
                        // Ignore and continue
                    }
                }
            }

            return errorCode;
        }
    }
}
