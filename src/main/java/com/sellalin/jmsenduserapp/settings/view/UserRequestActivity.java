/*
 * Fetches the user's profile from the server behind a loading screen and returns it to the caller.
 * onCreate subscribes to getUserProfile on an IO thread. On success it wraps the response in a
 * User, saves it to settings and closes with RESULT_OK and the user. Failures go to the base
 * onError, with the server's code and message when available. getErrorMessage supplies texts for
 * two codes, and onCloseAfterError returns RESULT_CANCELED with the code name. The nested Manager
 * launches the activity and parses both kinds of result intent.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.common.ErrorCode;
import com.brivemex.sdk.api.common.exceptions.ResponseException;
import com.brivemex.sdk.api.services.authentication.response.UserResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UserRequestActivity extends JMSLoadingActivity {

    /**
     * This key is shared by onCloseAfterSuccess and Manager.parseDataForResult.
     */
    public static final String EXTRA_USER = "user";

    @Override
    public void onCloseAfterSuccess() {
        Intent data = new Intent();
        // The user is read back from Settings rather than from the response, so the caller
        // receives whatever setUser stored. Manager reads it with getSerializableExtra.
        data.putExtra(EXTRA_USER, Settings.get(UserRequestActivity.this).getUser());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingViewModel.setDescription(JWLocalizer.get(R.string.generic_updatingData_message, this));

        // Network work runs on the IO scheduler, and both callbacks run on the main thread, where
        // they update the loading view model and finish the activity.
        JWServicesFactory.INSTANCE.getUserService().getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserResponse>() {
                    @Override
                    public void accept(@NonNull UserResponse userResponse) throws Exception {
                        User retrievedUser = new User(userResponse.item);

                        getSettings().setUser(retrievedUser, UserRequestActivity.this);

                        loadingViewModel.setDescription(JWLocalizer.get(R.string.login_request_message, UserRequestActivity.this));

                        onCloseAfterSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A ResponseException carries the server's error code and message. Any
                        // other throwable goes to the no-argument onError.
                        if (throwable instanceof ResponseException) {
                            onError(((ResponseException) throwable).getJwErrorCode(), ((ResponseException) throwable).getJwErrorMessage());
                        } else {
                            onError();
                        }
                    }
                });
    }

    @Override
    protected String getErrorMessage(ErrorCode errorCode) {
        // Only JW_NOT_EXISTING_USER and JW_INVALID_CREDENTIALS get localized messages; null and
        // every other code return null.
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
        // The enum name is stored under "error_code", or null when there is no code;
        // parseDataForError reads the same key.
        data.putExtra("error_code", errorCode == null ? null : errorCode.name());
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }

    public static class Manager extends JMSLoadingActivity.JMSLoadingDialogFragmentManager<User, ErrorCode> {

        public Manager(Activity activity) {
            super(activity, UserRequestActivity.class, ActivityForResultRequestCode.SOCIAL_SIGNUP_REQUEST);
        }

        @Override
        public User parseDataForResult(Intent data) {
            // A null intent gives a null user instead of throwing.
            return data == null ? null : (User) data.getSerializableExtra(UserRequestActivity.EXTRA_USER);
        }

        @Override
        public ErrorCode parseDataForError(Intent data) {
            // A null intent, an empty or missing extra, or a name that ErrorCode.valueOf rejects
            // all give null. For example, an unknown name makes valueOf throw
            // IllegalArgumentException, which is swallowed.
            ErrorCode code = null;
            if (data != null) {
                String errorCodeValue = data.getStringExtra("error_code");
                if (!TextUtils.isEmpty(errorCodeValue)) {
                    try {
                        code = ErrorCode.valueOf(errorCodeValue);
                    } catch (Exception e) {
                        // Do nothing
                    }
                }
            }
            return code;
        }
    }
}
