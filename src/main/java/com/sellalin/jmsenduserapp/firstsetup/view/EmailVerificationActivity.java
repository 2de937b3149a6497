/*
 * Signs up a new user from the names, email and password passed as launch extras, then hands the
 * result to the email verification flow it inherits. onCreate first registers the device, and only
 * on registry success builds the Signup request and calls the authentication service on an IO
 * thread, observing on the main thread. A successful response stores the user in settings and
 * either reports the email as already verified or shows the retry UI. Failures clear the pending
 * biometric credentials and go through onError, where an existing account closes the screen with a
 * cancelled result that carries the error code name. The nested Manager launches the activity for
 * result and decodes that user or error code.
 */
package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.loginsignup.view.EmailVerificationLooperActivity;
import com.sellalin.jmsenduserapp.model.user.User;
import com.brivemex.common.tracking.RegisterDeviceOperation;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.authentication.request.Signup;
import com.brivemex.sdk.api.services.authentication.response.UserResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import timber.log.Timber;

public class EmailVerificationActivity extends EmailVerificationLooperActivity {

    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PASSWORD = "password";

    /**
     * Returns a Bundle, not an Intent, keyed with the same EXTRA_ constants that onRegistrySuccess
     * reads back through the activity's own getIntent().
     */
    public static Bundle getIntent(String firstName, String lastName,
                                   String email, String password) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_FIRST_NAME, firstName);
        bundle.putString(EXTRA_LAST_NAME, lastName);
        bundle.putString(EXTRA_EMAIL, email);
        bundle.putString(EXTRA_PASSWORD, password);
        return bundle;
    }

     @Override
     protected boolean simulateLoading() {
        return false;
     }

    @Override
    protected String getErrorMessage(@Nullable ErrorCode errorCode) {
        // Only the two sign-up codes get a specific message. Any other code, and a null code,
        // yields null.
        String errorMessage = null;
        if (errorCode != null) {
            switch (errorCode) {
                case JW_USER_ALREADY_EXISTS:
                    errorMessage = JWLocalizer.get(R.string.error_signUp_userAlreadyExists_message, this);
                    break;
                case JW_INVALID_CREDENTIALS:
                    errorMessage = JWLocalizer.get(R.string.error_signUp_invalidCredentials_message, this);
                    break;
            }
        }
        return errorMessage;
    }

    @Override
    protected void onError(ErrorCode errorCode, String defaultErrorMessage) {
        // An existing account is not shown as an inline error. The screen closes with the code, so
        // the caller's Manager.parseDataForError can act on it. Every other code uses the
        // inherited error display.
        if (errorCode == ErrorCode.JW_USER_ALREADY_EXISTS) {
            onCloseAfterError(errorCode);
        } else {
            super.onError(errorCode, defaultErrorMessage); // display classic error message
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingViewModel.setDescription(JWLocalizer.get(R.string.signUp_request_message, this));

        //ask to register the device, before starting the sign up process
        new RegisterDeviceOperation(this) {
            @Override
            public void onRegistrySuccess() {
               // Values come from the launching intent. A missing extra is read as null and passed
               // into Signup unchanged.
               String email = getIntent().getStringExtra(EXTRA_EMAIL);
               String password = getIntent().getStringExtra(EXTRA_PASSWORD);
               Signup signup = new Signup();
               signup.setFirstName(getIntent().getStringExtra(EXTRA_FIRST_NAME));
               signup.setLastName(getIntent().getStringExtra(EXTRA_LAST_NAME));
               signup.setEmail(email);
               signup.setPassword(password);
               // The credentials are stored as pending biometric updates before the request is
               // sent. The error consumer sets both back to null, so a failed sign-up leaves none
               // behind.
               getSettings().setBiometricUsernameUpdate(email);
               getSettings().setBiometricPasswordUpdate(password);

               //ask to sign up with email as the username
               JWServicesFactory.INSTANCE.getAuthenticationService()
                       .signup(signup)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(
                               new Consumer<UserResponse>() {
                                   // Runs on the main thread because of observeOn, so the UI
                                   // changes in both branches are allowed here.
                                   @Override
                                   public void accept(@NonNull UserResponse loginResponse) throws Exception {
                                       //save the user to our settings
                                       User user = new User(loginResponse.item);
                                       // The user is persisted before branching, so both the
                                       // verified path and the retry path see it in settings.
                                       getSettings().setUser(user, EmailVerificationActivity.this);

                                       if(user.isEmailVerified()) {
                                           emailAlreadyVerified(user);
                                       } else {
                                           setupUIToRetryEmailVerification(user.getEmail());
                                       }
                                   }
                               },
                               new Consumer<Throwable>() {
                                   @Override
                                   public void accept(@NonNull Throwable throwable) throws Exception {
                                       getSettings().setBiometricUsernameUpdate(null);
                                       getSettings().setBiometricPasswordUpdate(null);
                                       // Only a ResponseException carries the server's error code
                                       // and message. Any other throwable falls back to the
                                       // argument-less onError.
                                       if (throwable instanceof ResponseException) {
                                           onError(((ResponseException) throwable).getJwErrorCode(), ((ResponseException) throwable).getJwErrorMessage());
                                       } else {
                                           onError();
                                       }
                                   }
                               }
                       );

            }

            @Override
            public void onRegistryError() {
                // A failed device registration stops here, before any sign-up request is built.
                onError();
            }
        };

    }

    @Override
    public void onCloseAfterError(ErrorCode errorCode) {
        Intent intent = new Intent();
        // The enum is passed by name. For example, JW_USER_ALREADY_EXISTS travels as the string
        // "JW_USER_ALREADY_EXISTS", and Manager.parseDataForError turns it back with valueOf. A
        // null code is stored as a null extra.
        intent.putExtra("error_code", errorCode == null ? null : errorCode.name());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Connects a calling activity to this screen under LOGIN_REQUEST, typed to return a User on
     * success and an ErrorCode on failure.
     */
    public static class Manager extends JMSLoadingActivity.JMSLoadingDialogFragmentManager<User, ErrorCode> {

        public Manager(Activity activity) {
            super(activity, EmailVerificationActivity.class, ActivityForResultRequestCode.LOGIN_REQUEST);
        }

        @Override
        public User parseDataForResult(Intent data) {
            User user;
            // A null intent or a missing "user" extra yields null instead of throwing. A present
            // value is cast to User.
            if (data == null) {
                user = null;
            } else {
                Serializable userData = data.getSerializableExtra("user");
                user = userData == null ? null : (User) userData;
            }
            return user;
        }

        @Override
        public ErrorCode parseDataForError(Intent data) {
            ErrorCode errorCode = null;
            String errorCodeString = data.getStringExtra("error_code");
            // A missing or empty string leaves the result null. An unknown name makes valueOf
            // throw, and that exception is logged and also yields null.
            if(!TextUtils.isEmpty(errorCodeString)) {
                try {
                    errorCode = ErrorCode.valueOf(errorCodeString);
                } catch (Exception e) {
                    Timber.e(e, "parseDataForError");
                }
            }
            return errorCode;
        }
    }

}
