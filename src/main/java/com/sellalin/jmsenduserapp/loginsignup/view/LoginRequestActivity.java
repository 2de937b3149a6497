/*
 * Runs one login request behind a loading screen and reports the outcome to the caller as an
 * activity result. The caller builds the extras with one of the getBundle overloads; Manager
 * launches this activity and parses the result back into a User or an ErrorCode. onCreate
 * registers the device first, and only on success picks social or email-and-password login from
 * the extras. The call runs on an IO thread, and the response is handled on the main thread.
 */
package com.sellalin.jmsenduserapp.loginsignup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririno.socialnetworks.ERSocialUser;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.model.user.SNProvider;
import com.sellalin.jmsenduserapp.model.user.User;
import com.brivemex.common.tracking.RegisterDeviceOperation;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.authentication.AuthenticationServiceDao;
import com.brivemex.sdk.api.services.authentication.response.UserResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginRequestActivity extends EmailVerificationLooperActivity {

    /**
     * Extra keys for the password path. The social path uses the private keys below, and onCreate
     * picks the path by whether EXTRA_SOCIAL_USER is present.
     */
    public static final String EXTRA_IDENTIFIER = "identifier";
    public static final String EXTRA_PASSWORD = "password";

    private static final String EXTRA_PROVIDER = "provider";
    private static final String EXTRA_SOCIAL_USER = "social_user";


    /**
     * Ties this activity to the LOGIN_REQUEST request code, so LoginFragment's onActivityResult
     * can tell its results apart.
     */
    public static class Manager extends JMSLoadingActivity.JMSLoadingDialogFragmentManager<User, ErrorCode> {

        public Manager(Activity caller) {
            super(caller, LoginRequestActivity.class, ActivityForResultRequestCode.LOGIN_REQUEST);
        }

        @Override
        public User parseDataForResult(Intent data) {
            // Expects a serialized User under the user extra.
            return (User)data.getSerializableExtra("user");
        }

        @Override
        public ErrorCode parseDataForError(Intent data) {

            // Yields null when there is no intent, no error_code, or a name that matches no
            // ErrorCode constant. valueOf throws on an unknown name, and that exception is caught,
            // so the result is null rather than a crash.
            ErrorCode errorCode = null;

            if(data != null) {
                String code = data.getStringExtra("error_code");

                if(!TextUtils.isEmpty(code)) {
                    try {
                        errorCode = ErrorCode.valueOf(code);
                    } catch (Exception e) {

                    }
                }
            }

            return errorCode;
        }
    }

    /**
     * usingTouchID true means the credentials came from biometric storage. onCreate then skips
     * staging them, and an invalid-credentials error clears the stored ones.
     */
    public static Bundle getBundle(String identifier, String password, boolean usingTouchID){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IDENTIFIER, identifier);
        bundle.putString(EXTRA_PASSWORD, password);
        bundle.putBoolean("usingTouchID", usingTouchID);
        return bundle;
    }

    public static Bundle getBundle(ERSocialUser socialUser, SNProvider provider){
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SOCIAL_USER, socialUser);
        // The provider travels as its enum name and is read back with SNProvider.valueOf in
        // onRegistrySuccess.
        bundle.putString(EXTRA_PROVIDER, provider.name());
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingViewModel.setDescription(JWLocalizer.get(R.string.login_request_message, this));

        // Read once and captured by the anonymous operation and both of its consumers.
        final boolean usingTouchID = getIntent().getBooleanExtra("usingTouchID", false);

        // The login request is sent once the device registration has completed
        new RegisterDeviceOperation(this) {
            @Override
            public void onRegistrySuccess() {

                AuthenticationServiceDao authenticationService = JWServicesFactory.INSTANCE.getAuthenticationService();

                Intent intent = getIntent();

                // A social user extra takes precedence. Otherwise the identifier and password
                // extras are used as they are.
                if(intent.hasExtra(EXTRA_SOCIAL_USER)) {

                    ERSocialUser socialUser = (ERSocialUser) intent.getSerializableExtra(EXTRA_SOCIAL_USER);
                    SNProvider provider = SNProvider.valueOf(intent.getStringExtra(EXTRA_PROVIDER));

                    // Both consumers run on the main thread, so they can update the loading UI and
                    // start the next screen.
                    authenticationService.loginWithSN(provider.toJwSNProvider(), socialUser.getToken(), socialUser.getTokenSecret())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(onSuccessLoginConsumer, onErrorLoginConsumer);
                }
                else {

                    String email = intent.getStringExtra(EXTRA_IDENTIFIER);
                    String password = intent.getStringExtra(EXTRA_PASSWORD);

                    // Typed credentials are only staged as pending biometric credentials, and the
                    // error consumer clears them. Fingerprint logins skip this, so their stored
                    // values are not overwritten.
                    if(!usingTouchID)
                    {
                        getSettings().setBiometricUsernameUpdate(email);
                        getSettings().setBiometricPasswordUpdate(password);
                    }

                    authenticationService.login(email, password)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(onSuccessLoginConsumer, onErrorLoginConsumer);
                }
            }
            @Override
            public void onRegistryError() {
                // A registration failure shows the generic error without any login attempt.
                onError();
            }

            private Consumer<UserResponse> onSuccessLoginConsumer = new Consumer<UserResponse>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull final UserResponse loginResponse) throws Exception {

                    final User user = new User(loginResponse.item);

                    // The user is saved in settings before any branch, and LoginFragment's
                    // in-progress check later reads that stored user.
                    getSettings().setUser(user, LoginRequestActivity.this);

                    if(user.getLocale() != null) {

                        // With a locale, the verification step waits until the forced string
                        // update finishes. Currency is set right away, without waiting. Without a
                        // locale, no currency is applied.
                        JWLocalizer.getInstance().update(user.getLocale(), JWLocalizer.UpdateForced.YES, new JWLocalizer.OnStringUpdateListener() {
                            @Override
                            public void onStringUpdated() {
                                if (user.isEmailVerified()) {
                                    mailWasVerified(user);
                                } else {
                                    setupUIToRetryEmailVerification(user.getEmail());
                                }
                            }
                        });

                        if(user.getCurrency() != null) {
                            getSettings().setCurrency(LoginRequestActivity.this, user.getCurrency());
                        }

                    }
                    else if (user.isEmailVerified()) {
                        mailWasVerified(user);
                    } else {
                        setupUIToRetryEmailVerification(user.getEmail());
                    }
                }
            };

            private Consumer<Throwable> onErrorLoginConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                    // Any failure discards the pending credentials staged by the typed-login path.
                    getSettings().setBiometricUsernameUpdate(null);
                    getSettings().setBiometricPasswordUpdate(null);

                    if(throwable instanceof ResponseException) {

                        ErrorCode errorCode = ((ResponseException)throwable).getJwErrorCode();

                        // Stored biometric credentials are removed only when a fingerprint login
                        // is rejected as invalid, so they are not resent. Any other error code
                        // keeps them.
                        if(errorCode == ErrorCode.JW_INVALID_CREDENTIALS && usingTouchID) {
                            getSettings().setBiometricUsername(null);
                            getSettings().setBiometricPassword(null);
                        }

                        onError(errorCode, ((ResponseException)throwable).getJwErrorMessage());
                    } else {
                        // Any throwable that is not a ResponseException shows the generic error.
                        onError();
                    }
                }
            };
        };
    }

    @Override
    protected boolean simulateLoading() {
        return false;
    }

    /**
     * Only these two codes get a localized message here. Any other code, and null, returns null.
     */
    @Override
    protected String getErrorMessage(ErrorCode errorCode) {

        if(errorCode != null)
        {
            switch (errorCode) {

                case JW_NOT_EXISTING_USER:
                    return JWLocalizer.get(R.string.error_login_notExistingUser_message, this);

                case JW_INVALID_CREDENTIALS:
                    return JWLocalizer.get(R.string.error_login_invalidCredentials_message, this);
            }
        }

        return null;
    }

    /**
     * JW_EMAIL_NOT_AVAILABLE and JW_POLICY_NOT_ACCEPTED close the screen at once with
     * RESULT_CANCELED and the code's name. Manager.parseDataForError turns that name back into the
     * enum. Every other code, and null, goes to the superclass.
     */
    @Override
    protected void onError(ErrorCode errorCode, String defaultErrorMessage) {

        if(errorCode != null) {

            switch (errorCode) {

                case JW_EMAIL_NOT_AVAILABLE:
                case JW_POLICY_NOT_ACCEPTED:

                    Intent intent = new Intent();
                    intent.putExtra("error_code", errorCode.name());
                    setResult(RESULT_CANCELED, intent);
                    finish();

                    break;

                default:
                    super.onError(errorCode, defaultErrorMessage);
                    break;
            }
        }
        else
        {
            super.onError(errorCode, defaultErrorMessage);
        }
    }

    @Override
    public void onCloseAfterError(ErrorCode errorCode) {

        Intent intent = new Intent();
        intent.putExtra("error_code", errorCode == null? null : errorCode.name());
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
